/*
 * Checks whether the given key exists in the store behind the preference object, without
 * suspending.
 */
package com.valdano.galvoza.core.datasource.config

internal class ContainsKeyCoroutine(
    private val preference: CrmNotificationPreference,
    private val key: String
) {

    fun invoke(): Boolean {
        return CrmNotificationPreference.preferenceOf(preference).contains(key)
    }

}
