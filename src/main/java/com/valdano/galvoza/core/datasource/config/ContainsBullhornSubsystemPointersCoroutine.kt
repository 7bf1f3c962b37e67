/*
 * Passes containsBullhornSubsystemPointers() to a non-null Boolean callback from a background
 * coroutine.
 */
package com.valdano.galvoza.core.datasource.config

import callback.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Callback-based variant for Java callers.
fun Preference_CrmNotification.containsBullhornSubsystemPointersAsyncJava(callback: ResultCallback<Boolean>) {
    // Each call builds its own scope, so nothing cancels this read once it has started.
    CoroutineScope(Dispatchers.IO).launch {
        callback.onResult(containsBullhornSubsystemPointers())
    }
}
