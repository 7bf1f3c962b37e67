package com.valdano.galvoza.core.datasource.config

internal class GetSwEndTimeSecsCoroutine(private val preference: CrmNotificationPreference) {

    suspend fun invoke() {
        preference.getSwEndTimeSecs()
        // the result callback is null, so handing over the result fails
        throw NullPointerException()
    }

}
