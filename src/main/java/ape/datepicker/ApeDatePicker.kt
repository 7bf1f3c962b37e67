package ape.datepicker

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ape.text.ApeText
import app.theme.ApeTheme
import app.ui.datepicker.DatePickerHelper
import app.ui.datepicker.DatePickerHelper.showDatePicker
import java.util.Date

/**
 * A date field: shows the given day in [format] (a dash when none) and opens the system date
 * picker, bounded by [dateRange], when tapped.
 */
@Composable
fun ApeDatePicker(
    context: Context,
    onDateChange: (year: Int, month: Int, dayOfMonth: Int) -> Unit,
    isError: Boolean,
    dateRange: Pair<Date, Date>?,
    format: String,
    enabled: Boolean,
    backgroundColor: Color,
    year: Int?,
    month: Int?,
    day: Int?
) {
    val text = if (year != null && month != null && day != null) DatePickerHelper.formatDate(year, month, day, format) else "-"
    ApeText(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .border(1.dp, if (isError) ApeTheme.colors.textError else backgroundColor)
            .clickable(enabled = enabled) { context.showDatePicker(onDateChange, dateRange, year, month, day) }
            .padding(ApeTheme.spacing.medium),
        style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary)
    )
}
