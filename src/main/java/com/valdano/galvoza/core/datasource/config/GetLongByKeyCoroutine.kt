/*
 * Reads a Long by key from the store behind the preference object, and returns defaultValue when
 * the key is absent.
 */
package com.valdano.galvoza.core.datasource.config

internal class GetLongByKeyCoroutine(
    private val preference: CrmNotificationPreference,
    private val key: String,
    private val defaultValue: Long
) {

    fun invoke(): Long {
        return CrmNotificationPreference.preferenceOf(preference).getLong(key, defaultValue)
    }

}
