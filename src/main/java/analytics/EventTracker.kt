package analytics

import android.util.Log

/**
 * Reports errors that the app catches and carries on from (failed requests, unreadable
 * responses): each one goes to logcat with its stack trace under the tag "EventTracker".
 */
object EventTracker {
    private const val TAG = "EventTracker"

    @JvmStatic
    fun getLogger(): EventTracker = this

    fun log(throwable: Throwable) {
        Log.e(TAG, throwable.message ?: throwable.javaClass.name, throwable)
    }
}
