/*
 * Builds the order review sheet from the order form's state in BuySellViewModel, which it reads as
 * lifecycle-aware Compose state. It picks an order-details model matching the current order type
 * and passes it, with the header fields, to ConfirmDialogBottomSheetContent. The content slot adds
 * a do-not-show-again checkbox that writes back to the view model and a confirm button that shows
 * progress while the order status is PROGRESS. showConfirmDialog wraps the sheet with a back
 * handler and wires confirm to launchPlaceOrderRequest.
 */
package orders.bottomsheets

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.instrument.icon.ImageUrlBuilder
import app.order3.LimitPurchase
import app.order3.LimitTriggerPurchase
import app.order3.MarketProfitLossOrder
import app.order3.MarketPurchase
import app.order3.MarketTriggerPurchase
import app.order3.ProfitLossOrder
import app.orderform.OrderType
import app.orders.ui.BuySellButton
import app.orders.ui.estimatedLossState
import app.orders.ui.estimatedProfitState
import androidx.activity.compose.BackHandler
import app.state.RequestStatus
import app.theme.ApeTheme
import com.valdano.veldevia.orders.viewmodel.BuySellViewModel
import killswitch.formatDecimal
import orders.R
import veldevia.orders.review.ConfirmDialogBottomSheetContent
import orders.review.confirmdialog.DoNotShowCheckBox
import veldevia.orders.review.getButtonStyle

@Composable
fun ConfirmDialogBottomSheet(
    buySellViewModel: BuySellViewModel,
    onBuyClick: () -> Unit,
) {
    // Values collected here are read through .value below, so a new emission recomposes the sheet
    // and rebuilds the order details. Collection pauses while the lifecycle is below STARTED.
    val transactionType = buySellViewModel.transactionType.collectAsStateWithLifecycle()
    val productType = buySellViewModel.productType.collectAsStateWithLifecycle()
    val orderType = buySellViewModel.orderType.collectAsStateWithLifecycle()
    val validity = buySellViewModel.validity.collectAsStateWithLifecycle()
    val lotSize = buySellViewModel.lotSize
    val groupOrderMode = buySellViewModel.groupOrderMode.collectAsStateWithLifecycle()
    // quantity, symbol, lotSize and instrumentId are read straight off the view model rather than
    // collected from a flow.
    val quantity = buySellViewModel.quantity
    val symbol = buySellViewModel.symbol
    val limitPrice = buySellViewModel.limitPrice.collectAsStateWithLifecycle()
    val triggerPrice = buySellViewModel.triggerPrice.collectAsStateWithLifecycle()
    val requiredMargin = buySellViewModel.requiredMargin.collectAsStateWithLifecycle()
    val marketPrice = buySellViewModel.marketPrice.collectAsStateWithLifecycle()
    val targetPrice = buySellViewModel.targetPrice.collectAsStateWithLifecycle()
    val stopLossPrice = buySellViewModel.stopLossPrice.collectAsStateWithLifecycle()
    val estimatedProfit = estimatedProfitState(buySellViewModel)
    val estimatedLoss = estimatedLossState(buySellViewModel)
    val doNotShowAgain = buySellViewModel.doNotShowAgain.collectAsStateWithLifecycle()
    val orderStatus = buySellViewModel.orderStatus.collectAsStateWithLifecycle()
    // Only PROGRESS counts as loading; every other status leaves the confirm button idle.
    val isLoading = RequestStatus.PROGRESS == orderStatus.value
    val charges = buySellViewModel.charges.collectAsStateWithLifecycle()
    val availableMargin = buySellViewModel.availableMargin.collectAsStateWithLifecycle()
    val purchaseUnit = buySellViewModel.valueTypeState.collectAsStateWithLifecycle()
    val exchange = buySellViewModel.exchange.collectAsStateWithLifecycle()
    val instrumentId = buySellViewModel.instrumentId
    // Price fields are text, so each is parsed with toFloatOrNull and falls back to 0f when it
    // doesn't parse, e.g. "1.5x" becomes 0f and "245.5" becomes 245.5f. Both margins go through
    // formatDecimal before they reach the model.
    val orderDetails =
        when (orderType.value) {

            // A market order shows the live market price, not anything typed into the limit field.
            OrderType.RegularMarket ->
                MarketPurchase(
                    marketPrice.value.price,
                    quantity,
                    formatDecimal(requiredMargin.value),
                    formatDecimal(availableMargin.value),
                    purchaseUnit.value
                )

            // A limit order uses the parsed limit price in place of the market price; the other
            // arguments match the market case.
            OrderType.RegularLimit ->
                LimitPurchase(
                    (limitPrice.value.toFloatOrNull() ?: 0f),
                    quantity,
                    formatDecimal(requiredMargin.value),
                    formatDecimal(availableMargin.value),
                    purchaseUnit.value
                )

            // A stop-loss market order takes the live market price first, then the parsed trigger
            // price.
            OrderType.StopLossMarket ->
                MarketTriggerPurchase(
                    marketPrice.value.price,
                    (triggerPrice.value.toFloatOrNull() ?: 0f),
                    quantity,
                    formatDecimal(requiredMargin.value),
                    formatDecimal(availableMargin.value),
                    purchaseUnit.value
                )

            // A stop-loss limit order takes the parsed limit price first, then the parsed trigger
            // price, both with the same 0f fallback.
            OrderType.StopLossLimit ->
                LimitTriggerPurchase(
                    (limitPrice.value.toFloatOrNull() ?: 0f),
                    (triggerPrice.value.toFloatOrNull() ?: 0f),
                    quantity,
                    formatDecimal(requiredMargin.value),
                    formatDecimal(availableMargin.value),
                    purchaseUnit.value
                )

            OrderType.GTT ->
                TODO()

            // Group orders pass only required margin. Available margin and charges are not part of
            // these models. The stop-loss price is the loss trigger and the target the profit trigger.
            OrderType.GroupOrderMarket ->
                MarketProfitLossOrder(
                    marketPrice.value.price,
                    quantity,
                    formatDecimal(requiredMargin.value),
                    (stopLossPrice.value.toFloatOrNull() ?: 0f),
                    (targetPrice.value.toFloatOrNull() ?: 0f),
                    estimatedLoss.value.amount,
                    estimatedProfit.value.amount,
                    groupOrderMode.value
                )

            // This matches the market group order, except that the parsed limit price replaces the
            // market price.
            OrderType.GroupOrderLimit ->
                ProfitLossOrder(
                    (limitPrice.value.toFloatOrNull() ?: 0f),
                    quantity,
                    formatDecimal(requiredMargin.value),
                    (stopLossPrice.value.toFloatOrNull() ?: 0f),
                    (targetPrice.value.toFloatOrNull() ?: 0f),
                    estimatedLoss.value.amount,
                    estimatedProfit.value.amount,
                    groupOrderMode.value
                )
        }
    // quantity is passed twice, once converted with toInt() and once as is. price is the market
    // price converted with toLong(), so any fractional part is dropped, e.g. 1234.9 shows as 1234.
    ConfirmDialogBottomSheetContent(
        transactionType = transactionType.value,
        productType = productType.value,
        orderType = orderType.value,
        validity = validity.value,
        quantity = quantity.toInt(),
        companyName = buySellViewModel.pageName,
        orderInfo = orderDetails,
        exchange = exchange.value.name,
        price = marketPrice.value.price.toLong(),
        orderQuantity = quantity,
        scripLogo = ImageUrlBuilder.buildIconUrl(instrumentId),
    ) {
        // Dividers sit above and below the checkbox to separate it from the order details and the
        // button.
        Divider(color = ApeTheme.colors.divider)
        // The new checked value is stored in the view model before the click is tracked. The box
        // reflects it only once doNotShowAgain emits again.
        DoNotShowCheckBox(
            modifier = Modifier.padding(
                horizontal = ApeTheme.dimensions.screenPadding,
                vertical = ApeTheme.dimensions.smallPadding
            ),
            checked = doNotShowAgain.value,
            onDoNotShowSelect = {
                buySellViewModel.setDoNotShowAgain(it)
                buySellViewModel.trackDoNotShowAgainClicked()
            }
        )
        Divider(color = ApeTheme.colors.divider)
        val buttonText = stringResource(R.string.confirm)
        // The button style follows the transaction type, so buys and sells can be styled
        // differently.
        val buttonStyle = transactionType.value.getButtonStyle()
        BuySellButton(
            Modifier.padding(
                horizontal = ApeTheme.dimensions.screenPadding,
                vertical = ApeTheme.dimensions.mediumPadding
            ),
            buttonText,
            buttonStyle,
            isLoading
        ) {
            // The order action runs before the confirm click is tracked.
            onBuyClick()
            buySellViewModel.trackConfirmClicked()
        }
    }
    // Runs once when the sheet enters composition, not on every recomposition of this sheet.
    LaunchedEffect(Unit) {
        buySellViewModel.onConfirmDialogShown()
    }
}

/**
 * The buy/sell graph's review sheet: confirming places the order on the form (the form's screen
 * then opens the status page); back runs [onBackPressed].
 */
@Composable
fun showConfirmDialog(purchaseTypeViewModel: BuySellViewModel, onBackPressed: () -> Unit) {
    // While this composable is in composition, system back goes to onBackPressed. Nothing in this
    // sheet dismisses it on back.
    BackHandler(onBack = onBackPressed)
    ConfirmDialogBottomSheet(purchaseTypeViewModel, onBuyClick = { purchaseTypeViewModel.launchPlaceOrderRequest() })
}
