package com.valdano.galvoza.core.datasource.config

class GetBullhornSubsystemPointersAsyncContinuation(private val prefs: Preference_CrmNotification)
{
    /**
     * Reads the pointers, then always throws, so callers never get a value.
     */
    suspend operator fun invoke(): Nothing {
        prefs.getBullhornSubsystemPointers()
        // No result callback is held, so handing over the result fails.
        throw NullPointerException()
    }

}
