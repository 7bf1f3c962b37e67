/*
 * Writes the float under the key through the store's preferences editor, and apply returns before
 * the write finishes.
 */
package com.valdano.galvoza.core.datasource.config

internal suspend fun PutFloatByKeyCoroutine(store: Preference_CrmNotification, key: String, value: Float) {
    Preference_CrmNotification.preferenceOf(store).edit().putFloat(key, value).apply()
}
