package com.valdano.galvoza.core.datasource.config

internal class ContainsDailyRateLimitedNotifPostedCountCoroutine(private val preference: CrmNotificationPreference) {

    suspend fun invoke() {
        preference.containsDailyRateLimitedNotifPostedCount()
        // the result callback is null, so handing over the result fails
        throw NullPointerException()
    }

}
