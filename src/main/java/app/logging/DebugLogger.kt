package app.logging

import android.util.Log

/**
 * Debug log of the performance and metrics code. Messages are built only while logging is enabled
 * and go to logcat under one tag, at the level the called member names.
 */
object DebugLogger {
    private const val TAG = "DebugLogger"

    @Volatile
    private var enabled = true

    val instance: DebugLogger
        get() = this

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun debug(message: () -> Any?) {
        if (enabled) Log.d(TAG, message().toString())
    }

    fun log(message: () -> Any?) = debug(message)

    fun logDebug(message: () -> Any?) = debug(message)

    fun info(message: () -> Any?) {
        if (enabled) Log.i(TAG, message().toString())
    }

    fun i(message: () -> Any?) = info(message)

    fun warn(message: () -> Any?) {
        if (enabled) Log.w(TAG, message().toString())
    }

    fun w(message: () -> Any?) = warn(message)

    fun warning(message: () -> Any?) = warn(message)

    fun logWarning(message: () -> Any?) = warn(message)

    fun error(message: () -> Any?, throwable: Throwable? = null) {
        if (enabled) Log.e(TAG, message().toString(), throwable)
    }

    fun logError(message: () -> Any?) = error(message)

    fun logError(message: () -> Any?, throwable: Throwable?) = error(message, throwable)

    fun logException(message: () -> Any?) = error(message)
}
