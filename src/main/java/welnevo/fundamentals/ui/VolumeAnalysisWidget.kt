/*
 * Builds a volume analysis card in Compose: a title, a description, a row holding duration labels
 * beside a bar chart, a latest-duration summary and bottom spacing. The outer widget passes one
 * view model to every child. The chart row hosts a chart view through AndroidView, which
 * configures the view once and then feeds it data. Bar labels come from a formatter that checks
 * each bar's value against the view model's value map to decide whether to add a percentage.
 */
package welnevo.fundamentals.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.chart2.BarChart as BarChartView
import app.callavo.WelneVoVolumeAnalysisVM
import app.theme.ApeTheme
import ape.text.ApeText
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.valdano.veldevia.common.util.formatCompactNumber
import com.valdano.veldevia.common.util.formatPercent
import app.ui.util.empty

/**
 * Fixed height shared by the label column and the chart, since both fill the row's height.
 */
private val ChartHeight = 220.dp

@Composable
fun WelneVoVolumeAnalysisWidget(
    data: WelneVoVolumeAnalysisVM
) {
    Column {
        WelneVoFundamentalTitleWidget(
            text = data.title, modifier = Modifier.padding(
                start = ApeTheme.spacing.medium,
                top = ApeTheme.spacing.medium,
                end = ApeTheme.spacing.medium,
                bottom = 0.dp
            )
        )
        WelneVoFundamentalDescriptionWidget(
            text = data.description,
            modifier = Modifier.padding(
                start = ApeTheme.spacing.medium,
                top = ApeTheme.spacing.large,
                end = ApeTheme.spacing.medium,
                bottom = ApeTheme.spacing.extraLarge
            )
        )
        VolumeAnalysisChartAndLeftLabelsWidget(data = data)
        WelneVoLatestDurationDataWidget(
            title = data.latestDurationDisplayTitle,
            data = data.latestDurationData
        )
        // Bottom spacing that separates this card from whatever follows it.
        Spacer(modifier = Modifier.height(ApeTheme.spacing.extraLarge))
    }
}

@Composable
fun VolumeAnalysisChartAndLeftLabelsWidget(
    data: WelneVoVolumeAnalysisVM,
) {
    // Keyed on valueMap, so recomposition keeps the same formatter object and it is rebuilt only
    // when the map changes.
    val formatter = remember(data.valueMap) {
        object : ValueFormatter() {
            override fun getBarLabel(barEntry: BarEntry?): String {
                // The map is looked up by the exact float height of the bar, so two bars of equal
                // height share one percentage. For a bar with y = 1500f and a map entry for 1500f,
                // the label is the compact form of 1500, a space, then the formatted percent;
                // without an entry it is only the compact number.
                return if (
                    data.valueMap.containsKey(barEntry?.y)
                ) {
                    "${
                        barEntry?.let { formatCompactNumber(it.y) }
                    } ${
                        data.valueMap[barEntry?.y]?.let {
                            formatPercent(it)
                        }
                    }"
                } else {
                    // A null entry gets an empty label.
                    barEntry?.let {
                        formatCompactNumber(it.y)
                    } ?: String.empty()
                }
            }
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(ChartHeight),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = ApeTheme.spacing.extraLarge)
        ) {
            (data.durationList ?: emptyList()).forEach {
                // Each label has weight 1, so n labels split the row height evenly. For example,
                // four labels get 55dp each of the 220dp, and each is right-aligned toward the
                // chart.
                ApeText(text = it, modifier = Modifier
                    .weight(1f, true)
                    .wrapContentWidth(Alignment.End, false), style = ApeTheme.typography.body.copy(
                    color = ApeTheme.colors.textPrimary
                )
                )
            }
        }
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        // factory creates and configures the view once; update runs afterwards and again on
        // recompositions that change what it reads.
        AndroidView(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = ApeTheme.spacing.large)
                .fillMaxSize(),
            factory = { context: Context ->
                BarChartView(context).apply {
                    // Both axes start at zero, so bar lengths stay proportional to their values
                    // instead of starting at a data-derived minimum.
                    axisLeft.setAxisMinimum(0f)
                    axisRight.setAxisMinimum(0f)
                    setDrawValuesEnabled(true)
                    setDrawValueAboveBar(true)
                }
            },
            update = { chart ->
                data.barChartData?.let {
                    // When barChartData is null, the chart keeps whatever data it already had.
                    chart.setBarChartData(it, formatter)
                }
            }
        )
    }
}
