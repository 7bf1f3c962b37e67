/*
 * Shows a live estimated-profit line for the buy/sell screen. It recomputes whenever the view
 * model's target price, bottom-sheet state or buy amount emits. EstimatedProfitWidget passes
 * estimatedProfitState's current value to showEstimatedProfit, which renders right-aligned text in
 * the profit colour.
 */
package app.orders.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import com.valdano.veldevia.common.util.formatDouble
import com.valdano.veldevia.orders.viewmodel.BuySellViewModel
import calc.EstimatedProfit
import calc.EstimateCalculator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import resources.R
import ape.text.BasicApeText as ApeAnnotatedText
import app.theme.ApeTheme
import app.delivery.OrderTypeMapper
import app.delivery.toFloatOrZero
import app.delivery.toIntOrZero

@Composable
fun EstimatedProfitWidget(modifier: Modifier = Modifier, buySellViewModel: BuySellViewModel) {
    showEstimatedProfit(estimatedProfitState(buySellViewModel).value, modifier)
}

@Composable
private fun showEstimatedProfit(
    estimatedProfit: EstimatedProfit,
    callerModifier: Modifier = Modifier
) {
    // An amount of exactly 0.0 shows the estimate_placeholder string. Otherwise the text is
    // "<amount> (<percent>%)". Either way it goes into the estimated_profit string.
    val text = if (estimatedProfit.amount == 0.0)
        stringResource(R.string.estimate_placeholder)
    else
        formatDouble(estimatedProfit.amount.toDouble()) + " (" + formatDouble(estimatedProfit.percent.toDouble()) + "%)"

    val label = stringResource(R.string.estimated_profit, text)
    // fillMaxWidth is added to the caller's modifier so the text spans its parent and
    // TextAlign.Right places it at the right edge.
    val modifier = callerModifier.fillMaxWidth()
    ApeAnnotatedText(
        AnnotatedString(label, SpanStyle(color = ApeTheme.colors.profitColor())),
        modifier,
        ApeTheme.typography.estimateText().copy().copy(textAlign = TextAlign.Right)
    )
}

@Composable
fun estimatedProfitState(buySellViewModel: BuySellViewModel): State<EstimatedProfit> =
    produceState(
        initialValue = EstimatedProfit.zero
    ) {
        val qtyFlow = buySellViewModel.targetPriceFlow

        val priceFlow = buySellViewModel.bottomSheetState
        val buyAmountFlow = buySellViewModel.buyAmountState
        // Here buy amount is combined and the trigger is only read as a current value, the reverse
        // of the loss estimate. Editing the trigger alone therefore does not refresh the profit
        // until one of these three flows emits.
        combine(
            qtyFlow,
            priceFlow,
            buyAmountFlow,
        ) { qty, price, buyAmount ->
            val limitPriceState = buySellViewModel.limitPriceState.value
            val orderStatusFlow = buySellViewModel.orderStatusFlow.value
            val triggerPrice = buySellViewModel.ctaStateFlow.value.toFloatOrZero()
            val mappedPrice =
                OrderTypeMapper.selectPriceForOrderType(limitPriceState, orderStatusFlow.ltp(), triggerPrice)
            EstimateCalculator.estimateProfit(
                buyAmount,
                mappedPrice,
                qty.toFloatOrZero(),
                price.toIntOrZero(),
            )
        }
            .flowOn(Dispatchers.Default)
            .collect { value = it }
    }
