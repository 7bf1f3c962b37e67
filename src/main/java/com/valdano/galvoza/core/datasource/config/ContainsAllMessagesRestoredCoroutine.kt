/*
 * Reports containsAllMessagesRestored() through a callback, so Java code never has to suspend.
 */
package com.valdano.galvoza.core.datasource.config

import callback.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Callback-based variant for Java callers.
fun Preference_CrmNotification.containsAllMessagesRestoredAsyncJava(callback: ResultCallback<Boolean?>) {
    // Each call starts a new unscoped launch, so it returns at once and onResult runs later on an
    // IO worker thread.
    CoroutineScope(Dispatchers.IO).launch {
        callback.onResult(containsAllMessagesRestored())
    }
}
