/*
 * Reads getLastFcmTokenAppVersion() off the caller's thread and hands the nullable Long to a
 * callback.
 */
package com.valdano.galvoza.core.datasource.config

import callback.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Callback-based variant for Java callers.
fun Preference_CrmNotification.getLastFcmTokenAppVersionAsyncJava(callback: ResultCallback<Long?>) {
    // If the read throws, the exception escapes this scope and onResult is not called.
    CoroutineScope(Dispatchers.IO).launch {
        callback.onResult(getLastFcmTokenAppVersion())
    }
}
