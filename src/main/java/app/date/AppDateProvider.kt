package app.date

import android.content.Context

/**
 * The current time for certificate checks: the device clock.
 */
class AppDateProvider(context: Context) {
    fun now(): Long = System.currentTimeMillis()
}
