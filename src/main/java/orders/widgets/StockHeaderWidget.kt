/*
 * Renders the order-form header: a top row with an uppercase action label beside the company name,
 * and a second row with the exchange and either the price text or an error with a retry icon. The
 * label comes from the private PlaceOrderContext.text extension, which picks a fixed string per
 * context or the transaction type's own label. The hasError flag drives three things together:
 * whether price or error is shown, whether the exchange switcher accepts taps, and how its icon is
 * tinted. Callbacks are wrapped in remember keyed on the passed lambda, so the click handler is
 * rebuilt only when the caller supplies a new lambda.
 */
package orders.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import ape.image.ApeImage
import ape.text.ApeText
import app.ralritro.ApeSpacing
import app.theme.ApeTheme
import app.orderform.PlaceOrderContext
import app.orderform.TransactionType
import app.orderform.getLabel
import app.common.ui.R
import com.valdano.veldevia.common.util.getColorFilter
import androidx.compose.ui.platform.LocalContext
import veldevia.orders.review.color
import killswitch.ltpWithPercent
import app.bolt.models.LTPEvent

@Composable
fun BuySellText(transactionType: TransactionType, placeOrderContext: PlaceOrderContext) {
    // Always uppercase; for Fresh and Modify it follows the transaction type, for the other
    // contexts it is fixed regardless of type.
    val label = placeOrderContext.text(transactionType)
    // Only the action label takes the transaction-type colour; the company name beside it keeps
    // the plain title style.
    val color = transactionType.color()
    ApeText(
        text = label,
        style = ApeTheme.typography.title.copy(color = color)
    )
}

@Composable
fun StockHeaderWidget(
    modifier: Modifier = Modifier,
    transactionType: TransactionType,
    companyName: String,
    exchange: String,
    onExchangeSwitch: () -> Unit,
    retryPreorderCall: () -> Unit,
    ltpEvent: LTPEvent,
    placeOrderContext: PlaceOrderContext,
    isExchangeFixed: Boolean,
    hasError: Boolean
) {
    Column(modifier = modifier) {
        Row {
            BuySellText(transactionType, placeOrderContext)
            Spacer(modifier = Modifier.width(ApeSpacing.spacing.s))
            // A single line with ellipsis keeps long company names from wrapping and pushing the
            // exchange row down.
            ApeText(
                text = companyName,
                style = ApeTheme.typography.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A fixed exchange is shown as plain text with trailing padding and no switch icon;
            // otherwise the text and icon form one clickable row that is disabled while hasError
            // is true.
            if (isExchangeFixed) {
                ApeText(
                    text = exchange,
                    style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.onSurfacePrimary),
                    modifier = Modifier.padding(end = ApeTheme.spacing.textSpacing)
                )
            } else Row(
                modifier = Modifier.clickable(
                    enabled = !hasError,
                    onClick = remember(onExchangeSwitch) { { onExchangeSwitch() } }
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ApeText(
                    text = exchange,
                    style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.onSurfacePrimary)
                )
                // The icon tint mirrors the click state: iconDisabled while hasError blocks the
                // tap, iconTint otherwise.
                ApeImage(
                    painter = painterResource(R.drawable.ic_switch_exchange),
                    contentDescription = stringResource(R.string.switch_exchange),
                    modifier = Modifier
                        .padding(horizontal = ApeTheme.spacing.iconSpacing)
                        .size(ApeTheme.spacing.iconSize),
                    colorFilter = getColorFilter(if (hasError) ApeTheme.colors.iconDisabled else ApeTheme.colors.iconTint)
                )
            }

            // The price text and the error-plus-retry pair are mutually exclusive, so a failed
            // preorder call hides any stale price.
            if (!hasError) ApeText(
                text = ltpWithPercent(ltpEvent),
                style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.onSurfacePrimary)
            ) else {
                ApeText(
                    text = stringResource(R.string.error),
                    style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.onSurfacePrimary)
                )
                // With a null contentDescription the icon carries no accessibility label of its
                // own, leaving the error text beside it as the only announced content.
                ApeImage(
                    painter = painterResource(R.drawable.ic_retry),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = ApeTheme.spacing.iconSpacing)
                        .size(ApeTheme.spacing.iconSize)
                        .clickable(onClick = remember(retryPreorderCall) { { retryPreorderCall() } }),
                    colorFilter = getColorFilter()
                )
            }
        }
    }
}


@Composable
private fun PlaceOrderContext.text(type: TransactionType): String {
    // The when has no else branch, so it must cover every PlaceOrderContext case; a new case
    // breaks compilation here until it is mapped, e.g. Exit resolves to the exit string and is
    // then uppercased.
    return when (this) {
        PlaceOrderContext.Exit -> stringResource(R.string.exit)
        // getLabel takes an Android Context, so the composition-local context is read here rather
        // than using stringResource.
        PlaceOrderContext.Fresh -> type.getLabel(LocalContext.current)
        PlaceOrderContext.Modify -> type.getLabel(LocalContext.current)
        PlaceOrderContext.StopLoss -> stringResource(R.string.stop_loss)
        PlaceOrderContext.TakeProfit -> stringResource(R.string.take_profit)
        PlaceOrderContext.AddMore -> stringResource(R.string.add_more)
    }.uppercase()
}
