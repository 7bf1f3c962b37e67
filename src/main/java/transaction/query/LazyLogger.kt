package transaction.query

import android.util.Log

/**
 * Debug log of the transaction store; the message is built only when the tag's debug level is on.
 */
object LazyLogger {
    private const val TAG = "TransactionTableQuery"

    fun log(message: () -> String) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, message())
        }
    }
}
