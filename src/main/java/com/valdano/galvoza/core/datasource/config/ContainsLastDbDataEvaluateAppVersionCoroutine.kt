package com.valdano.galvoza.core.datasource.config

internal class ContainsLastDbDataEvaluateAppVersionCoroutine(private val preference: CrmNotificationPreference) {

    suspend fun invoke() {
        preference.containsLastDbDataEvaluateAppVersion()
        // the result callback is null, so handing over the result fails
        throw NullPointerException()
    }

}
