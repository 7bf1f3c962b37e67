/*
 * Looks up the store behind the preference object and discards the result.
 */
package com.valdano.galvoza.core.datasource.config

internal class LoadPreferenceCoroutine(
    private val preference: CrmNotificationPreference
) {

    fun invoke() {
        CrmNotificationPreference.preferenceOf(preference)
    }

}
