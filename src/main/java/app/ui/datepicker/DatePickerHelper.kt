/*
 * Date-picker helpers: formatDate turns a year, zero-based month and day into text, and
 * showDatePicker opens a DatePickerDialog and passes the chosen date to a callback.
 */
package app.ui.datepicker

import android.app.DatePickerDialog
import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DatePickerHelper {

    /**
     * Starts from the current instant, so the time of day stays the current one. monthOfYear is
     * zero-based, as in Calendar.MONTH, and SimpleDateFormat uses the default locale.
     */
    fun formatDate(year: Int, monthOfYear: Int, dayOfMonth: Int, format : String): String {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, monthOfYear)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        val sdf = SimpleDateFormat(format)
        return sdf.format(calendar.time)
    }

    fun Context.showDatePicker(
            onUpdateDate: (Int, Int, Int) -> Unit,
            defaultDate: Pair<Date, Date>?,
            year: Int?,
            month: Int?,
            day: Int?,
    ) {
        val calendar = Calendar.getInstance()
        val initialYear = year ?: calendar.get(Calendar.YEAR)
        val initialMonth = month ?: calendar.get(Calendar.MONTH)
        val initialDay = day ?: calendar.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog =
                DatePickerDialog(this, DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    onUpdateDate(year, monthOfYear, dayOfMonth)
                }, initialYear, initialMonth, initialDay)
        // first is the earliest date that can be picked and second the latest; with null, no
        // bounds are set here.
        defaultDate?.let {
            datePickerDialog.datePicker.minDate = it.first.time
            datePickerDialog.datePicker.maxDate = it.second.time
        }
        datePickerDialog.show()
    }
}
