/*
 * Shows an order-type picker inside a generic bottom sheet whose title and subtitle depend on
 * whether the context is stop-loss. Non-group options are listed first, and group options follow
 * under their own section header. One row helper draws both lists: it marks the row whose id
 * equals the selected option and hands the tapped row's id to onSelect. Each row also gets a test
 * tag chosen from its order type.
 */
package orders.bottomsheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ape.text.ApeText
import app.ralritro.apeSpacing
import app.common.ui.R
import app.orderform.OrderType
import app.orderform.PlaceOrderContext
import app.orderform.SelectableOption
import app.orders.ui.SelectableBox
import app.theme.ApeSpacing
import app.theme.ApeTheme

@Composable
@Suppress("TOO_LONG_FUNCTION")
fun OrdersBottomSheet(
    nonGroupOrderList: List<SelectionOption>,
    groupOrderList: List<SelectionOption>,
    selected: SelectableOption,
    placeOrderContext: PlaceOrderContext,
    onSelect: (SelectableOption) -> Unit
) {

    OrderBottomSheet(placeOrderContext) {
        Column {
            OrderTypesList(nonGroupOrderList, selected, onSelect, apeSpacing)
            // The group header and its gap are left out whenever groupOrderList is empty, so a
            // sheet with only non-group options shows no empty section.
            if (groupOrderList.isNotEmpty()) {
                ApeText(
                    stringResource(R.string.group_orders_header),
                    style = ApeTheme.typography.sectionTitle().copy(
                        color = ApeTheme.colors.sectionTitleText()
                    )
                )
                Spacer(Modifier.height(ApeTheme.spacing.sectionGap()))
                OrderTypesList(groupOrderList, selected, onSelect, apeSpacing)
            }
        }
    }
}
@Composable
private fun OrderBottomSheet(
    placeOrderContext: PlaceOrderContext,
    content: @Composable () -> Unit
){

    // Only the StopLoss context picks the stop-loss strings; every other context falls back to the
    // default title and subtitle here and below.
    val title = if(placeOrderContext == PlaceOrderContext.StopLoss) {
        stringResource(R.string.order_types_title_stop_loss)
    } else {
        stringResource(R.string.order_types_title)
    }
    val subTitle = if(placeOrderContext == PlaceOrderContext.StopLoss) {
        stringResource(R.string.order_types_subtitle_stop_loss)
    } else {
        stringResource(R.string.order_types_subtitle)
    }


    showGenericBottomSheet(title, subTitle) {
        content()
    }
}

@Composable
private fun OrderTypesList(
    nonGroupOrderList: List<SelectionOption>,
    selected: SelectableOption,
    onSelect: (SelectableOption) -> Unit,
    spacing: ApeSpacing
) {
    // Each option gives one row followed by a spacer, so the last row also carries a trailing gap.
    // Disabled rows all show the same order-type error text.
    nonGroupOrderList.forEach { option ->
            SelectableBox(
                title = option.name,
                subtitle = option.subtitle,
                selected = option.id == selected,
                enabled = option.enabled,
                disabledText = stringResource(R.string.order_type_error_message),
                onCheckChanged = { onSelect(option.id) },
                testTag = testTagForOrderType(option)
            )
        Spacer(Modifier.height(spacing.orderItemGap()))
    }
}

/**
 * Any order type not listed here gets an empty tag.
 */
private fun testTagForOrderType(it: SelectionOption) = when (it.id) {
    OrderType.RegularMarket -> "test_tag_order_type_market"
    OrderType.RegularLimit -> "test_tag_order_type_limit"
    OrderType.StopLossMarket -> "test_tag_order_type_conditional_market"
    OrderType.StopLossLimit -> "test_tag_order_type_conditional_limit"
    OrderType.GroupOrderMarket -> "test_tag_order_type_group_market"
    OrderType.GroupOrderLimit -> "test_tag_order_type_group_limit"
    else -> ""
}
