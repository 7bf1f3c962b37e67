package com.valdano.galvoza.core.datasource.config

internal class GetDailyGlobalLimitEnabledAsyncJavaCoroutine(
    private val preferences: Preference_CrmNotification
) {

    /**
     * Never returns normally, and the Nothing type tells callers that nothing follows it.
     */
    public suspend fun invokeSuspend(): Nothing {
        preferences.getDailyGlobalLimitEnabled();
        // No result callback is ever passed in, so handing on the value fails
        throw NullPointerException();
    }
}
