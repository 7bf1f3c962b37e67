package app.ipo.home

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import ape.text.ApeText
import app.theme.ApeTheme

/**
 * A figure of the IPO header: its label above, the value below in the given style.
 */
@Composable
fun PriceValuePair(title: String, value: String, valueStyle: TextStyle) {
    Column {
        ApeText(text = title, style = ApeTheme.typography.label.copy(color = ApeTheme.colors.textSecondary))
        ApeText(text = value, style = valueStyle)
    }
}
