/*
 * Reports, through a suspend call, whether the first Bullhorn sync flag exists.
 */
package com.valdano.galvoza.core.datasource.config

internal class ContainsIsFirstBullhornSyncCompleteCoroutine(private val preference: CrmNotificationPreference) {

    suspend fun invoke(): Boolean {
        return preference.containsIsFirstBullhornSyncComplete()
    }

}
