/*
 * Stores a Boolean under the given key; apply() queues the write and does not wait for it to
 * finish.
 */
package com.valdano.galvoza.core.datasource.config

internal class PutBooleanByKeyCoroutine(
    private val preference: CrmNotificationPreference,
    private val key: String,
    private val value: Boolean
) {

    fun invoke() {
        CrmNotificationPreference.preferenceOf(preference).edit().putBoolean(key, value).apply()
    }

}
