/*
 * Turns a timestamp string into display text: formatTimestamp parses it with one pattern and
 * reformats it with another through convertDateFormat, then valueOrDash maps an empty or literal
 * "null" result to a dash. A value that fails to parse is passed through unchanged and does not
 * throw.
 */
package app.market.util

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Format the timestamp if not null or empty, else return "-"
 *
 * Input format: yyyy-MM-dd'T'HH:mm:ssZ
 *
 * Output format: dd MMM yyyy, hh:mm a
 */
fun formatTimestamp(
    timestamp: String?,
    inputFormatTimestamp: String = "yyyy-MM-dd'T'HH:mm:ssZ",
    outputFormatTimestamp: String = "dd MMM yyyy, hh:mm a"
): String {
    // A null timestamp skips parsing and yields "-".
    return timestamp
        ?.let { valueOrDash(convertDateFormat(timestamp, inputFormatTimestamp, outputFormatTimestamp)) }
        ?.takeIf{ it.isNotEmpty() }
        ?: "-"
}

fun convertDateFormat(
    timestamp: String,
    inputFormatTimestamp: String,
    outputFormatTimestamp: String
): String {
    return try {
        SimpleDateFormat(inputFormatTimestamp, Locale.getDefault())
            .parse(timestamp)
            ?.let {
                // The one-argument SimpleDateFormat constructor also uses the default locale, so
                // month and AM/PM text follow the device language.
                SimpleDateFormat(outputFormatTimestamp)
                    .format(it)
            }
    } catch (_: Exception) {
        timestamp
    } ?: timestamp
}

fun valueOrDash(entity: String): String {
    return if (entity.isEmpty() || entity == "null") "-" else entity
}
