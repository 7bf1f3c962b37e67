package com.valdano.galvoza.core.datasource.config

internal class ContainsIsFirstBullhornSyncCompleteCoroutine(private val preference: CrmNotificationPreference) {

    suspend fun invoke() {
        preference.containsIsFirstBullhornSyncComplete()
        // the result callback is null, so handing over the result fails
        throw NullPointerException()
    }

}
