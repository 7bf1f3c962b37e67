package app.chart2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ape.text.ApeText
import app.chart.MarketDepthData
import app.chart.MarketDepthEntry
import app.theme.ApeTheme
import util.format.formatNumber

/**
 * The market depth: the buy side beside the sell side, each under its three column labels with a
 * row per price level (price, orders, quantity) shaded by its share of the side's largest
 * quantity; the day's low and high below.
 */
@Composable
fun marketDepthChartWidget(data: MarketDepthData<String>, high: Double, low: Double) {
    Column(modifier = Modifier.fillMaxWidth().padding(ApeTheme.spacing.medium)) {
        Row {
            depthSide(data.buyAxisData, data.buyData, ApeTheme.colors.positive)
            depthSide(data.sellAxisData, data.sellData, ApeTheme.colors.negative)
        }
        Row(modifier = Modifier.padding(top = ApeTheme.spacing.medium)) {
            depthCell("${stringResource(R.string.low)} ${low.formatNumber()}", TextAlign.Start)
            depthCell("${stringResource(R.string.high)} ${high.formatNumber()}", TextAlign.End)
        }
    }
}

@Composable
private fun RowScope.depthSide(labels: List<String>, levels: List<MarketDepthEntry>, color: Color) {
    val largest = levels.maxOfOrNull { it.quantity }?.takeIf { it > 0 } ?: 1L
    Column(modifier = Modifier.weight(1f).padding(horizontal = ApeTheme.spacing.small)) {
        Row { labels.forEach { depthCell(it, TextAlign.Center, ApeTheme.colors.textSecondary) } }
        levels.forEach { level ->
            Box(Modifier.fillMaxWidth()) {
                Box(Modifier.matchParentSize()) {
                    Box(Modifier.fillMaxHeight().fillMaxWidth(level.quantity.toFloat() / largest).background(color.copy(alpha = 0.15f)))
                }
                Row {
                    depthCell(level.price.formatNumber(), TextAlign.Center, color)
                    depthCell(level.order.toString(), TextAlign.Center)
                    depthCell(level.quantity.toString(), TextAlign.Center)
                }
            }
        }
    }
}

@Composable
private fun RowScope.depthCell(text: String, align: TextAlign, color: Color = ApeTheme.colors.textPrimary) {
    ApeText(
        text = text,
        modifier = Modifier.weight(1f),
        style = ApeTheme.typography.bodySmall.copy(color = color, textAlign = align),
    )
}
