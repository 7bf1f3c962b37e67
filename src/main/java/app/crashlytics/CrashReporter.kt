package app.crashlytics

import android.util.Log

/**
 * The app's crash reporter: non-fatal exceptions, breadcrumb messages and the device token that
 * identifies the reports. The crash-reporting service itself is not part of this build, so the
 * reports go to logcat under the tag "CrashReporter", each exception with its stack trace and the
 * device token set last.
 */
open class CrashReporter {
    @Volatile
    private var deviceToken: String? = null

    open fun recordException(throwable: Throwable) {
        Log.e(TAG, "non-fatal (device $deviceToken)", throwable)
    }

    open fun log(message: String) {
        Log.i(TAG, message)
    }

    open fun setDeviceToken(token: String?) {
        deviceToken = token
    }

    private companion object {
        const val TAG = "CrashReporter"
    }
}
