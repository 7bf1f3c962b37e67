package app.date

import android.content.Context

/**
 * The clock certificate checks use: the device's current time.
 */
class AppDateProvider(@Suppress("UNUSED_PARAMETER") context: Context) {
    fun now(): Long = System.currentTimeMillis()
}
