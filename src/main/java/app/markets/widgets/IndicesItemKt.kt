/*
 * Composables that draw 208 by 208 dp market index cards and a matching "view all" card.
 * indicesItem stacks three parts inside one fixed-size column: a header with the index name, a
 * trend arrow, a title and a subtitle; a read-only one-day line chart; and an advance/decline
 * summary built from IxsaVoData. The single TrendType status sets the card background, the arrow
 * tint and the header text colour through the imported extension functions. The cards hold no
 * state of their own, and every click is passed straight back to the caller's lambda.
 */
package app.markets.widgets

import androidx.compose.foundation.background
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
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valdano.markets.AdvanceDecliners
import com.valdano.markets.MarketConstants
import com.valdano.markets.R
import com.valdano.veldevia.common.util.TrendType
import com.valdano.veldevia.common.util.bgColor as scripBackgroundColor
import com.valdano.veldevia.common.util.iconColor as scripIconColor
import com.valdano.veldevia.common.util.textColor as scripTextColor
import util.format.formatNumber
import app.layout2.IxsaVoData
import app.layout2.ResizableLayout
import chart.lineChart.type.ChartType
import app.chart.linechart.LineChartWidget
import app.theme.ApeTheme
import ape.image.ApeImage
import ape.text.ApeText

/**
 * itemWidth and itemHeight are shared by both cards, so a "view all" card is the same size as the
 * index cards beside it.
 */
private val itemWidth = 208.dp
private val itemHeight = 208.dp
private val spacerSize = 56.dp

/**
 * The opt-in is needed because the Material Card overload that takes onClick is marked
 * experimental. The label is the MarketConstants value, not a string resource, so it is not
 * localized through resources.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun viewAllItem(viewAllClick: () -> Unit) {
    Card(
        onClick = viewAllClick,
        modifier =
        Modifier
            .height(itemHeight)
            .width(itemWidth),
        backgroundColor = ApeTheme.colors.cardBackground,
        elevation = 0.dp
    ) {
        ApeText(
            text = MarketConstants.VIEW_ALL,
            style = ApeTheme.typography.labelLarge
        )
    }
}


/**
 * instrumentId, exchange, priceInfo and chartTime are not drawn here and go straight to
 * LineChartWidget. chartTime is nullable and is passed on unchanged as refreshTimeMillis.
 */
@Composable
fun indicesItem(
    modifier: Modifier,
    name: String,
    title: String,
    subtitle: String,
    ixsaVoData: IxsaVoData,
    status: TrendType,
    instrumentId: String,
    exchange: String,
    priceInfo: ResizableLayout,
    chartTime: Long?,
    onClick: () -> Unit,
) {
    // The caller's modifier is placed outside the fixed size and the click handling. A click
    // anywhere on the card calls onClick, which is why this Card does not need the experimental
    // onClick overload.
    Card(
        modifier = modifier.then(
            Modifier
                .height(itemHeight)
                .width(itemWidth)
                .clickable { onClick() }
        ),
        backgroundColor = status.scripBackgroundColor(),
        elevation = 0.dp
    ) {
        // The background colour is painted again here with RoundedCornerShape(spacing.small), so
        // the rounded fill matches the card colour chosen by status.
        Column(
            modifier = Modifier.then(
                Modifier
                    .background(
                        status.scripBackgroundColor(),
                        RoundedCornerShape(ApeTheme.spacing.small)
                    )
                    .height(itemHeight)
                    .width(itemWidth)
            )
        ) {
            // The bottom padding is only xSmall, which keeps the header close to the chart below
            // it.
            Column(
                modifier = Modifier
                    .padding(
                        start = ApeTheme.spacing.medium,
                        top = ApeTheme.spacing.large,
                        end = ApeTheme.spacing.medium,
                        bottom = ApeTheme.spacing.xSmall,
                    )
            ) {
                indicesTitle(
                    modifier = Modifier,
                    name = name,
                    status = status
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    Spacer(Modifier.width(ApeTheme.spacing.small))
                    Row(verticalAlignment = Alignment.Top) {
                        // The when covers every TrendType case. Positive and Negative share one
                        // arrow drawable and differ only in the rotation applied below, while
                        // Default gets the neutral icon.
                        val icon = when (status) {
                            TrendType.Positive -> painterResource(R.drawable.ic_trend_arrow)
                            TrendType.Negative -> painterResource(R.drawable.ic_trend_arrow)
                            TrendType.Default -> painterResource(R.drawable.ic_trend_neutral)
                        }
                        ApeImage(
                            painter = icon,
                            contentDescription = "desc",
                            // A falling index shows the same arrow turned upside down
                            modifier = Modifier
                                .padding(top = ApeTheme.spacing.small)
                                .rotate(if (status == TrendType.Negative) 180f else 0f),
                            colorFilter = ColorFilter.tint(status.scripIconColor())
                        )
                        Spacer(Modifier.width(ApeTheme.spacing.xxSmall))
                        Column {
                            ApeText(
                                text = title,
                                style = ApeTheme.typography.bodyLarge.copy(color = status.scripTextColor())
                            )
                            Spacer(Modifier.height(ApeTheme.spacing.xSmall))
                            ApeText(
                                text = subtitle,
                                style = ApeTheme.typography.bodySmall.copy(color = status.scripTextColor())
                            )
                        }
                    }
                }
            }
            // weight(1f) gives the chart whatever height is left in the 208 dp column after the
            // header and the footer are measured. A longer title or subtitle therefore makes the
            // chart shorter instead of making the card taller. The chart period is always ONE_DAY.
            LineChartWidget(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(vertical = ApeTheme.spacing.xSmall),
                instrumentId = instrumentId,
                exchange = exchange,
                chartType = ChartType.ONE_DAY,
                resizableLayout = priceInfo,
                lineWidth = 1f,
                isReadOnly = true,
                refreshTimeMillis = chartTime
            )
            // The footer takes large bottom padding, which balances the large top padding of the
            // header.
            Column(
                modifier = Modifier
                    .padding(
                        start = ApeTheme.spacing.medium,
                        top = ApeTheme.spacing.xxSmall,
                        end = ApeTheme.spacing.medium,
                        bottom = ApeTheme.spacing.large,
                    )
                    .fillMaxWidth()
            ) {
                Column(
                    modifier = Modifier
                        .padding(bottom = ApeTheme.spacing.xxSmall)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = ApeTheme.spacing.xSmall),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // The advance count sits on the left and the decline count on the right
                        // because of SpaceBetween. Their colours come from the theme, not from
                        // status, so they stay green and red even when the index itself is
                        // neutral.
                        ApeText(
                            text = ixsaVoData.advance.formatNumber(showCommas = true, trimZeros = true),
                            style = ApeTheme.typography.labelSmall.copy(color = ApeTheme.colors.positive)
                        )
                        ApeText(
                            text = ixsaVoData.decline.formatNumber(showCommas = true, trimZeros = true),
                            style = ApeTheme.typography.labelSmall.copy(color = ApeTheme.colors.negative)
                        )
                    }
                    Row(
                        modifier = Modifier
                            .padding(bottom = ApeTheme.spacing.xSmall),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This is the only child in its Row, so its weight gives it the full width
                        // of the row. The three counts are converted to floats for the bar, and
                        // the unchanged segment uses the neutral count.
                        AdvanceDecliners(
                            modifier = Modifier.weight(9f),
                            advance = ixsaVoData.advance.toFloat(),
                            decline = ixsaVoData.decline.toFloat(),
                            unchanged = ixsaVoData.neutral.toFloat()
                        )
                    }
                    // The labels use the same order and the same SpaceBetween arrangement as the
                    // counts row, so "advances" sits under the advance number and "declines" sits
                    // under the decline number.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        ApeText(
                            text = stringResource(R.string.advances),
                            style = ApeTheme.typography.labelSmall.copy(color = ApeTheme.colors.positive)
                        )
                        ApeText(
                            text = stringResource(R.string.declines),
                            style = ApeTheme.typography.labelSmall.copy(color = ApeTheme.colors.negative)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws the index name in titleMedium with the theme's primary text colour, so the name is not
 * tinted by the trend. It then adds an xSmall gap before the trend row that indicesItem places
 * below it.
 */
@Composable
fun indicesTitle(
    modifier: Modifier,
    name: String,
    status: TrendType
) {
    Column(
        modifier = modifier.then(Modifier)
    ) {
        ApeText(
            text = name,
            style = ApeTheme.typography.titleMedium.copy(color = ApeTheme.colors.textPrimary)
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.xSmall))
    }
}
