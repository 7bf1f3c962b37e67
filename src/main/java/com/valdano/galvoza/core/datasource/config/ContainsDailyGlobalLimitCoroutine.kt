package com.valdano.galvoza.core.datasource.config

internal class ContainsDailyGlobalLimitCoroutine(private val preference: CrmNotificationPreference) {

    suspend fun invoke() {
        preference.containsDailyGlobalLimit()
        // the result callback is null, so handing over the result fails
        throw NullPointerException()
    }

}
