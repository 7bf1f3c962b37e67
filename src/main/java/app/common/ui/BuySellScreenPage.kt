/*
 * Lays out the order form as one full-width scrolling column: a top gap, then the supplied
 * sections in list order, then the buy/sell button. In chart-only mode the list is filtered first,
 * and the chart's Box gets weight 1 with fill false, so it takes at most the height left over.
 */
package app.common.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ralritro.ApeSpacing
import app.orderform.OrderSection

@Composable
public fun BuySellScreenPage(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    composableFields: List<Pair<OrderSection, @Composable () -> Unit>>,
    buySellButton: @Composable () -> Unit,
    chartOnly: Boolean,
) {
    Column(modifier = modifier.fillMaxWidth().verticalScroll(scrollState)) {
        Spacer(Modifier.height(ApeSpacing.spacing.sectionGap()))
        // In chart-only mode only the chart sections are shown
        val visibleFields = ArrayList<Pair<OrderSection, @Composable () -> Unit>>()
        for (field in composableFields) {
            // The double negation keeps a field when chartOnly is false or the field is Chart; for
            // example, chartOnly = true with [Chart, Line] keeps only Chart.
            if (!(!chartOnly || field.first == OrderSection.Chart)) continue
            visibleFields.add(field)
        }
        for (item in visibleFields) {
            if (item.first == OrderSection.Chart) {
                // The chart sits in a Box that takes the remaining height in chart-only mode
                Box(modifier = if (chartOnly) Modifier.weight(1.0f, false) else Modifier) {
                    item.second()
                }
            } else {
                // Non-chart sections are called in the column directly, with no wrapping Box.
                item.second()
            }
            // Chart, MarketDepth and Line get no trailing gap, while every other section is
            // followed by one.
            if (item.first != OrderSection.Chart && item.first != OrderSection.MarketDepth && item.first != OrderSection.Line) {
                Spacer(Modifier.height(ApeSpacing.spacing.sectionGap()))
            }
        }
        // The button is drawn after the sections in both modes.
        buySellButton()
    }
}
