package com.valdano.guardian.device

import android.util.Log

/**
 * Diagnostic log of the device-attribute collection, written to logcat under "DeviceGuard" with
 * the attribute's tag in front.
 */
open class DeviceGuardLogger {
    open fun log(tag: String, message: String) {
        Log.d("DeviceGuard", "$tag: $message")
    }

    open fun logThrowable(tag: String, throwable: Throwable) {
        Log.w("DeviceGuard", tag, throwable)
    }

    open fun logError(tag: String, throwable: Throwable) {
        Log.e("DeviceGuard", tag, throwable)
    }
}
