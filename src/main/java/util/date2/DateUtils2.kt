/*
 * Extension helpers that parse and format dates with a pattern, always in the US locale.
 */
package util.date2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.parseDate(format: String): Date? {
    // Builds a new formatter on each call. parse throws ParseException when the start of the
    // string does not match.
    return SimpleDateFormat(format, Locale.US).parse(this)
}

fun Date.formatDate(format: String): String {
    return SimpleDateFormat(format, Locale.US).format(this)
}
