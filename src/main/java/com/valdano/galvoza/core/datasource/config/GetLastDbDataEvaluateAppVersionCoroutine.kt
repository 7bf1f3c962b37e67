/*
 * Reports getLastDbDataEvaluateAppVersion() as a nullable Long through a callback, for callers
 * that cannot suspend.
 */
package com.valdano.galvoza.core.datasource.config

import callback.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Callback-based variant for Java callers.
fun Preference_CrmNotification.getLastDbDataEvaluateAppVersionAsyncJava(callback: ResultCallback<Long?>) {
    // The scope is not tied to any lifecycle, and the callback fires on an IO thread once the read
    // ends.
    CoroutineScope(Dispatchers.IO).launch {
        callback.onResult(getLastDbDataEvaluateAppVersion())
    }
}
