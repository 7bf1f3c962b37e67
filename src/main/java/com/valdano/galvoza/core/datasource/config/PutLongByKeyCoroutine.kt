/*
 * Writes the long under the key through the store's preferences editor, and apply returns before
 * the write finishes.
 */
package com.valdano.galvoza.core.datasource.config

internal suspend fun PutLongByKeyCoroutine(store: Preference_CrmNotification, key: String, value: Long) {
    Preference_CrmNotification.preferenceOf(store).edit().putLong(key, value).apply()
}
