package com.valdano.galvoza.core.datasource.config

internal class GetDailyGlobalLimitAsyncJavaCoroutine(
    private val preferences: Preference_CrmNotification
) {

    /**
     * Declared Nothing, so every call ends in an exception and returns no value.
     */
    public suspend fun invokeSuspend(): Nothing {
        preferences.getDailyGlobalLimit();
        // No result callback is ever passed in, so handing on the value fails
        throw NullPointerException();
    }
}
