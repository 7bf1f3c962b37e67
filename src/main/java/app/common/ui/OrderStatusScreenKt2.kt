/*
 * Builds the order status screen: a centred column with a status icon or spinner, a status title,
 * an optional rejection note, the product, order id and order summary, and optional links, plus
 * close, auto-close or retry controls pinned to the bottom. The caller supplies every condition as
 * a callback, so the screen only decides layout. Status text, colour and icon come from
 * ZennoVioDetailsUtil extensions on the status. orderDescription turns order type, side, quantity
 * and prices into one sentence, and orderSideName supplies the localized side word for it.
 */
package app.common.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.ape.button.AldaNorFWPrimaryLarge
import ape.buttons.ButtonStyle as AldaNorStyle
import ape.text.ApeText
import ape.textbutton.renderRegularTextButton as ApeTextButtonRegular
import app.ralritro.apeSpacing
import app.delivery.ExitReason
import app.format.AmountFormatter
import app.orderform.OrderType
import app.orderform.PlaceOrderContext
import app.orderform.ProductType
import app.orderform.TransactionType
import app.orders.mapping.ZennoVioDetailsUtil
import app.orders2.OrderStatus
import app.theme.ApeTheme
import app.ui.buttons.fullWidthSecondaryLarge as AldaNorFWSecondaryLarge
import app.ui.info.InfoLinkText
import app.ui.util.empty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.valdano.veldevia.common.util.toTitleCase
import java.util.concurrent.TimeUnit
import orders2.RejectionInfo

/**
 * Edge length shared by the Lottie icon and the circular spinner, so switching between them keeps
 * the layout the same size.
 */
private val loaderSize = 56.dp

/**
 * Used only as the width of the short divider under the status block.
 */
private val sectionSpacing = 40.dp

/**
 * Three seconds, 3000 ms; it is converted to Int for the tween that widens the auto-close fill.
 */
val animationDurationMillis: Long = TimeUnit.SECONDS.toMillis(3L)

@Composable
fun orderStatusScreenPage(
    orderResponse: OrderResponse,
    placeOrderContext: PlaceOrderContext,
    orderStatusInfo: OrderStatusInfo,
    isLandscape: Boolean,
    isCompact: Boolean,
    onCloseClick: () -> Unit,
    onRetryClick: () -> Unit,
    onViewDetailsClick: () -> Unit,
    onLearnMoreClick: () -> Unit,
    isOrderPendingOrExecuted: () -> Boolean,
    hasOrderBeenRejected: () -> Boolean,
    hasOrderBeenFailed: () -> Boolean,
    shouldAutoCloseOrderStatus: () -> Boolean,
    shouldDisplayOrderConfirmationTakingLongerMessage: (Boolean) -> Boolean,
    shouldDisplayOrderRejectionMessage: () -> Boolean,
    getOrderRejectionErrorMessage: (RejectionInfo) -> String
) {

    // Keyed on the status, so the icon resource is looked up again only when the status changes;
    // the result is passed as a raw resource to Lottie below.
    val rotationAngle by remember(orderStatusInfo.status) {
        derivedStateOf { with(ZennoVioDetailsUtil) { orderStatusInfo.status.getOrderConfirmationStatusIcon() } }
    }

    // The composition loads asynchronously and may be null until the raw resource is ready, in
    // which case LottieAnimation draws nothing.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rotationAngle))

    // Target width for the auto-close fill: zero when not compact, otherwise the screen width
    // minus spacing on both sides. For example, a 360dp screen with 16dp spacing gives 328dp.
    val screenWidth = when (isCompact) {
        false -> 0.dp
        true -> LocalConfiguration.current.screenWidthDp.dp - ApeTheme.spacing.spacing * 2
    }

    // animateDpAsState starts at the first target and animates linearly over 3000 ms only when
    // screenWidth changes. A switch from not compact to compact therefore grows the fill from 0dp
    // to the full width.
    val closeButtonWidth by animateDpAsState(
        targetValue = screenWidth,
        animationSpec = tween(durationMillis = animationDurationMillis.toInt(), easing = LinearEasing),
        label = "Close Button Animation"
    )

    // The centred column and the bottom-aligned overlays share this Box, so the bottom controls
    // can sit on top of the column's lower area.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(ApeTheme.spacing.spacing)
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The spinner shows while the order is still being placed or modified, and the status
            // icon shows for every other status.
            if (orderStatusInfo.status != OrderStatus.PLACING && orderStatusInfo.status != OrderStatus.MODIFYING) {
                // Keying on the icon resource gives the animation a fresh node whenever the status
                // maps to a different icon.
                key(rotationAngle) {
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier.size(loaderSize)
                    )
                }
            } else {
                CircularProgressIndicator(
                    modifier = Modifier.size(loaderSize),
                    color = ApeTheme.colors.loader
                )
            }

            Spacer(Modifier.height(ApeTheme.spacing.spacing))

            // Orders opened in Modify context get the modification wording; every other context
            // uses the plain confirmation wording.
            val message = if (placeOrderContext == PlaceOrderContext.Modify) {
                with(ZennoVioDetailsUtil) { orderStatusInfo.status.getModificationOrderConfirmationStatusText() }
            } else {
                with(ZennoVioDetailsUtil) { orderStatusInfo.status.getOrderConfirmationStatusText() }
            }

            ApeText(
                text = message,
                style = ApeTheme.typography.title.copy(
                    color = with(ZennoVioDetailsUtil) { orderStatusInfo.status.getOrderConfirmationStatusColor() }
                )
            )

            // Three gates apply: the predicate must pass, rejectionInfo must be non-null and the
            // mapped text must not be blank. If any of them fails, nothing is added, not even the
            // spacer.
            if (shouldDisplayOrderRejectionMessage()) {
                orderStatusInfo.rejectionInfo?.let { rejectionInfo ->
                    val rejectionMessage = getOrderRejectionErrorMessage(rejectionInfo)
                    if (rejectionMessage.isNotBlank()) {
                        Spacer(Modifier.height(apeSpacing.small))

                        ApeText(
                            text = rejectionMessage,
                            style = ApeTheme.typography.caption.copy(
                                color = ApeTheme.colors.error,
                                textAlign = TextAlign.Center
                            )
                        )
                    }
                }
            }

            Spacer(Modifier.height(apeSpacing.large))

            Box(
                modifier = Modifier
                    .width(sectionSpacing)
                    .height(ApeTheme.spacing.stroke)
                    .background(ApeTheme.colors.divider)
            )

            Spacer(Modifier.height(apeSpacing.large))

            // Min intrinsic height lets the fillMaxHeight separator below take the text's height
            // instead of stretching the row.
            Row(modifier = Modifier.height(IntrinsicSize.Min)) {
                // The enum constant name is shown as it is, without localization.
                ApeText(
                    text = orderResponse.productType.name,
                    modifier = Modifier,
                    style = ApeTheme.typography.caption.copy(
                        color = ApeTheme.colors.textSecondary,
                        textAlign = TextAlign.End
                    )
                )

                Spacer(Modifier.width(apeSpacing.extraSmall))

                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(ApeTheme.spacing.stroke)
                        .background(ApeTheme.colors.textSecondary)
                )

                Spacer(Modifier.width(apeSpacing.extraSmall))

                ApeText(
                    text = orderResponse.orderId,
                    modifier = Modifier,
                    style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            Spacer(Modifier.height(apeSpacing.extraSmall))

            // Both prices are parsed and formatted whatever the order type. Text that does not
            // parse becomes 0f, so "abc" is formatted as zero, and orderDescription picks which
            // values it uses.
            ApeText(
                text = orderDescription(
                    orderType = orderResponse.orderType,
                    transactionType = orderResponse.transactionType,
                    qty = orderResponse.qty,
                    price = AmountFormatter.formatAmountFloat(orderResponse.limitPrice.toFloatOrNull() ?: 0f),
                    triggerPrice = AmountFormatter.formatAmountFloat(orderResponse.triggerPrice.toFloatOrNull() ?: 0f)
                ),
                style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary)
            )

            // Rejected orders get a view-details link in the column, in addition to the close
            // button drawn at the bottom.
            if (hasOrderBeenRejected()) {
                Spacer(Modifier.height(apeSpacing.large))

                ApeTextButtonRegular(
                    text = stringResource(R.string.view_details),
                    onClick = onViewDetailsClick
                )
            }

            // The exit information appears only for pending or executed Delivery SELL orders; BUY
            // orders and other product types never show it.
            if (
                isOrderPendingOrExecuted() &&
                orderResponse.productType == ProductType.Delivery &&
                orderResponse.transactionType == TransactionType.SELL
            ) {
                Spacer(Modifier.height(apeSpacing.large))

                InfoLinkText(
                    text = exitInfoText(ExitReason.DeliveryExit),
                    linkText = stringResource(R.string.learn_more),
                    onLinkClick = { onLearnMoreClick() }
                )
            }
        }

        // isLandscape goes to the caller's predicate. The bottom padding of button height plus
        // small spacing keeps the message just above the close button aligned to the same bottom
        // edge.
        if (shouldDisplayOrderConfirmationTakingLongerMessage(isLandscape)) {
            ApeText(
                text = stringResource(
                    R.string.order_taking_longer,
                    orderStatusInfo.status.label.toTitleCase()
                ),
                style = ApeTheme.typography.caption.copy(
                    color = ApeTheme.colors.textSecondary,
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier
                    .padding(
                        start = ApeTheme.spacing.spacing,
                        end = ApeTheme.spacing.spacing,
                        bottom = ApeTheme.spacing.buttonHeight + ApeTheme.spacing.small
                    )
                    .align(Alignment.BottomCenter)
            )

            AldaNorFWPrimaryLarge(
                text = stringResource(R.string.close),
                buttonStyle = AldaNorStyle.BRAND_PRIMARY,
                modifier = Modifier
                    .padding(apeSpacing.large)
                    .align(Alignment.BottomCenter),
                onClick = { onCloseClick() }
            )
        }

        // The fill is drawn first but has zIndex 1, so it stays above the outlined button declared
        // after it. BottomStart makes it grow from the left edge as closeButtonWidth increases.
        if (shouldAutoCloseOrderStatus()) {
            // Translucent fill over the close button, widening over the auto-close duration
            Box(
                modifier = Modifier
                    .zIndex(1f)
                    .padding(apeSpacing.large)
                    .align(Alignment.BottomStart)
                    .background(ApeTheme.colors.accent.copy(alpha = 0.1f))
                    .width(closeButtonWidth)
                    .height(ApeTheme.spacing.buttonHeight)
            )

            // The border is drawn before the clip and the background after it, so the surface fill
            // is rounded inside the outline. Tapping calls the same onCloseClick as the other
            // close buttons.
            Box(
                modifier = Modifier
                    .padding(apeSpacing.large)
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(ApeTheme.spacing.buttonHeight)
                    .border(
                        width = apeSpacing.borderWidth,
                        color = ApeTheme.colors.border,
                        shape = RoundedCornerShape(apeSpacing.small)
                    )
                    .clip(RoundedCornerShape(apeSpacing.small))
                    .background(ApeTheme.colors.surface)
                    .clickable { onCloseClick() },
                contentAlignment = Alignment.Center
            ) {
                ApeText(
                    text = stringResource(R.string.close),
                    style = ApeTheme.typography.button.copy(color = ApeTheme.colors.textAccent)
                )
            }
        }

        // Each bottom-control predicate is checked on its own; any that are true draw at the same
        // bottom position, and later ones are stacked over earlier ones.
        if (hasOrderBeenRejected()) {
            AldaNorFWPrimaryLarge(
                text = stringResource(R.string.close),
                buttonStyle = AldaNorStyle.BRAND_PRIMARY,
                modifier = Modifier
                    .padding(apeSpacing.large)
                    .align(Alignment.BottomCenter),
                onClick = { onCloseClick() }
            )
        }

        // Failed orders get a retry button whose label is uppercased here, with the secondary
        // style and the brand-primary button style.
        if (hasOrderBeenFailed()) {
            AldaNorFWSecondaryLarge(
                text = stringResource(R.string.retry).uppercase(),
                buttonStyle = AldaNorStyle.BRAND_PRIMARY,
                modifier = Modifier
                    .padding(apeSpacing.large)
                    .align(Alignment.BottomCenter),
                onClick = { onRetryClick() }
            )
        }
    }
}

/**
 * Selects a string resource by order type and fills in the title-cased side, the quantity and, as
 * needed, the limit and trigger prices. For example, StopLossLimit with SELL and qty 5 passes the
 * side word, 5, the price and the trigger price, in that order. Order types not listed give an
 * empty string.
 */
@Composable
private fun orderDescription(
    orderType: OrderType,
    transactionType: TransactionType,
    qty: Long,
    price: String,
    triggerPrice: String
): String {
    return when (orderType) {
        OrderType.RegularMarket -> {
            stringResource(
                R.string.order_description_market,
                orderSideName(transactionType).toTitleCase(),
                qty
            )
        }

        OrderType.RegularLimit -> {
            stringResource(
                R.string.order_description_limit,
                orderSideName(transactionType).toTitleCase(),
                qty,
                price
            )
        }

        OrderType.StopLossMarket -> {
            stringResource(
                R.string.order_description_sl_market,
                orderSideName(transactionType).toTitleCase(),
                qty,
                triggerPrice
            )
        }

        OrderType.StopLossLimit -> {
            stringResource(
                R.string.order_description_sl_limit,
                orderSideName(transactionType).toTitleCase(),
                qty,
                price,
                triggerPrice
            )
        }

        else -> String.empty()
    }
}

/**
 * Maps BUY and SELL to their localized words and any other transaction type to an empty string,
 * which the caller then title-cases.
 */
@Composable
private fun orderSideName(transactionType: TransactionType): String {
    return when (transactionType) {
        TransactionType.BUY -> stringResource(R.string.buy)
        TransactionType.SELL -> stringResource(R.string.sell)
        else -> ""
    }
}
