/*
 * Writes the string under the key through the store's preferences editor, and apply returns before
 * the write finishes.
 */
package com.valdano.galvoza.core.datasource.config

internal suspend fun PutStringByKeyCoroutine(store: Preference_CrmNotification, key: String, value: String) {
    Preference_CrmNotification.preferenceOf(store).edit().putString(key, value).apply()
}
