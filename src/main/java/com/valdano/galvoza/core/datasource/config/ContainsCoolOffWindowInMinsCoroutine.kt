/*
 * Returns containsCoolOffWindowInMins() asynchronously through a callback, reading it on the IO
 * dispatcher.
 */
package com.valdano.galvoza.core.datasource.config

import callback.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Callback-based variant for Java callers.
fun Preference_CrmNotification.containsCoolOffWindowInMinsAsyncJava(callback: ResultCallback<Boolean?>) {
    // The caller regains control before the read completes, and onResult arrives on an IO thread.
    CoroutineScope(Dispatchers.IO).launch {
        callback.onResult(containsCoolOffWindowInMins())
    }
}
