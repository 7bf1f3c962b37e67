package com.valdano.galvoza.core.datasource.config

class AllowDeferredNotifsOnTrayAsyncContinuation(private val prefs: Preference_CrmNotification)
{
    /**
     * Reads the preference, then always throws, so callers never get a value.
     */
    suspend operator fun invoke(): Nothing {
        prefs.getAllowDeferredNotifsOnTray()
        // No result callback is held, so handing over the result fails.
        throw NullPointerException()
    }
}
