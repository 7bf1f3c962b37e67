/*
 * Renders one order entry of a list as a Compose row. The row has three parts: a circular icon
 * loaded from a URL built from the item's ppRefId, a left block, and a right block. The left block
 * shows the name, the title, an optional line joining subtitle and LTP text, and an optional tag.
 * The right block shows the status in a colour converted from orderStatusColor, then the time and
 * a chevron. SingleLayerOrderItemSuccessWidget is the entry point: it wraps the row in a clickable
 * column that hands the item's fields to the caller's onClick, and draws a divider beneath only
 * when isEnabled is true.
 */
package com.valdano.veldevia.zennovio.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import ape.text.ApeText
import app.theme.ApeTheme
import ape.image.ApeImage as AppImage
import androidx.navigation.NavHostController
import app.watchlist.addnewtail.CircularImageView
import app.theme.ColorTokens.toColor as colorFromHex
import com.valdano.veldevia.common.util.getColorFilter as themedColorFilter
import com.valdano.veldevia.zennovio.R
import app.instrument.icon.ImageUrlBuilder
import app.result.fallback.SingleLayerOrderItem
import order.list.click.OrderListClickData

@Composable
fun OrderItemViewMainLegDescription(
    itemView: SingleLayerOrderItem,
    ltpText: String
) {
    Column(modifier = Modifier) {
        // The name is capped at one ellipsized line, while the title below has no line limit and
        // may wrap.
        ApeText(
            text = itemView.name,
            style = ApeTheme.typography.heading.copy(
                color = ApeTheme.colors.textPrimary
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.small))
        ApeText(
            text = itemView.title,
            style =
            ApeTheme.typography.body
                .copy(color = ApeTheme.colors.textSecondary)
        )
        // The line is drawn if either part is present; the " | " separator is added only when both
        // are.
        if (ltpText.isNotEmpty() || itemView.subTitle.isNotEmpty()) {
            Spacer(modifier = Modifier.height(ApeTheme.spacing.small))
            // With subTitle "A" and ltpText "B" this shows "A | B". With only "B" present it shows
            // just "B".
            ApeText(
                text = if (ltpText.isEmpty()) {
                    itemView.subTitle
                } else if (itemView.subTitle.isEmpty()) {
                    ltpText
                } else {
                    "${itemView.subTitle} | $ltpText"
                },
                style = ApeTheme.typography.caption.copy(
                    color = ApeTheme.colors.textPrimary
                )
            )
        }
        if (itemView.tag.isNotEmpty()) {
            Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))
            TagWidget(text = itemView.tag)
        }
    }
}

@Composable
fun OrderItemViewRightGroup(
    title: String,
    subTitle: String,
    color: Color,
) {
    // Min intrinsic height makes the Row as tall as its text column, so the fillMaxHeight Box
    // around the chevron stretches to that height and centres the arrow vertically.
    Row(modifier = Modifier.height(IntrinsicSize.Min)) {
        Column(horizontalAlignment = Alignment.End) {
            Text(
                text = title,
                style = ApeTheme.typography.label.copy(
                    color = color
                )
            )
            // This gap is added even when subTitle is empty, leaving a small space below the
            // title.
            Spacer(modifier = Modifier.height(ApeTheme.spacing.small))
            // Optional subTitle text
            if (subTitle.isNotEmpty()) {
                Text(
                    text = subTitle, textAlign = TextAlign.End, style = ApeTheme.typography.footnote
                        .copy(color = ApeTheme.colors.textPrimary)
                )
            }
        }
        Spacer(modifier = Modifier.width(ApeTheme.spacing.medium))
        // Right arrow icon at the end
        Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.CenterStart) {
            RightArrowWidget()
        }
    }
}

@Composable
fun RightArrowWidget() {
    // The chevron is tinted with the filter from getColorFilter so it follows the current theme.
    AppImage(
        painter = painterResource(id = R.drawable.ic_chevron_right),
        contentDescription = "details",
        colorFilter = themedColorFilter()
    )
}

@Composable
fun SingleLayerOrderItemSuccessWidget(
    itemView: SingleLayerOrderItem,
    isEnabled: Boolean,
    modifier: Modifier,
    navController: NavHostController,
    ltpText: String,
    onClick: (OrderListClickData) -> Unit,
) {
    Column(
        modifier = modifier.clickable {
            onClick(
                OrderListClickData(
                    itemView.ppRefId, itemView.name, itemView.route, itemView
                        .errorMessage, itemView.enabled
                )
            )
        }
    ) {
        Column(modifier = Modifier.padding(vertical = ApeTheme.spacing.large)) {
            SingleLayerOrderItemWidgetRow(itemView, ltpText)
        }
        // Divider below the row
        if (isEnabled) {
            Divider(color = ApeTheme.colors.divider)
        }
    }
}

@Composable
fun SingleLayerOrderItemWidgetRow(itemView: SingleLayerOrderItem, ltpText: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = ApeTheme.spacing.large, end = ApeTheme.spacing.medium)
    ) {

        // The icon URL depends only on ppRefId, so items with the same ppRefId show the same icon.
        val iconUrl = ImageUrlBuilder.buildIconUrl(
            pprefId = itemView.ppRefId
        )

        CircularImageView(
            modifier = Modifier.size(ApeTheme.spacing.iconSize),
            model = iconUrl,
            contentDescription = "details"
        )

        Spacer(modifier = Modifier.width(ApeTheme.spacing.medium))

        // Weight 1f gives the description whatever width is left after the icon, the spacers and
        // the right group are measured. A long name therefore ellipsizes instead of pushing the
        // status column off screen.
        Box(modifier = Modifier.weight(1f).padding(end = ApeTheme.spacing.medium)) {
            OrderItemViewMainLegDescription(
                itemView, ltpText
            )
        }

        Spacer(modifier = Modifier.width(ApeTheme.spacing.medium))

        // Status text and time form the right-aligned group. Its width comes from its own content,
        // not from the weight.
        OrderItemViewRightGroup(
            title = itemView.orderStatus,
            subTitle = itemView.time,
            color = colorFromHex(
                itemView.orderStatusColor
            ),
        )
    }
}

@Composable
private fun TagWidget(text: String) {
    // The background is applied before the padding, so the tag colour fills the padded area around
    // the text.
    ApeText(
        text = text,
        modifier = Modifier
            .background(
                color = ApeTheme.colors.tagBackground
            ).padding(
                horizontal = ApeTheme.spacing.small, vertical = ApeTheme.spacing.extraSmall
            ),
        style = ApeTheme.typography.label.copy(color = ApeTheme.colors.tagText),
    )
}
