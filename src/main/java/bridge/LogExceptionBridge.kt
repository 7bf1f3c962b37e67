/*
 * Receives errors through ErrorCallback and discards each exception without acting.
 */
package bridge

import app.error.ErrorCallback

class LogExceptionBridge : ErrorCallback {
    override fun onError(e: java.lang.Exception) {

    }
}
