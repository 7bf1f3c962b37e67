package com.valdano.galvoza.core.datasource.config

internal class GetDailyRateLimitedNotifPostedCountAsyncJavaCoroutine(
    private val preferences: Preference_CrmNotification
) {

    /**
     * The getter runs first, then the call always throws instead of yielding the count.
     */
    public suspend fun invokeSuspend(): Nothing {
        preferences.getDailyRateLimitedNotifPostedCount();
        // No result callback is ever passed in, so handing on the value fails
        throw NullPointerException();
    }
}
