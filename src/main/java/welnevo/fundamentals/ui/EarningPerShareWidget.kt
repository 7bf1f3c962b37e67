/*
 * Renders an earnings-per-share card: a title with a fixed consolidated suffix, a description, and
 * a chart hosted as an Android view, stacked in a full-width column with trailing spacing. It
 * reads only the title, description and chartData of the passed data.
 */
package welnevo.fundamentals.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.chart2.CombinedChart as ScripChartView
import app.callavo.WelneVoEarningPerShareVM
import app.theme.ApeTheme

@Composable
fun WelneVoEarningPerShareWidget(
    data: WelneVoEarningPerShareVM,
    modifier: Modifier = Modifier.padding(
        start = ApeTheme.spacing.medium,
        top = ApeTheme.spacing.small,
        end = ApeTheme.spacing.large
    ),
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = ApeTheme.spacing.medium)
    ) {
        // Only the title receives the caller's modifier, so overriding it changes the title's
        // padding alone; the column keeps its own width and bottom padding.
        WelneVoFundamentalTitleWidget(
            text = data.title,
            modifier = modifier,
            subText = " (Consolidated)"
        )
        WelneVoFundamentalDescriptionWidget(
            text = data.description,
            modifier = Modifier.padding(
                start = ApeTheme.spacing.medium,
                top = ApeTheme.spacing.large,
                end = ApeTheme.spacing.medium,
                bottom = ApeTheme.spacing.small
            )
        )
        // The factory builds the chart view once and sets the x-axis option only then, while
        // update pushes data.chartData into that same view, so new data reaches the existing chart
        // without rebuilding it.
        AndroidView(
            factory = { context ->
                ScripChartView(context).apply {
                    this.xAxis.setAvoidFirstLastClipping(true)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ApeTheme.spacing.small)
                .height(210.dp),
            update = { chart ->
                chart.setChartData(data.chartData)
            }
        )
        Spacer(
            modifier = Modifier.height(ApeTheme.spacing.large)
        )
    }
}
