package com.valdano.galvoza.core.datasource.config

internal class GetCoolOffWindowInMinsAsyncJavaCoroutine(
    private val preferences: Preference_CrmNotification
) {

    /**
     * Return type Nothing means no call completes normally, so code after it is unreachable.
     */
    public suspend fun invokeSuspend(): Nothing {
        preferences.getCoolOffWindowInMins();
        // No result callback is ever passed in, so handing on the value fails
        throw NullPointerException();
    }
}
