/*
 * Delivers containsAllowDeferredNotifsOnTray() to a callback after reading it on the IO
 * dispatcher.
 */
package com.valdano.galvoza.core.datasource.config

import callback.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Callback-based variant for Java callers.
fun Preference_CrmNotification.containsAllowDeferredNotifsOnTrayAsyncJava(callback: ResultCallback<Boolean?>) {
    // The launch returns immediately, and onResult fires later on an IO thread rather than the
    // caller's thread.
    CoroutineScope(Dispatchers.IO).launch {
        callback.onResult(containsAllowDeferredNotifsOnTray())
    }
}
