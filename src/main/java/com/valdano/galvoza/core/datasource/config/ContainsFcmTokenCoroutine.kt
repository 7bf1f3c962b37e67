package com.valdano.galvoza.core.datasource.config

internal class ContainsFcmTokenCoroutine(private val preference: CrmNotificationPreference) {

    suspend fun invoke() {
        preference.containsFcmToken()
        // the result callback is null, so handing over the result fails
        throw NullPointerException()
    }

}
