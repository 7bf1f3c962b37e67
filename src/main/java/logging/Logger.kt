package logging

import android.util.Log

/**
 * Tagged logcat output of the live-price subscription code: each call names its own tag.
 */
object Logger {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun logv(tag: String, message: String) {
        Log.v(tag, message)
    }
}
