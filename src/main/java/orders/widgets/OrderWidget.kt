/*
 * Renders the order-type row of the order form: a label beside a selectable field that shows the
 * chosen order type's name. The label and the name both depend on placeOrderContext, so a
 * stop-loss form shows stop-loss wording. A tap on the field is passed to the caller's onClick.
 */
package orders.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.common.ui.R
import app.orderform.OrderType
import app.orderform.PlaceOrderContext
import androidx.compose.ui.platform.LocalContext
import app.orderform.getOrderTypeName
import app.theme.ApeTheme
import ape.text.ApeText
import orders.components.fields.SelectableField

/**
 * onClick defaults to a no-op. The select handler is wrapped in remember keyed on onClick, so it
 * is rebuilt only when the caller passes a new lambda.
 */
@Composable
fun OrderWidget(
    modifier: Modifier = Modifier,
    placeOrderContext: PlaceOrderContext,
    orderType: OrderType,
    onClick: () -> Unit = { },
) {
    // The row and the inner field carry separate test tags, so UI tests can find each one on its
    // own.
    OrderRowWidget(
        modifier = modifier.then(Modifier.testTag("test_tag_widget_order")),
        label = {
            val text = when (placeOrderContext) {
                // Only StopLoss gets its own label. Every other context falls back to the generic
                // order label.
                PlaceOrderContext.StopLoss -> stringResource(R.string.stop_loss_order_label)
                else -> stringResource(R.string.order_label)
            }
            ApeText(
                text = text,
                style = ApeTheme.typography.label.copy(
                    color = ApeTheme.colors.labelText,
                ),
            )
        },
        content = {
            SelectableField(
                modifier = Modifier.testTag("test_tag_selection_order"),
                orderName = orderType.getOrderTypeName(LocalContext.current, placeOrderContext),
                onSelect = remember(onClick) { { onClick() } },
            )
        },
    )
}
