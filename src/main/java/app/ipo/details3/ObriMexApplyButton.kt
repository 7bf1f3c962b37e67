/*
 * Shows an IPO bidding panel inside an elevated surface: a headline, bid dates, remaining time, a
 * clickable subscription summary and an apply button, top to bottom. Each section comes from a
 * nullable field of IpoBiddingCard and is drawn with its trailing spacer only when that field is
 * non-null. The private subscription row is only used by ObriMexApplyButton. No state is kept
 * here, and both clicks go straight to the caller's lambdas.
 */
package app.ipo.details3

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.ape.button.AldaNorFWPrimaryLarge
import app.theme.ApeTheme
import app.viewmodel2.IpoBiddingCard
import app.theme.ColorTokens.toColor as resolveColor
import com.valdano.veldevia.common.util.formatTwoDecimals
import ape.buttons.ButtonStyle
import ape.text.ApeText
import app.ipo.details.R

/**
 * Fixed width of the subscription row, so it does not stretch to the surface's full width.
 */
private val cardWidth = 260.dp

/**
 * Draws one bordered, clickable row: a caption, then the multiplier in bold followed by the
 * subscription text in regular weight, and a dropdown icon at the far end. Tapping anywhere in the
 * row calls onClick.
 */
@Composable
private fun IpoBiddingSubscriptionCard(
    multiplier: Float,
    subscriptionText: String,
    textColor: Color,
    onClick: () -> Unit
) {
    val apeColor = ApeTheme.colors
    val typography = ApeTheme.typography
    val spacing = ApeTheme.spacing
    // Both styles take the same caller-supplied colour, so the multiplier and the text differ only
    // in weight.
    val textStyle1 = typography.bodyRegular.copy(color = textColor)
    val textStyle2 = typography.bodyBold.copy(color = textColor)
    // Order of modifiers matters: the border and clickable come before padding, so the outline and
    // the touch area cover the padded space too.
    Row(
        modifier =
            Modifier.border(
                width = 1.dp,
                color = Color(4292336348L),
                shape = RoundedCornerShape(8.dp)
            ).width(cardWidth).clickable { onClick() }
                .padding(start = spacing.spaceLarge, top = spacing.spaceMedium, end = spacing.spaceLarge, bottom = spacing.spaceMedium),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            ApeText(
                text = stringResource(R.string.subscription_card_title),
                style = typography.captionRegular.copy(color = apeColor.textTertiary)
            )

            ApeText(
                text = buildAnnotatedString {
                    withStyle(style = textStyle2.toSpanStyle()) {
                        // The trailing space after "x" separates the multiplier from the
                        // subscription text appended next in the same string.
                        append("${multiplier.formatTwoDecimals()}x ")
                    }

                    withStyle(style = textStyle1.toSpanStyle()) {
                        append(subscriptionText)
                    }
                }
            )
        }

        // Takes up the leftover width so the dropdown icon stays at the right edge whatever the
        // text length.
        Spacer(modifier = Modifier.weight(1f))

        Image(
            painter = painterResource(R.drawable.ic_dropdown),
            contentDescription = "Dropdown"
        )
    }
}

/**
 * Builds the bidding panel from ipoBiddingCard. onSubscriptionStatsClick fires from the
 * subscription row and onApplyBidClick from the apply button; neither is reachable when its
 * section is hidden.
 */
@Composable
fun ObriMexApplyButton(
    ipoBiddingCard: IpoBiddingCard,
    onSubscriptionStatsClick: () -> Unit,
    onApplyBidClick: () -> Unit
) {

    val apeColor = ApeTheme.colors
    val apeSpacing = ApeTheme.spacing

    Surface(
        modifier = Modifier.padding(horizontal = apeSpacing.spaceLarge, vertical = 0.dp),
        shape = RoundedCornerShape(apeSpacing.spaceMedium),
        elevation = apeSpacing.spaceXxSmall
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This top gap is always drawn, even when every optional section below is null.
            Spacer(modifier = Modifier.height(apeSpacing.spaceLarge))

            // Each optional block adds its own spacer, so an absent field leaves no empty gap in
            // the column.
            ipoBiddingCard.biddingMessage?.let {
                ApeText(
                    text = it,
                    style = ApeTheme.typography.titleBold.copy(color = apeColor.textPrimary)
                )

                Spacer(modifier = Modifier.height(apeSpacing.spaceSmall))
            }

            ipoBiddingCard.ipoBidDatesMessage?.let {
                ApeText(
                    text = it,
                    style = ApeTheme.typography.bodySmall.copy(color = apeColor.textSecondary)
                )

                Spacer(modifier = Modifier.height(apeSpacing.spaceSmall))
            }

            // This message brings its own text style instead of using a theme style.
            ipoBiddingCard.durationRemainingMessage?.let {
                ApeText(
                    text = it.text,
                    style = it.textStyle
                )

                Spacer(modifier = Modifier.height(apeSpacing.spaceXSmall))
            }

            // subscriptionText and subscriptionColor are read only when subscription is present,
            // and the subscription value is passed on as a Float multiplier.
            ipoBiddingCard.subscription?.let {
                IpoBiddingSubscriptionCard(
                    multiplier = it.toFloat(),
                    subscriptionText = ipoBiddingCard.subscriptionText,
                    textColor = resolveColor(ipoBiddingCard.subscriptionColor),
                    onClick = onSubscriptionStatsClick
                )

                Spacer(modifier = Modifier.height(apeSpacing.spaceLarge))
            }

            // The applyAs string is the button label; when it is null there is no apply button at
            // all.
            ipoBiddingCard.applyAs?.let {
                AldaNorFWPrimaryLarge(
                    modifier = Modifier
                        .padding(horizontal = apeSpacing.spaceXLarge),
                    text = it,
                    buttonStyle = ButtonStyle.BRAND_PRIMARY,
                    onClick = onApplyBidClick
                )

                Spacer(modifier = Modifier.height(apeSpacing.spaceLarge))
            }
        }
    }
}
