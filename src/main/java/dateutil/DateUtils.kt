package dateutil

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import reports.model.DurationType
import resources.R

/**
 * The report screens' dates: shown and kept as dd/MM/yyyy, sent to the API as epoch milliseconds
 * at the start of the day.
 */
object DateUtils {
    private const val PATTERN = "dd/MM/yyyy"

    private fun format() = SimpleDateFormat(PATTERN, Locale.ROOT).apply { isLenient = false }

    /** A date not yet chosen (an empty field) gives today, where the date picker then opens. */
    fun parseDate(date: String): Date = if (date.isEmpty()) Date() else format().parse(date) ?: Date(0)

    fun toMillis(date: String): Long = parseDate(date).time

    fun toApiTimestamp(date: String): Long = toMillis(date)

    /** month is 0-based, as the date picker gives it. */
    fun formatDate(year: Int, month: Int, day: Int): String =
        format().format(Calendar.getInstance().apply { clear(); set(year, month, day) }.time)

    fun formatDuration(context: Context, days: Int): String =
        context.resources.getQuantityString(R.plurals.report_days, days, days)

    /** From and to of a preset period, ending yesterday; both empty for a range the user picks. */
    fun getDateRange(durationType: DurationType): Pair<String, String> {
        if (durationType.days == 0) return "" to ""
        val end = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
        val start = (end.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 1 - durationType.days) }
        return format().format(start.time) to format().format(end.time)
    }
}
