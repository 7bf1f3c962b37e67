/*
 * Reports disk data as expired once more than a fixed number of seconds separates the last write
 * from the current date, and logs a calendar-day check beside that result.
 */
package app.date

import app.security.Log
import java.util.Calendar
import java.util.Date

class DiskExpiryPolicy : DateComparator {
    override fun isSameDate(lastWriteDate: Date, currentDate: Date): Boolean {
        // Integer division truncates, so 86,400,999 ms elapsed becomes 86,400 seconds, which is
        // not greater than the limit and yields false.
        val isExpiredBySec =
            (currentDate.time - lastWriteDate.time) / 1000 > DISK_DATA_EXPIRY_IN_SEC
        // Only logged for comparison; the result is decided by elapsed seconds.
        val isExpiredByCalendar = run {
            val calendar = Calendar.getInstance()

            calendar.time = lastWriteDate
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            currentDate.after(calendar.time)
        }
        Log.instance.debug { "Disk expiry by cal = $isExpiredByCalendar, by sec = $isExpiredBySec" }
        return isExpiredBySec
    }

    private companion object {
        const val DISK_DATA_EXPIRY_IN_SEC = 86400
    }
}
