/*
 * Reads a String by key, falling back to defaultValue when the key is absent; the nullable return
 * type follows the getString signature.
 */
package com.valdano.galvoza.core.datasource.config

internal class GetStringByKeyCoroutine(
    private val preference: CrmNotificationPreference,
    private val key: String,
    private val defaultValue: String
) {

    fun invoke(): String? {
        return CrmNotificationPreference.preferenceOf(preference).getString(key, defaultValue)
    }

}
