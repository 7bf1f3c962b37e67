/*
 * Delivers getIsFirstBullhornSyncComplete() to a nullable Boolean callback from a background
 * coroutine.
 */
package com.valdano.galvoza.core.datasource.config

import callback.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Callback-based variant for Java callers.
fun Preference_CrmNotification.getIsFirstBullhornSyncCompleteAsyncJava(callback: ResultCallback<Boolean?>) {
    // Runs in a standalone IO scope, so the call returns before the value has been read.
    CoroutineScope(Dispatchers.IO).launch {
        callback.onResult(getIsFirstBullhornSyncComplete())
    }
}
