package datepicker

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme
import app.ui.datepicker.DatePickerHelper
import app.ui.datepicker.DatePickerHelper.showDatePicker

/**
 * A date field: shows [date] (or the picked date, in [dateFormat]) or [hint] when empty; a tap
 * opens the system date dialog when [isEditable]. [onDateSelected] gets year, month (1-12), day.
 */
@Composable
fun DatePicker(
    modifier: Modifier = Modifier,
    date: String,
    context: Context,
    onDateSelected: (year: Int, month: Int, day: Int) -> Unit,
    dateFormat: String,
    isEditable: Boolean,
    hint: String,
) {
    var shown by remember(date) { mutableStateOf(date) }
    Text(
        text = shown.ifEmpty { hint },
        color = if (shown.isEmpty()) ApeTheme.colors.textTertiary else ApeTheme.colors.textPrimary,
        style = ApeTheme.typography.bodyMedium,
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, ApeTheme.colors.border, RoundedCornerShape(8.dp))
            .clickable(enabled = isEditable) {
                context.showDatePicker({ year, month, day ->
                    shown = DatePickerHelper.formatDate(year, month, day, dateFormat)
                    onDateSelected(year, month + 1, day)
                }, null, null, null, null)
            }
            .padding(16.dp),
    )
}
