/*
 * Shows a live estimated-loss line for the buy/sell screen. estimatedLossState turns view model
 * flows into a Compose State, and EstimatedLossWidget passes its current value to
 * showEstimatedLoss. Each new value then recomposes the text.
 */
package app.orders.ui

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
import calc.EstimatedLoss
import calc.EstimateCalculator
import kotlinx.coroutines.flow.combine
import resources.R
import ape.text.BasicApeText as ApeAnnotatedText
import app.theme.ApeTheme
import app.delivery.OrderTypeMapper
import app.delivery.toFloatOrZero
import app.delivery.toIntOrZero

@Composable
fun EstimatedLossWidget(modifier: Modifier = Modifier, buySellViewModel: BuySellViewModel) {
    showEstimatedLoss(modifier, estimatedLossState(buySellViewModel).value)
}

@Composable
private fun showEstimatedLoss(
    modifier: Modifier,
    estimatedLoss: EstimatedLoss
) {
    // An amount of exactly 0.0 shows "-". Any other amount shows as "<amount> (<percent>%)" inside
    // the estimated_loss string, in the loss colour and right-aligned.
    ApeAnnotatedText(
        AnnotatedString(
            stringResource(
                R.string.estimated_loss,
                if (estimatedLoss.amount == 0.0)
                    "-"
                else
                    formatDouble(estimatedLoss.amount.toDouble()) + " (" + formatDouble(estimatedLoss.percent.toDouble()) + "%)"
            ),
            SpanStyle(color = ApeTheme.colors.lossColor())
        ),
        modifier,
        ApeTheme.typography.estimateText().copy(textAlign = TextAlign.Right)
    )
}


@Composable
fun estimatedLossState(buySellViewModel: BuySellViewModel): State<EstimatedLoss> =
    produceState(initialValue = EstimatedLoss.zero) {
        val flowOne = buySellViewModel.bottomSheetFlow
        val flowTwo = buySellViewModel.bottomSheetState
        val flowFive = buySellViewModel.ctaStateFlow
        combine(
            flowOne,
            flowTwo,
            flowFive,
        ) { qty, price, trigger ->
            val limitPriceState = buySellViewModel.limitPriceState.value
            val orderStatusFlow = buySellViewModel.orderStatusFlow.value
            val buyAmountState = buySellViewModel.buyAmountState.value

            // A trigger that does not convert counts as zero. OrderTypeMapper then picks the price
            // to use from the limit price, orderStatusFlow's ltp() and this trigger.
            val triggerPrice = trigger.toFloatOrZero()
            val mappedPrice =
                OrderTypeMapper.selectPriceForOrderType(limitPriceState, orderStatusFlow.ltp(), triggerPrice)
            EstimateCalculator.estimateLoss(
                buyAmountState,
                mappedPrice,
                qty.toFloatOrZero(),
                price.toIntOrZero(),
            )
        }
            .collect { value = it }
    }
