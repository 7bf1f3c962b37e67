package com.valdano.galvoza.core.datasource.config

internal class LastRateLimitedNotifPostedMillisCoroutine(private val preference: CrmNotificationPreference) {

    suspend fun invoke() {
        preference.getLastRateLimitedNotifPostedMillis()
        // the result callback is null, so handing over the result fails
        throw NullPointerException()
    }

}
