/*
 * Builds a bottom sheet where the user picks an order type, using state collected from
 * BuySellViewModel flows. The composable decides which order types to offer and turns each into a
 * SelectionOption through selectionType. It shows them through OrdersBottomSheet only for Delivery
 * and Intraday products. When the user clicks an OrderType, the sheet sends the dropdown analytics
 * event, then calls selectOrderType, then calls dismiss, in that order. Group orders appear only
 * for Delivery with GTT off, and suspended types still get rows but are disabled.
 */
package orders.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valdano.veldevia.orders.viewmodel.BuySellViewModel
import app.orderform.OrderType
import app.orderform.PlaceOrderContext
import app.orderform.ProductType
import app.orderform.Strings as StringRes

/**
 * dismiss is a callback, so the caller decides how the sheet closes; it runs only after the
 * clicked type has been handed to the view model.
 */
@Composable
fun OrderTypeOptionsBottomSheet(
    viewModel: BuySellViewModel,
    dismiss: () -> Unit
) {
    // Each collectAsStateWithLifecycle read recomposes the sheet when its flow emits, so every
    // list below is rebuilt from the current values.
    val selectedOrderType by viewModel.limitPriceState.collectAsStateWithLifecycle()
    val companyName = viewModel.pageName
    val selectedProductType by viewModel.sellAmountState.collectAsStateWithLifecycle()
    val excludedOrderTypes by viewModel.gttState.collectAsStateWithLifecycle()
    // The view model holds the excluded types already mapped from the backend codes. Suspended
    // types stay in the sheet disabled, and are dropped only from the analytics lists.
    val suspendedOrderTypes = excludedOrderTypes
    val isGTTEnabled by viewModel.hideMarketState.collectAsStateWithLifecycle()
    val actualOrderContext by viewModel.errorDialogState.collectAsStateWithLifecycle()

    // With GTT enabled or in stop-loss context only the selected order type's family is offered
    val allOrderTypes by rememberUpdatedState(
        if (isGTTEnabled || actualOrderContext == PlaceOrderContext.StopLoss) {
            // Example: with GTT enabled and RegularLimit selected, this gives [RegularMarket,
            // RegularLimit]. A selected type outside both pairs, such as GTT or a group order,
            // gives an empty list, so no non-group rows are built.
            when (selectedOrderType) {
                OrderType.RegularMarket, OrderType.RegularLimit -> listOf(
                    OrderType.RegularMarket,
                    OrderType.RegularLimit
                )

                OrderType.StopLossMarket, OrderType.StopLossLimit -> listOf(
                    OrderType.StopLossMarket,
                    OrderType.StopLossLimit
                )

                else -> emptyList()
            }
        } else {
            // StopLossMarket is offered only through the restricted branch above, and GTT is in
            // neither branch's list.
            listOf(
                OrderType.RegularMarket,
                OrderType.RegularLimit,
                OrderType.StopLossLimit
            )
        })

    val allAlgoOrders by rememberUpdatedState(
        listOf(
            OrderType.GroupOrderMarket,
            OrderType.GroupOrderLimit
        )
    )

    // The enabled flag is the inverse of membership in the suspended list, so a suspended type
    // still gets a row, passed with isEnabled false.
    val orders = allOrderTypes.map {
        it.selectionType(
            companyName,
            suspendedOrderTypes.contains(it).not(),
            actualOrderContext
        )
    }

    // With GTT on this is an empty list even for Delivery, so group order rows appear only when
    // GTT is off.
    val algoOrders = if (!isGTTEnabled) {
        allAlgoOrders.map {
            it.selectionType(
                companyName,
                suspendedOrderTypes.contains(it).not(),
                actualOrderContext
            )
        }
    } else {
        emptyList()
    }

    // Product types other than Delivery and Intraday render no sheet content and only yield the
    // suspended list for the analytics below.
    val suspendedOrdersList = when (selectedProductType) {

        ProductType.Delivery -> {
            OrdersBottomSheet(
                nonGroupOrderList = orders,
                groupOrderList = algoOrders,
                selected = selectedOrderType,
                actualOrderContext
            ) {
                // Only OrderType values are acted on; any other clicked value is ignored and the
                // sheet stays open.
                if (it is OrderType) {
                    val availableOrderTypes =
                        allOrderTypes.filter { !suspendedOrderTypes.contains(it) }

                    // The event gets the offered types minus suspended ones, along with the
                    // previously selected and the clicked type. It is sent before selectOrderType,
                    // so selectedOrderType still holds the old value here.
                    viewModel.trackDropdownTypeSelected(
                        dropdownType = "ORDER_TYPE",
                        listedOptions = availableOrderTypes,
                        selectedOption = selectedOrderType,
                        clickedOption = it
                    )
                    viewModel.selectOrderType(it)
                    dismiss()
                }
            }
            suspendedOrderTypes
        }

        // Intraday shows the same non-group rows as Delivery but passes an empty group list, so
        // group orders never appear for it.
        ProductType.Intraday -> {
            OrdersBottomSheet(
                nonGroupOrderList = orders,
                groupOrderList = emptyList(),
                selected = selectedOrderType,
                actualOrderContext
            ) {
                if (it is OrderType) {
                    val availableOrderTypes =
                        allOrderTypes.filter { !suspendedOrderTypes.contains(it) }

                    viewModel.trackDropdownTypeSelected(
                        dropdownType = "ORDER_TYPE",
                        listedOptions = availableOrderTypes,
                        selectedOption = selectedOrderType,
                        clickedOption = it
                    )
                    viewModel.selectOrderType(it)
                    dismiss()
                }
            }
            suspendedOrderTypes
        }

        else -> suspendedOrderTypes
    }

    // For example, with the default list and RegularLimit suspended, this gives [RegularMarket,
    // StopLossLimit]. The loaded event fires once when the sheet enters composition.
    val availableOrderTypes = allOrderTypes.filter { !suspendedOrdersList.contains(it) }
    LaunchedEffect(Unit) {
        viewModel.trackDropdownLoaded("ORDER_TYPE", availableOrderTypes)
    }
}

/**
 * Maps an order type to a row with a title, a description and an enabled flag. The text is read
 * with stringResource, so this must be called from composition, and most descriptions are
 * formatted with companyName.
 */
@Composable
fun OrderType.selectionType(
    companyName: String,
    isEnabled: Boolean,
    placeOrderContext: PlaceOrderContext
): SelectionOption {
    // Because this when is returned with no else branch, it must cover every OrderType, so a new
    // order type needs its own branch here.
    return when (this) {
        OrderType.RegularMarket -> SelectionOption(
            stringResource(StringRes.regularMarketTitle),
            stringResource(StringRes.regularMarketDescription, companyName),
            OrderType.RegularMarket,
            isEnabled
        )

        OrderType.RegularLimit -> SelectionOption(
            stringResource(StringRes.regularLimitTitle),
            stringResource(StringRes.regularLimitDescription, companyName),
            OrderType.RegularLimit,
            isEnabled
        )

        // In stop-loss context, both stop-loss types switch to the StopLoss-specific title and a
        // description that takes no companyName. In any other context they use the standard text
        // formatted with companyName.
        OrderType.StopLossMarket -> SelectionOption(
            if (placeOrderContext != PlaceOrderContext.StopLoss) stringResource(StringRes.stopLossMarketTitle) else stringResource(
                StringRes.stopLossMarketStopLossTitle
            ),
            if (placeOrderContext != PlaceOrderContext.StopLoss) stringResource(
                StringRes.stopLossMarketDescription,
                companyName
            ) else stringResource(StringRes.stopLossMarketStopLossDescription),
            OrderType.StopLossMarket,
            isEnabled
        )

        OrderType.StopLossLimit -> SelectionOption(
            if (placeOrderContext != PlaceOrderContext.StopLoss) stringResource(StringRes.stopLossLimitTitle) else stringResource(
                StringRes.stopLossLimitStopLossTitle
            ),
            if (placeOrderContext != PlaceOrderContext.StopLoss) stringResource(
                StringRes.stopLossLimitDescription,
                companyName
            ) else stringResource(StringRes.stopLossLimitStopLossDescription),
            OrderType.StopLossLimit,
            isEnabled
        )

        OrderType.GTT -> SelectionOption(
            stringResource(StringRes.gttTitle),
            stringResource(StringRes.gttDescription, companyName),
            OrderType.GTT,
            isEnabled
        )

        OrderType.GroupOrderMarket -> SelectionOption(
            stringResource(StringRes.groupOrderMarketTitle),
            stringResource(StringRes.groupOrderMarketDescription, companyName),
            OrderType.GroupOrderMarket,
            isEnabled
        )

        OrderType.GroupOrderLimit -> SelectionOption(
            stringResource(StringRes.groupOrderLimitTitle),
            stringResource(StringRes.groupOrderLimitDescription, companyName),
            OrderType.GroupOrderLimit,
            isEnabled
        )
    }
}
