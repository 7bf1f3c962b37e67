package orders.review.confirmdialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.order3.EstimatedOrder
import app.order3.LimitPurchase
import app.order3.LimitTriggerPurchase
import app.order3.MarketProfitLossOrder
import app.order3.MarketPurchase
import app.order3.MarketTriggerPurchase
import app.order3.ProfitLossOrder
import app.orderform.ComplexOrderKind
import app.orderform.QuantityMode
import app.orderform.Strings
import app.orderform.TransactionType
import app.orderform.isBuy
import app.orderform.getLabel
import app.theme.ApeTheme
import app.ui.util.empty
import ui.lollipop.ApeLollipop
import ape.lollipop.LollipopAlignment
import ape.text.ApeText
import ape.text.BasicApeText
import app.format.AmountFormatter
import androidx.compose.ui.platform.LocalContext
import killswitch.formatFloatWithDefaults
import veldevia.orders.review.color

/**
 * Used as the height of each ApeLollipop segment in LollipopVerticalLine, so the segments above
 * and below the label are each 40dp tall.
 */
private val lollipopWidth = 40.dp

/**
 * Despite the name, this is applied through Modifier.height as the row height of the main
 * label/value rows in the limit, market, stop-loss and QuantityAndValue layouts.
 */
private val fieldWidth = 48.dp

/**
 * Row height for the indented breakup rows in QuantityAndValue, 8dp shorter than fieldWidth so
 * those rows read as secondary to the quantity row above them.
 */
private val smallFieldWidth = 40.dp

/**
 * Puts LollipopVerticalLine on the left, then a medium gap, then TriggerPriceSection with the loss
 * row above the profit row; all four values are forwarded unchanged, and callers in this file pass
 * the orders' loss and profit trigger prices into lossPercent and profitPercent.
 */
@Composable
fun BracketOrderTriggerPriceSectionWithLine(
    lossAmount: Double,
    profitAmount: Double,
    lossPercent: Float,
    profitPercent: Float,
) {
    // Vertical centring keeps the line and the two-row section aligned on their midpoints, since
    // the two columns can differ in height.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Drawn before the spacer and section so it sits at the start of the row, beside both the
        // loss and the profit row.
        LollipopVerticalLine()
        Spacer(Modifier.width(ApeTheme.spacing.medium()))
        TriggerPriceSection(
            lossAmount = lossAmount,
            profitAmount = profitAmount,
            lossPercent = lossPercent,
            profitPercent = profitPercent,
        )
    }
}

/**
 * Shows only the loss side of a cover order: a label with the formatted loss amount in the
 * negative colour on the left, and the trigger price on the right.
 */
@Composable
fun CoverOrderItems(
    triggerPrice: Float,
    amount: Double,
) {
    // fillMaxWidth together with SpaceBetween pushes the trigger price to the far right edge,
    // whatever the width of the label column.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ApeText(
                text = stringResource(Strings.coverTriggerLabel),
                style = ApeTheme.typography.label().copy(color = ApeTheme.colors.textPrimary()),
            )
            Spacer(Modifier.height(ApeTheme.spacing.medium()))
            ApeText(
                text =
                    stringResource(
                        Strings.lossAmountFormat,
                        AmountFormatter.formatAmount(amount),
                    ),
                style = ApeTheme.typography.caption().copy(color = ApeTheme.colors.negative()),
            )
        }
        // Rendered with Float.toString rather than formatFloatWithDefaults, so a trigger of 100f
        // shows as "100.0" and 101.25f as "101.25".
        ApeText(
            text = triggerPrice.toString(),
            style = ApeTheme.typography.body().copy(color = ApeTheme.colors.textPrimary()),
        )
    }
}

/**
 * Renders a grouped limit order: a main-order header with limit price, quantity and estimated
 * value, then an SL/TP header, a subtitle, and cover or bracket details chosen by
 * order.groupOrder. It has no container of its own, so every element stacks in PriceSection's
 * Column.
 */
@Composable
private fun GroupLimitOrderItems(
    order: ProfitLossOrder,
    transactionType: TransactionType,
    complexOrderKind: ComplexOrderKind,
) {
    // The main leg keeps the order's side: BUY stays BUY, and any other value is shown as SELL.
    val mainOrderTransactionType =
        if (transactionType == TransactionType.BUY) {
            TransactionType.BUY
        } else {
            TransactionType.SELL
        }
    // The exit leg takes the opposite side: SELL becomes BUY and every other value becomes SELL,
    // so a BUY order shows a BUY header and then a SELL header.
    val slTpOrderTransactionType =
        if (transactionType == TransactionType.SELL) {
            TransactionType.BUY
        } else {
            TransactionType.SELL
        }

    // Emission order is the visual order, because the caller's Column stacks these calls top to
    // bottom.
    SLBPHeader(
        title = stringResource(Strings.mainOrderTitle),
        transactionType = mainOrderTransactionType,
    )
    Spacer(Modifier.height(ApeTheme.spacing.small()))

    // Raw Float.toString output, unlike the formatFloatWithDefaults formatting used in
    // LimitOrderItems.
    NameWithValue(
        name = stringResource(Strings.priceLabel),
        value = order.limitPrice.toString(),
    )
    Spacer(Modifier.height(ApeTheme.spacing.small()))
    NameWithValue(
        name = stringResource(Strings.quantityLabel),
        value = order.quantity.toString(),
    )
    Spacer(Modifier.height(ApeTheme.spacing.small()))

    // estimatedValue is already a String and is shown as-is, without the amountFormat wrapper that
    // QuantityAndValue applies.
    NameWithValue(
        name = stringResource(Strings.estimatedValueLabel),
        value = order.estimatedValue,
    )
    Spacer(Modifier.height(ApeTheme.spacing.small()))
    SLBPHeader(
        title = stringResource(Strings.slTpOrderTitle),
        transactionType = slTpOrderTransactionType,
    )
    Spacer(Modifier.height(ApeTheme.spacing.small()))
    ApeText(
        text = stringResource(Strings.slTpOrderSubtitle),
        style = ApeTheme.typography.caption().copy(color = ApeTheme.colors.textSecondary()),
    )
    // Medium gap, larger than the small gaps above, separating the descriptive subtitle from the
    // trigger details.
    Spacer(Modifier.height(ApeTheme.spacing.medium()))
    // Any group kind other than Cover or Bracket renders nothing here, leaving only the SL/TP
    // header and subtitle.
    when (order.groupOrder) {
        ComplexOrderKind.Cover -> {
            CoverOrderItems(
                triggerPrice = order.lossTriggerPrice,
                amount = order.estimatedLoss,
            )
        }

        ComplexOrderKind.Bracket -> {
            // The loss and profit trigger prices fill the lossPercent and profitPercent slots, so
            // the right-hand column of each bracket row shows a price.
            BracketOrderTriggerPriceSectionWithLine(
                lossAmount = order.estimatedLoss,
                profitAmount = order.estimatedProfit,
                lossPercent = order.lossTriggerPrice,
                profitPercent = order.profitTriggerPrice,
            )
        }

        else -> {}
    }
}

/**
 * Same layout as GroupLimitOrderItems, but it shows the market price and branches on the
 * complexOrderKind parameter; PriceSection passes orderInfo.groupOrder there, so both group
 * layouts branch on the same value.
 */
@Composable
private fun GroupMarketOrderItems(
    order: MarketProfitLossOrder,
    transactionType: TransactionType,
    complexOrderKind: ComplexOrderKind,
) {
    // Both sides come from one isBuy check and are destructured from a Pair: a buy gives (BUY,
    // SELL), anything else gives (SELL, BUY).
    val (
        mainOrderTransactionType: TransactionType,
        slTpOrderTransactionType: TransactionType,
    ) =
        if (transactionType.isBuy()) {
            Pair(
                TransactionType.BUY,
                TransactionType.SELL,
            )
        } else {
            Pair(
                TransactionType.SELL,
                TransactionType.BUY,
            )
        }

    SLBPHeader(
        title = stringResource(Strings.mainOrderTitle),
        transactionType = mainOrderTransactionType,
    )
    Spacer(Modifier.height(ApeTheme.spacing.small()))

    NameWithValue(
        name = stringResource(Strings.priceLabel),
        value = order.marketPrice.toString(),
    )
    Spacer(Modifier.height(ApeTheme.spacing.small()))
    NameWithValue(
        name = stringResource(Strings.quantityLabel),
        value = order.quantity.toString(),
    )
    Spacer(Modifier.height(ApeTheme.spacing.small()))

    NameWithValue(
        name = stringResource(Strings.estimatedValueLabel),
        value = order.estimatedValue,
    )
    Spacer(Modifier.height(ApeTheme.spacing.small()))
    SLBPHeader(
        title = stringResource(Strings.slTpOrderTitle),
        transactionType = slTpOrderTransactionType,
    )
    Spacer(Modifier.height(ApeTheme.spacing.small()))
    ApeText(
        text = stringResource(Strings.slTpOrderSubtitle),
        style = ApeTheme.typography.caption().copy(color = ApeTheme.colors.textSecondary()),
    )
    Spacer(Modifier.height(ApeTheme.spacing.medium()))
    // Cover shows only the loss trigger, Bracket shows loss and profit, and any other kind leaves
    // the section empty below the subtitle.
    when (complexOrderKind) {
        ComplexOrderKind.Cover -> {
            CoverOrderItems(
                triggerPrice = order.lossTriggerPrice,
                amount = order.estimatedLoss,
            )
        }

        ComplexOrderKind.Bracket -> {
            BracketOrderTriggerPriceSectionWithLine(
                lossAmount = order.estimatedLoss,
                profitAmount = order.estimatedProfit,
                lossPercent = order.lossTriggerPrice,
                profitPercent = order.profitTriggerPrice,
            )
        }

        else -> {}
    }
}

/**
 * Shows the limit price row, then delegates the quantity, breakup and value rows to
 * QuantityAndValue with the same flags it receives.
 */
@Composable
private fun LimitOrderItems(
    order: LimitPurchase,
    showBreakup: Boolean = false,
    breakupValue: Long = 0,
    isEditing: Boolean = false,
    isRestrictedProduct: Boolean = false,
    onQuantityEditClick: () -> Unit = {},
) {
    NameWithValue(
        name = stringResource(Strings.limitPriceLabel),
        value =
            order.limitPrice.formatFloatWithDefaults(),
        modifier = Modifier.height(fieldWidth),
    )
    // breakupAmount is the remainder after breakupValue: with quantity 100 and breakupValue 30,
    // the two breakup rows read "30" and "70"; no bound keeps breakupValue at or below quantity.
    QuantityAndValue(
        purchaseUnit = order.purchaseUnit,
        quantity = order.quantity.toString(),
        estimatedValue = order.estimatedValue,
        amount = order.amount,
        showBreakup = showBreakup,
        breakupValue = breakupValue.toString(),
        breakupAmount = (order.quantity - breakupValue).toString(),
        isEditing = isEditing,
        isRestrictedProduct = isRestrictedProduct,
        onQuantityEditClick = onQuantityEditClick,
    )
}

/**
 * A vertical column with a lollipop segment, the label, and a second segment anchored at the
 * bottom in the positive colour; the caller's modifier goes on the column only.
 */
@Composable
fun LollipopVerticalLine(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This segment uses ApeLollipop's default colour and alignment, while the lower one
        // overrides both.
        ApeLollipop(
            modifier = Modifier.height(lollipopWidth),
        )
        // The label sits between the two segments, so it lines up between the loss and profit rows
        // it is drawn beside.
        ApeText(text = stringResource(Strings.lollipopLabel))
        ApeLollipop(
            modifier = Modifier.height(lollipopWidth),
            color = ApeTheme.colors.positive(),
            align = LollipopAlignment.BOTTOM,
        )
    }
}

/**
 * Market orders have no fixed price, so this goes straight to QuantityAndValue; the breakup
 * remainder is computed the same way as in LimitOrderItems.
 */
@Composable
private fun MarketOrderItems(
    order: MarketPurchase,
    showBreakup: Boolean = false,
    breakupValue: Long = 0,
    isEditing: Boolean = false,
    isRestrictedProduct: Boolean = false,
    onQuantityEditClick: () -> Unit = {},
) {
    QuantityAndValue(
        purchaseUnit = order.purchaseUnit,
        quantity = order.quantity.toString(),
        estimatedValue = order.estimatedValue,
        amount = order.amount,
        showBreakup = showBreakup,
        breakupValue = breakupValue.toString(),
        breakupAmount = (order.quantity - breakupValue).toString(),
        isEditing = isEditing,
        isRestrictedProduct = isRestrictedProduct,
        onQuantityEditClick = onQuantityEditClick,
    )
}

/**
 * Entry point: renders the price rows matching the runtime type of orderInfo. The showBreakup,
 * breakupValue, isEditing, isRestrictedProduct and edit-callback values reach only the four
 * purchase types, while transactionType is used only by the two group types.
 */
@Composable
fun PriceSection(
    modifier: Modifier = Modifier,
    orderInfo: EstimatedOrder,
    transactionType: TransactionType,
    showBreakup: Boolean = false,
    isEditing: Boolean = false,
    breakupValue: Long = 0,
    isRestrictedProduct: Boolean = false,
    onQuantityEditClick: () -> Unit = {},
) {
    // The caller's modifier is applied first and fillMaxWidth is chained after it, so the box
    // always spans the width it is offered.
    Box(
        modifier = modifier.then(Modifier.fillMaxWidth()),
        contentAlignment = Alignment.TopStart,
    ) {
        // This Column is the only container the helper composables emit into, so they rely on it
        // for vertical stacking.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Branches are tested top to bottom and the first matching type wins; an
            // EstimatedOrder of any unlisted type leaves the column empty.
            when (orderInfo) {
                is MarketPurchase -> {
                    MarketOrderItems(
                        order = orderInfo,
                        showBreakup = showBreakup,
                        breakupValue = breakupValue,
                        isEditing = isEditing,
                        isRestrictedProduct = isRestrictedProduct,
                        onQuantityEditClick = onQuantityEditClick,
                    )
                }

                is LimitPurchase -> {
                    LimitOrderItems(
                        order = orderInfo,
                        showBreakup = showBreakup,
                        breakupValue = breakupValue,
                        isEditing = isEditing,
                        isRestrictedProduct = isRestrictedProduct,
                        onQuantityEditClick = onQuantityEditClick,
                    )
                }

                is MarketTriggerPurchase -> {
                    StopLossMarketOrderItems(
                        order = orderInfo,
                        showBreakup = showBreakup,
                        breakupValue = breakupValue,
                        isEditing = isEditing,
                        isRestrictedProduct = isRestrictedProduct,
                        onQuantityEditClick = onQuantityEditClick,
                    )
                }

                is LimitTriggerPurchase -> {
                    StopLossLimitOrderItems(
                        order = orderInfo,
                        showBreakup = showBreakup,
                        breakupValue = breakupValue,
                        isEditing = isEditing,
                        isRestrictedProduct = isRestrictedProduct,
                        onQuantityEditClick = onQuantityEditClick,
                    )
                }

                is MarketProfitLossOrder -> {
                    // The group kind is read from the order itself, so the caller cannot choose a
                    // different layout for it.
                    GroupMarketOrderItems(
                        order = orderInfo,
                        transactionType = transactionType,
                        complexOrderKind = orderInfo.groupOrder,
                    )
                }

                is ProfitLossOrder -> {
                    GroupLimitOrderItems(
                        order = orderInfo,
                        transactionType = transactionType,
                        complexOrderKind = orderInfo.groupOrder,
                    )
                }

                else -> {}
            }
        }
    }
}

// Quantity-based orders show quantity, optional breakup and estimated value; amount-based ones show amount and quantity.
@Composable
fun QuantityAndValue(
    purchaseUnit: QuantityMode,
    quantity: String,
    estimatedValue: String,
    amount: String,
    showBreakup: Boolean = false,
    breakupValue: String = String.empty(),
    breakupAmount: String = String.empty(),
    isEditing: Boolean = false,
    isRestrictedProduct: Boolean = false,
    onQuantityEditClick: () -> Unit = {},
) {
    // Only QuantityMode.Quantity takes this branch; every other purchase unit falls through to the
    // amount layout.
    if (purchaseUnit ==
        QuantityMode.Quantity
    ) {
        NameWithValue(
            name = stringResource(Strings.quantityLabel),
            value = quantity,
            modifier = Modifier.height(fieldWidth),
        )
        // Breakup rows appear only on request, are indented by small spacing, and use one tertiary
        // caption style for both name and value so they stay visually subordinate.
        if (showBreakup) {
            val valueTextStyleForBreakup =
                ApeTheme.typography.caption().copy(color = ApeTheme.colors.textTertiary())
            NameWithValue(
                name = stringResource(Strings.breakupValueLabel),
                value = breakupValue,
                modifier = Modifier.height(smallFieldWidth).padding(start = ApeTheme.spacing.small()),
                nameStyle = valueTextStyleForBreakup,
                valueStyle = valueTextStyleForBreakup,
            )
            NameWithValue(
                name = stringResource(Strings.breakupAmountLabel),
                value = breakupAmount,
                modifier = Modifier.height(smallFieldWidth).padding(start = ApeTheme.spacing.small()),
                nameStyle = valueTextStyleForBreakup,
                valueStyle = valueTextStyleForBreakup,
            )
        }
        // The row is tappable only when editing and the product is not restricted; for example,
        // isEditing true with isRestrictedProduct true gives a non-clickable row. The raw
        // estimatedValue string is wrapped with amountFormat here.
        NameWithValue(
            name = stringResource(Strings.estimatedValueLabel),
            value = stringResource(Strings.amountFormat, estimatedValue),
            modifier = Modifier.height(fieldWidth),
            isClickable = isEditing && !isRestrictedProduct,
            onClick = onQuantityEditClick,
        )
    } else {
        // In amount mode the breakup rows and the clickable row never appear, so showBreakup, the
        // breakup strings, isEditing and onQuantityEditClick have no effect.
        NameWithValue(
            name = stringResource(Strings.amountLabel),
            value = stringResource(Strings.amountFormat, amount),
            modifier = Modifier.height(fieldWidth),
        )
        NameWithValue(
            name = stringResource(Strings.amountQuantityLabel),
            value = quantity,
            modifier = Modifier.height(fieldWidth),
        )
    }
}

/**
 * Section header: the title, a space, then the upper-cased transaction-type label in that type's
 * colour, followed by a medium gap and a Divider in the same row.
 */
@Composable
private fun SLBPHeader(
    modifier: Modifier = Modifier,
    title: String,
    transactionType: TransactionType,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The base style colours the title with the tertiary text colour, and the SpanStyle below
        // overrides only the colour of the type label.
        BasicApeText(
            text =
                buildAnnotatedString {
                    append(title)
                    // The single space keeps the title and the coloured label from running
                    // together, since both sit in one annotated string.
                    append(" ")
                    withStyle(
                        SpanStyle(
                            color = transactionType.color(),
                        ),
                    ) {
                        // Kotlin's uppercase() is locale-invariant, so the label is upper-cased
                        // the same way whatever the device locale is.
                        append(transactionType.getLabel(LocalContext.current).uppercase())
                    }
                },
            style = ApeTheme.typography.title().copy(color = ApeTheme.colors.textTertiary()),
        )
        Spacer(Modifier.width(ApeTheme.spacing.medium()))

        Divider()
    }
}

/**
 * Stop-loss limit orders show two price rows, trigger first and limit second, both through
 * formatFloatWithDefaults, before the shared quantity and value rows.
 */
@Composable
private fun StopLossLimitOrderItems(
    order: LimitTriggerPurchase,
    showBreakup: Boolean = false,
    breakupValue: Long = 0,
    isEditing: Boolean = false,
    isRestrictedProduct: Boolean = false,
    onQuantityEditClick: () -> Unit = {},
) {
    NameWithValue(
        name = stringResource(Strings.triggerPriceLabel),
        value =
            order.triggerPrice.formatFloatWithDefaults(),
        modifier = Modifier.height(fieldWidth),
    )
    NameWithValue(
        name = stringResource(Strings.limitPriceLabel),
        value = order.limitPrice.formatFloatWithDefaults(),
        modifier = Modifier.height(fieldWidth),
    )
    QuantityAndValue(
        purchaseUnit = order.purchaseUnit,
        quantity = order.quantity.toString(),
        estimatedValue = order.estimatedValue,
        amount = order.amount,
        showBreakup = showBreakup,
        breakupValue = breakupValue.toString(),
        breakupAmount = (order.quantity - breakupValue).toString(),
        isEditing = isEditing,
        isRestrictedProduct = isRestrictedProduct,
        onQuantityEditClick = onQuantityEditClick,
    )
}

/**
 * Stop-loss market orders have only the trigger price row before the shared quantity and value
 * rows, because no limit price applies.
 */
@Composable
private fun StopLossMarketOrderItems(
    order: MarketTriggerPurchase,
    showBreakup: Boolean = false,
    breakupValue: Long = 0,
    isEditing: Boolean = false,
    isRestrictedProduct: Boolean = false,
    onQuantityEditClick: () -> Unit = {},
) {
    NameWithValue(
        name = stringResource(Strings.triggerPriceLabel),
        value =
            order.triggerPrice.formatFloatWithDefaults(),
        modifier = Modifier.height(fieldWidth),
    )
    QuantityAndValue(
        purchaseUnit = order.purchaseUnit,
        quantity = order.quantity.toString(),
        estimatedValue = order.estimatedValue,
        amount = order.amount,
        showBreakup = showBreakup,
        breakupValue = breakupValue.toString(),
        breakupAmount = (order.quantity - breakupValue).toString(),
        isEditing = isEditing,
        isRestrictedProduct = isRestrictedProduct,
        onQuantityEditClick = onQuantityEditClick,
    )
}

/**
 * Two full-width rows separated by a large gap: the loss row uses the negative colour for its
 * formatted amount, the profit row the positive colour. Each row's right-hand value comes from
 * Float.toString.
 */
@Composable
private fun TriggerPriceSection(
    modifier: Modifier = Modifier,
    lossAmount: Double,
    profitAmount: Double,
    lossPercent: Float,
    profitPercent: Float,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ApeText(
                    text = stringResource(Strings.lossTriggerLabel),
                    style = ApeTheme.typography.label().copy(color = ApeTheme.colors.textPrimary()),
                )
                Spacer(Modifier.height(ApeTheme.spacing.medium()))
                ApeText(
                    text =
                        stringResource(
                            Strings.lossAmountFormat,
                            AmountFormatter.formatAmount(lossAmount),
                        ),
                    style = ApeTheme.typography.caption().copy(color = ApeTheme.colors.negative()),
                )
            }
            // Shows whatever float the caller passed, unformatted; from the bracket callers in
            // this file that is the loss trigger price.
            ApeText(
                text = lossPercent.toString(),
                style = ApeTheme.typography.body().copy(color = ApeTheme.colors.textPrimary()),
            )
        }
        // The large gap gives the two rows room beside the lollipop line, whose segments and label
        // sit between them.
        Spacer(Modifier.height(ApeTheme.spacing.large()))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ApeText(
                    text = stringResource(Strings.profitTriggerLabel),
                    style = ApeTheme.typography.label().copy(color = ApeTheme.colors.textPrimary()),
                )
                Spacer(Modifier.height(ApeTheme.spacing.medium()))
                ApeText(
                    text =
                        stringResource(
                            Strings.profitAmountFormat,
                            AmountFormatter.formatAmount(profitAmount),
                        ),
                    style = ApeTheme.typography.caption().copy(color = ApeTheme.colors.positive()),
                )
            }
            // Like the loss row, the profit value is unformatted Float.toString output, so 250f
            // renders as "250.0".
            ApeText(
                text = profitPercent.toString(),
                style = ApeTheme.typography.body().copy(color = ApeTheme.colors.textPrimary()),
            )
        }
    }
}
