/*
 * Shows the order name as text with a down arrow inside a clickable field box, calls onSelect on
 * tap, and takes the text style and color from ApeTheme.
 */
package orders.components.fields

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.orders.ui.DownArrowText
import app.orders.ui.FieldBox
import app.theme.ApeTheme

@Composable
fun SelectableField(
    modifier: Modifier = Modifier,
    orderName: String,
    onSelect: () -> Unit
) {
    FieldBox(
        modifier = modifier,
        onClick = onSelect,
    ) {
        DownArrowText(
            name = orderName,
            style = ApeTheme.typography.fieldTextStyle().copy(
                color = ApeTheme.colors.fieldTextColor(),
            )
        )
    }
}
