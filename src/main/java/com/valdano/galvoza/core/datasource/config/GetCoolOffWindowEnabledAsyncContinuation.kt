package com.valdano.galvoza.core.datasource.config

class GetCoolOffWindowEnabledAsyncContinuation(private val prefs: Preference_CrmNotification)
{
    /**
     * Reads the flag, then always throws, so callers never get a value.
     */
    suspend operator fun invoke(): Nothing {
        prefs.getCoolOffWindowEnabled()
        // No result callback is held, so handing over the result fails.
        throw NullPointerException()
    }
}
