package util.date

import app.crashlytics.CrashReporter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The date and time texts the screens show. Timestamps are epoch milliseconds, shown in the
 * device's time zone with English month names; durations are milliseconds left.
 */
object DateFormatter {
    private const val DATE = "dd MMM yyyy"
    private const val TIME = "hh:mm a"

    /** Local midnight of the day that holds [millis]. */
    fun startOfDay(millis: Long): Long = Calendar.getInstance().run {
        timeInMillis = millis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        timeInMillis
    }

    fun format(millis: Long): String = format2(millis, DATE)

    fun format2(millis: Long, pattern: String = TIME): String =
        SimpleDateFormat(pattern, Locale.US).format(Date(millis))

    fun formatDate(millis: Long): String = format2(millis, DATE)

    fun formatTime(millis: Long): String = format2(millis, TIME)

    fun formatDateTime(millis: Long): String = format2(millis, "$DATE, $TIME")

    fun formatDayMonth(millis: Long): String = format2(millis, "dd MMM")

    fun formatDayNumber(millis: Long): String = format2(millis, "dd")

    fun formatShortTime(millis: Long): String = format2(millis, "dd MMM, $TIME")

    fun formatShortYearDate(millis: Long): String = format2(millis, "dd MMM yy")

    fun formatShortYearDateTime(millis: Long): String = format2(millis, "dd MMM yy, $TIME")

    /** Empty for a missing (null or not positive) timestamp. */
    fun formatDateOrEmpty(millis: Long?): String =
        if (millis == null || millis <= 0) "" else formatDate(millis)

    /** Date and time separated by ';', so a caller can put each on its own line; empty when missing. */
    fun formatShortDateOrEmpty(millis: Long?): String =
        if (millis == null || millis <= 0) "" else format2(millis, "dd MMM yy;$TIME")

    /** Hours, minutes and seconds left, as "HH:mm:ss"; hours are not capped at a day. */
    fun formatDuration(millis: Long): String {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis.coerceAtLeast(0))
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    /** Minutes and seconds left, as "mm:ss"; minutes are not capped at an hour. */
    fun formatMinutesSeconds(millis: Long): String {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis.coerceAtLeast(0))
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }

    /** Rewrites [text] from [fromPattern] to [toPattern]; text that does not parse is returned as it is. */
    fun reformat(text: String, fromPattern: String, toPattern: String): String = try {
        SimpleDateFormat(fromPattern, Locale.US).parse(text)?.let { SimpleDateFormat(toPattern, Locale.US).format(it) } ?: text
    } catch (e: ParseException) {
        text
    }

    /**
     * A report date ("yyyy-MM-dd") as "dd MMM yyyy". A date that does not parse is reported to
     * [crashReporter] and shown as it came.
     */
    fun parseAndFormatDate(date: String, crashReporter: CrashReporter): String = try {
        SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)?.let { formatDate(it.time) } ?: date
    } catch (e: ParseException) {
        crashReporter.recordException(e)
        date
    }
}
