package com.valdano.galvoza.core.datasource.config

internal class ContainsDailyGlobalLimitEnabledCoroutine(private val preference: CrmNotificationPreference) {

    suspend fun invoke() {
        preference.containsDailyGlobalLimitEnabled()
        // the result callback is null, so handing over the result fails
        throw NullPointerException()
    }

}
