/*
 * Draws a bottom sheet with a title, a body and one selectable row per option. The row whose id
 * equals selected is highlighted, and a tap reports that row's id through onSelect. Unlike the
 * order-type list, these rows get no disabled-state text.
 */
package orders.bottomsheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ralritro.apeSpacing
import app.orderform.QuantityMode
import app.orderform.SelectableOption
import app.orderform.ValidityType
import app.orders.ui.SelectableBox

@Composable
fun SelectionBottomSheet(
    title: String,
    body: String,
    selectionTypesList: List<SelectionOption>,
    selected: SelectableOption,
    onSelect: (SelectableOption) -> Unit
) {
    showGenericBottomSheet(title, body) {
        Column {
            selectionTypesList.forEach { option ->
                SelectableBox(
                    title = option.name,
                    subtitle = option.subtitle,
                    selected = option.id == selected,
                    enabled = option.enabled,
                    onCheckChanged = { onSelect(option.id) },
                    testTag = getTestTag(option)
                )
                // The spacer follows every row, the last one included.
                Spacer(Modifier.height(apeSpacing.selectionItemGap()))
            }
        }
    }
}

/**
 * Only the two validity types and the two quantity modes get named tags; any other id gets an
 * empty tag.
 */
private fun getTestTag(option: SelectionOption) = when (option.id) {
    ValidityType.Day -> "test_tag_validity_day"
    ValidityType.IOC -> "test_tag_validity_ioc"
    QuantityMode.Amount -> "test_tag_purchase_mode_amount"
    QuantityMode.Quantity -> "test_tag_purchase_mode_quantity"
    else -> ""
}
