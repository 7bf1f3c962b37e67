/*
 * Writes the int under the key through the store's preferences editor, and apply returns before
 * the write finishes.
 */
package com.valdano.galvoza.core.datasource.config

internal suspend fun PutIntegerByKeyCoroutine(store: Preference_CrmNotification, key: String, value: Int) {
    Preference_CrmNotification.preferenceOf(store).edit().putInt(key, value).apply()
}
