/*
 * Converts month-year text into calendar quarter labels, using a US-locale parser and the default
 * Calendar.
 */
package app.money

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object QuarterFormatter {

    // Turns a "MMM yyyy" date into "Q<quarter> <year>"
    fun toQuarter(time: String): String {
        val dateFormat = SimpleDateFormat("MMM yyyy", Locale.US)
        val date: Date = dateFormat.parse(time)

        val calendar = Calendar.getInstance()
        calendar.time = date

        // MONTH is zero-based, so Aug (7) gives 7 / 3 + 1 = 3.
        val quarter = calendar.get(Calendar.MONTH) / 3 + 1
        val year =  calendar.get(Calendar.YEAR)

        return "Q$quarter $year"
    }

}
