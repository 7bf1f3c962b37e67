/*
 * Hands containsCoolOffWindowEnabled() to a callback after reading it on the IO dispatcher.
 */
package com.valdano.galvoza.core.datasource.config

import callback.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Callback-based variant for Java callers.
fun Preference_CrmNotification.containsCoolOffWindowEnabledAsyncJava(callback: ResultCallback<Boolean?>) {
    // Fire-and-forget launch: if the read throws, onResult is never called.
    CoroutineScope(Dispatchers.IO).launch {
        callback.onResult(containsCoolOffWindowEnabled())
    }
}
