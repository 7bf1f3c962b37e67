package com.valdano.galvoza.core.datasource.config

internal class GetSwStartTimeSecsCoroutine(private val preference: CrmNotificationPreference) {

    suspend fun invoke() {
        preference.getSwStartTimeSecs()
        // the result callback is null, so handing over the result fails
        throw NullPointerException()
    }

}
