/*
 * Fetches the stored FCM token through getFcmToken() and passes it, possibly null, to a callback.
 */
package com.valdano.galvoza.core.datasource.config

import callback.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Callback-based variant for Java callers.
fun Preference_CrmNotification.getFcmTokenAsyncJava(callback: ResultCallback<String?>) {
    // onResult is called from an IO thread, not from the thread that made the call.
    CoroutineScope(Dispatchers.IO).launch {
        callback.onResult(getFcmToken())
    }
}
