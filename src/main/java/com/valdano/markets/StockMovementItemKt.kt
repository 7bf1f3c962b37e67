/*
 * Renders the rows of stock-movement lists in Jetpack Compose. There are three public row layouts,
 * and each pairs a shared company block (logo, one-line title, symbol) with right-hand columns
 * sized by Row weights. Every row fills the width, calls onItemClick on tap, draws a bottom
 * divider through drawIndicatorLine and then pads its content. Numbers go through
 * formatFloatWithDefaults, and trend-dependent text takes its color from status.textColor(). Theme
 * values such as logoSize are read during composition, so these helpers only work inside a
 * composable.
 */
package com.valdano.markets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valdano.veldevia.common.util.TrendType
import com.valdano.veldevia.common.util.textColor
import killswitch.formatFloatWithDefaults
import avatar.ApeAvatarByUrl
import ape.text.ApeText
import app.theme.ApeTheme

/**
 * Divider thickness shared by all rows. Because it is not Dp.Hairline, drawIndicatorLine always
 * draws the line for these rows.
 */
private val borderWidth = 1.dp

/**
 * Lays out the logo, a gap, then title stacked over symbol. The title is capped at one ellipsized
 * line so a long company name cannot grow the row, while the symbol has no line limit. The
 * caller's modifier carries the Row weight that sets this block's share of the width.
 */
@Composable
private fun CompanyInfo(
    modifier: Modifier,
    url: String,
    title: String,
    symbol: String,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        CustomImage(url = url)
        Spacer(modifier = Modifier.width(width = ApeTheme.spacing.itemGap))
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            ApeText(
                text = title,
                style = ApeTheme.typography.titleStyle.copy(color = ApeTheme.colors.textPrimary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(height = ApeTheme.spacing.lineGap))
            ApeText(
                text = symbol,
                style = ApeTheme.typography.captionStyle.copy(color = ApeTheme.colors.textSecondary),
            )
        }
    }
}

/**
 * The same placeholder drawable serves as both the loading image and the error image, so an empty
 * or failing url still shows it. The size comes from the theme through logoSize.
 */
@Composable
private fun CustomImage(
    url: String,
) {
    ApeAvatarByUrl(
        url = url,
        contentDescription = stringResource(id = R.string.company_logo),
        size = logoSize,
        placeholder = painterResource(id = R.drawable.company_logo_placeholder),
        error = painterResource(id = R.drawable.company_logo_placeholder),
    )
}

/**
 * Row for the 52-week list. The company block gets 7 of 10 weight parts and the price column gets
 * 3. For example, 300dp left after padding splits into 210dp and 90dp.
 */
@Composable
fun StockMovement52Item(
    modifier: Modifier = Modifier,
    title: String,
    symbol: String,
    url: String,
    low52Week: Float,
    high52Week: Float,
    ltp: Float,
    status: TrendType,
    onItemClick: () -> Unit,
    ) {
    // Modifier order matters here. Clickable comes before padding, so taps register on the padded
    // area too. The divider is drawn before padding is applied, so it sits on the outer bottom
    // edge rather than under the content. The start inset is dividerInset plus itemGap, and the
    // end inset keeps its 0.dp default, so the line runs to the right edge.
    Box(modifier = modifier.then(
        Modifier
            .fillMaxWidth()
            .clickable { onItemClick() }
            .drawIndicatorLine(
                indicatorBorder = BorderStroke(borderWidth, ApeTheme.colors.divider),
                startY = ApeTheme.spacing.dividerInset + ApeTheme.spacing.itemGap,
            )
            .padding(all = ApeTheme.spacing.contentPadding)
    )) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CompanyInfo(
                modifier = Modifier.weight(7f),
                url = url,
                title = title,
                symbol = symbol
            )
            Column(modifier = Modifier.weight(3f)) {
                ApeText(
                    text = ltp.formatFloatWithDefaults(),
                    modifier = Modifier.fillMaxWidth(),
                    style = ApeTheme.typography.valueStyle.copy(
                        color = ApeTheme.colors.textEmphasis,
                        textAlign = TextAlign.End
                    ),
                    )

                // Joins low52Week, shown with a sign, directly to high52Week, shown as a signed
                // percentage in brackets. The whole caption is colored by status.
                ApeText(
                    text = "${low52Week.formatFloatWithDefaults(showSign = true)}${
                        high52Week.formatFloatWithDefaults(showSign = true, isPercentage = true, withBrackets = true)
                    }",
                    modifier = Modifier.fillMaxWidth(),
                    style = ApeTheme.typography.captionStyle.copy(color = status.textColor(), textAlign = TextAlign.End))
            }
        }
    }
}


/**
 * Row for the gainers list, with three weighted slots in the ratio 6:3:3. The company block gets
 * half the width and the two number columns a quarter each; for 360dp that is 180, 90 and 90. The
 * company block's end padding sits inside its own slot, so the columns keep their shares.
 */
@Composable
fun StockMovementGainersItem(
    modifier: Modifier = Modifier,
    title: String,
    symbol: String,
    url: String,
    change: Float,
    changePercent: Float,
    ltp: Float,
    status: TrendType,
    onItemClick: () -> Unit,
) {
    Box(modifier = modifier.then(
        Modifier
            .fillMaxWidth()
            .clickable { onItemClick() }
            .drawIndicatorLine(
                indicatorBorder = BorderStroke(borderWidth, ApeTheme.colors.divider),
                startY = ApeTheme.spacing.dividerInset + ApeTheme.spacing.itemGap,
            )
            .padding(all = ApeTheme.spacing.contentPadding)
    )) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CompanyInfo(
                modifier = Modifier
                    .weight(6f)
                    .padding(end = ApeTheme.spacing.contentPadding),
                url = url,
                title = title,
                symbol = symbol
            )
            Column(modifier = Modifier.weight(3f)) {
                // The signed percentage is the prominent line and the absolute change is the
                // caption. Both use the status color, so a gain and a loss look different.
                ApeText(
                    text = changePercent.formatFloatWithDefaults(showSign = true, isPercentage = true),
                    modifier = Modifier.fillMaxWidth(),
                    style = ApeTheme.typography.titleStyle.copy(color = status.textColor(), textAlign = TextAlign.End)
                )
                ApeText(
                    text = change.formatFloatWithDefaults(showSign = true),
                    modifier = Modifier.fillMaxWidth(),
                    style = ApeTheme.typography.captionStyle.copy(color = status.textColor(), textAlign = TextAlign.End))
            }
            // The last-traded price gets its own final slot. Its width comes from weight(3f), so
            // fillMaxWidth only makes the text span that slot for end alignment.
            ApeText(
                text = ltp.formatFloatWithDefaults(),
                modifier = Modifier.fillMaxWidth().weight(3f),
                style = ApeTheme.typography.valueStyle.copy(
                    color = ApeTheme.colors.textPrimary,
                    textAlign = TextAlign.End
                )
            )
        }
    }
}

/**
 * Row for the volume list, split 6:3:3 between the company block, the volume text and the price
 * column. volumeValue arrives already formatted and is shown centered as given.
 */
@Composable
fun StockMovementVolumeItem(
    modifier: Modifier = Modifier,
    title: String,
    symbol: String,
    url: String,
    volumeValue: String,
    change: Float,
    changePercent: Float,
    ltp: Float,
    status: TrendType,
    onItemClick: () -> Unit,
) {
    Box(modifier = modifier.then(
        Modifier
            .fillMaxWidth()
            .clickable { onItemClick() }
            .drawIndicatorLine(
                indicatorBorder = BorderStroke(borderWidth, ApeTheme.colors.divider),
                startY = ApeTheme.spacing.dividerInset + ApeTheme.spacing.itemGap,
            )
            .padding(all = ApeTheme.spacing.contentPadding)
    )) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CompanyInfo(
                modifier = Modifier.weight(6f),
                    url = url,
                    title = title,
                    symbol = symbol
            )
            ApeText(
                text = volumeValue,
                modifier = Modifier.weight(3f),
                style = ApeTheme.typography.titleStyle.copy(
                    color = ApeTheme.colors.textPrimary,
                    textAlign = TextAlign.Center
                )
            )
            Column(modifier = Modifier.weight(3f)) {
                ApeText(
                    text = ltp.formatFloatWithDefaults(),
                    modifier = Modifier.fillMaxWidth(),
                    style = ApeTheme.typography.valueStyle.copy(
                        color = ApeTheme.colors.textEmphasis,
                        textAlign = TextAlign.End
                    )
                )
                // The caption is the signed change followed directly by the signed percentage in
                // brackets, colored by status.
                ApeText(
                    text = "${change.formatFloatWithDefaults(showSign = true)}${changePercent.formatFloatWithDefaults(showSign = true, isPercentage = true, withBrackets = true)}",
                    modifier = Modifier.fillMaxWidth(),
                    style = ApeTheme.typography.captionStyle.copy(color = status.textColor(), textAlign = TextAlign.End))
            }
        }
    }
}

/**
 * Draws a horizontal line of the border's width along the bottom edge, after the content,
 * inset by [startY] from the start and [endY] from the end.
 */
fun Modifier.drawIndicatorLine(
    indicatorBorder: BorderStroke,
    startY: Dp = 0.dp,
    endY: Dp = 0.dp,
): Modifier {
    // The border's width becomes the stroke thickness; its brush supplies the paint.
    val height = indicatorBorder.width
    return this.drawWithContent {
        // The content is drawn first so the line is painted over it.
        drawContent()
        // Dp.Hairline equals 0.dp, so a zero-width border draws no line at all.
        if (height == Dp.Hairline) return@drawWithContent
        val strokeWidth = height.toPx()
        // The variable x holds the vertical position. Placing the stroke's center half a stroke
        // above the bottom keeps the whole stroke inside the bounds. For example, with a height of
        // 100px and a 3px stroke, x is 98.5, and the stroke covers 97 to 100.
        val x = size.height - strokeWidth / 2
        // startY and endY are used as horizontal insets from the left and right edges, converted
        // to pixels with the current density.
        drawLine(
            brush = indicatorBorder.brush,
            start = Offset(startY.toPx(), x),
            end = Offset(size.width - endY.toPx(), x),
            strokeWidth = strokeWidth,
        )
    }
}

private val logoSize: Dp
    @Composable get() = ApeTheme.spacing.logoSize
