/*
 * Shows the disclosed quantity as a labeled order row whose content is a SelectableField
 * displaying quantity.displayText; selecting the field calls onDisclosedQtySelect.
 */
package orders.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import orders.components.fields.SelectableField

@Composable
internal fun DisclosedQtyWidget(
    modifier: Modifier = Modifier,
    quantity: DisclosedQuantityUnit,
    onDisclosedQtySelect: () -> Unit,
) {
    // Appends the row's test tag after the caller's modifier so the caller's modifiers are kept;
    // the local name shadows the parameter.
    val modifier = modifier.then(Modifier.testTag("test_tag_widget_disclosed_quantity"))
    OrderRowWidget(
        modifier = modifier,
        label =
        DisClosedQtyWidgetComposables.label,
        content = {
            val displayText = quantity.displayText
            val onFieldSelect = remember(onDisclosedQtySelect) {
                {
                    // The wrapper is remembered per onDisclosedQtySelect instance, so
                    // SelectableField receives the same onSelect object across recompositions
                    // until a new callback is passed.
                    onDisclosedQtySelect()
                }
            }
            SelectableField(
                modifier = Modifier.testTag("test_tag_selection_order"),
                orderName = displayText,
                onSelect = onFieldSelect,
            )
        },
    )
}
