/*
 * Composes the moving-average section: a heading, the data's title, a bar chart view and a
 * duration legend. Below them, a tab selector picks which list item's EMA data is drawn. The
 * selected index lives in caller-owned state, and a tab tap writes it. That write recomposes this
 * section, so the highlighted tab and the shown data change together.
 */
package welnevo.fundamentals.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.chart2.BarIndicatorView
import app.callavo.WelneVoMovingAverageVM
import app.resources4.StringIds
import selector.renderSelector
import ape.text.ApeText
import app.theme.ApeTheme

private val chartHeight = 100.dp

@Composable
fun WelneVoMovingAverageWidget(data: WelneVoMovingAverageVM, selectedIndex: MutableState<Int>) {
    Column(Modifier.fillMaxWidth()) {
        ApeText(
            stringResource(StringIds.movingAverageTitle),
            Modifier.padding(horizontal = ApeTheme.spacing.large, vertical = ApeTheme.spacing.large),
            ApeTheme.typography.heading.copy(color = ApeTheme.colors.textSecondary),
        )
        WelneVoFundamentalTitleWidget(
            data.title,
            Modifier.padding(
                start = ApeTheme.spacing.large,
                end = ApeTheme.spacing.small,
                bottom = ApeTheme.spacing.medium,
            ),
        )

        // The chart view is created once by factory. The update block reapplies the bar count, the
        // bar width and the selected value after creation and whenever the data it reads changes.
        AndroidView(
            factory = { context -> BarIndicatorView(context) },
            modifier = Modifier.fillMaxWidth()
                .padding(
                    start = ApeTheme.spacing.large,
                    end = ApeTheme.spacing.large,
                )
                .height(chartHeight),
            update = { view ->
                view.setNumberOfBars(29)
                view.setBarWidthInDp(5)
                view.setSelectedBarValue(data.selectedBarValue)
            },
        )

        // Passing null as the title means the legend header can only come from the first entry's
        // duration title.
        WelneVoLatestDurationDataWidget(null, data.movingAverageCountData)

        renderSelector(
            data.list.mapTo(ArrayList()) { it.title },
            selectedIndex.value,
            modifier = Modifier.padding(top = ApeTheme.spacing.extraLarge).align(Alignment.CenterHorizontally),
            onTabSelected = { selectedIndex.value = it },
        )
        // getOrNull keeps an out-of-range index, such as 3 with a two-item list, from throwing. In
        // that case no EMA widget is drawn.
        val currentData = data.list.getOrNull(selectedIndex.value)
        currentData?.data?.let {
            WelneVoEmaWidget(it, Modifier.padding(bottom = ApeTheme.spacing.medium))
        }
    }
}
