/*
 * Suspends on the preference object to report whether a last evaluated app version is stored.
 */
package com.valdano.galvoza.core.datasource.config

internal class ContainsLastDbDataEvaluateAppVersionCoroutine(private val preference: CrmNotificationPreference) {

    suspend fun invoke(): Boolean {
        return preference.containsLastDbDataEvaluateAppVersion()
    }

}
