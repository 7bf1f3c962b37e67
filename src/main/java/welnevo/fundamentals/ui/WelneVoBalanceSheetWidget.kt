/*
 * Renders a balance-sheet card made of a title, a description, an item selector, a combined chart,
 * period cards, the latest values and a full-details link. Two indexes drive it: the caller-owned
 * selectedIndex picks the item, and the locally saved selectedIndexState picks the period label
 * inside that item's chart. Picking an item recomposes everything that reads selectedIndex,
 * including the chart's update block. Picking a card stores its label in selectedData and reports
 * it through onDataSelected. The chart view is built once, so its axis setup comes from the first
 * composition.
 */
package welnevo.fundamentals.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import selector.renderSelector
import com.valdano.veldevia.common.util.formatCompactNumber
import com.valdano.veldevia.common.util.formatPercent
import com.valdano.veldevia.common.util.getColorFilter as tintColorFilter
import app.theme.ApeTheme
import app.chart.CombinedChartData
import app.chart2.CombinedChart
import app.welnevo.ui.CardSelector
import ape.image.ApeImage
import app.callavo.WelneVoBalanceSheetItemVM
import app.callavo.WelneVoBalanceSheetVM
import ape.text.ApeText
import com.github.mikephil.charting.formatter.ValueFormatter
import app.resources4.DrawableIds
import com.valdano.veldevia.R

/**
 * Takes the caller's selectedIndex rather than owning it, so the parent keeps the item choice;
 * onClickViewFullDetails is required while onDataSelected may be null.
 */
@Composable
fun WelneVoBalanceSheetWidget(
    data: WelneVoBalanceSheetVM,
    selectedIndex: MutableState<Int>,
    showLatestData: Boolean = true,
    modifier: Modifier = Modifier.Companion.padding(
        top = ApeTheme.spacing.sectionGap
    ),
    onDataSelected: ((String) -> Unit)? = null,
    onClickViewFullDetails: (List<Any?>?, String?) -> Unit
) {
    // Kotlin cannot check element types under erasure, so a list holding other types passes here
    // and fails only where an element is read as WelneVoBalanceSheetItemVM.
    @Suppress("UNCHECKED_CAST")
    val items: List<WelneVoBalanceSheetItemVM?>? = data.list as List<WelneVoBalanceSheetItemVM?>?
    val selected: Int = selectedIndex.value
    val selectedItem: WelneVoBalanceSheetItemVM? = items?.getOrNull(selected)
    val combinedChartData: CombinedChartData? = selectedItem?.combinedChartData
    val indexOfSelectedItem: List<String>? = combinedChartData?.xLabels
    // Defaults the period to the last x label: five labels give 4, while null or empty labels give
    // 0.
    val lastIndex: Int = if (indexOfSelectedItem != null && !indexOfSelectedItem.isEmpty()) indexOfSelectedItem.size - 1 else 0
    // No keys are passed, so lastIndex is used only on first composition; later item switches keep
    // the saved period index instead of jumping to the new item's last label.
    val selectedIndexState: MutableState<Int> = rememberSaveable {
        mutableStateOf(lastIndex)
    }

    // Holds the label most recently picked from CardSelector and survives recreation through
    // rememberSaveable.
    val selectedData: MutableState<String> =
        rememberSaveable(
            init = BalanceSheetStateLambda
        )

    Column(
        modifier = Modifier.Companion.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Companion.Start
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.itemGap)
        ) {
            WelneVoFundamentalTitleWidget(
                data.title,
                Modifier.Companion
                    .padding(start = ApeTheme.spacing.textInset, end = ApeTheme.spacing.compactGap)
                    .weight(1f),
                " (Consolidated)"
            )
        }
        WelneVoFundamentalDescriptionWidget(
            data.description,
            Modifier.Companion.padding(
                start = ApeTheme.spacing.textInset,
                top = ApeTheme.spacing.compactGap,
                end = ApeTheme.spacing.textInset,
                bottom = ApeTheme.spacing.sectionGap
            )
        )
        Row(
            modifier = Modifier.Companion
                .align(Alignment.Companion.CenterHorizontally)
                .padding(vertical = ApeTheme.spacing.compactGap),
            verticalAlignment = Alignment.Companion.CenterVertically
        ) {
            // With zero or one item there is nothing to choose, so the Row stays empty.
            if (items != null && items.size > 1) {
                val options: MutableList<String> = ArrayList<String>()
                val items2: Iterator<WelneVoBalanceSheetItemVM?> = items.iterator()
                while (items2.hasNext()) {
                    // Adds one option per item in list order, so option i maps to items[i]; a null
                    // item or a null name yields the text "null".
                    options.add(
                        items2.next()?.filterDisplayName.toString()
                    )
                }
                // Writing selectedIndex recomposes this widget, which then reads the new item's
                // chart data, cards and values.
                renderSelector(
                    options,
                    selectedIndex.value,
                    Modifier.Companion.padding(end = ApeTheme.spacing.itemGap)
                ) { index: Int -> selectedIndex.value = index }
            }
        }
        ApeText(
            stringResource(
                R.string.fundamentals_chart_label
            ),
            Modifier.Companion
                .align(Alignment.Companion.Start)
                .padding(start = ApeTheme.spacing.textInset),
            ApeTheme.typography.caption.copy(color = ApeTheme.colors.secondaryText)
        )
        // Built anew on each composition, but only the instances seen by the first factory call
        // ever reach the chart.
        val rightAxisFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return formatPercent(value, false)
            }
        }
        val leftAxisFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return formatCompactNumber(value)
            }
        }
        AndroidView(
            factory = { context: Context ->
                CombinedChart(
                    context
                ).apply {
                    // factory runs once per view, so isRightAxisEnabled and both formatters are
                    // read from the first composition, and later changes to them are not applied.
                    axisRight.setEnabled(data.isRightAxisEnabled)
                    if (axisRight.isEnabled) {
                        axisRight.setValueFormatter(rightAxisFormatter)
                    }
                    axisLeft.setValueFormatter(
                        leftAxisFormatter
                    )
                    xAxis.setAvoidFirstLastClipping(false)
                }
            },
            modifier = Modifier.Companion
                .fillMaxWidth()
                .padding(horizontal = ApeTheme.spacing.sectionGap)
                .height(dimensionResource(R.dimen.fundamentals_chart_height)),
            update = { view: CombinedChart ->
                items?.getOrNull(selectedIndex.value)?.combinedChartData?.let {
                    // update reruns when selectedIndex changes; if the item or its chart data is
                    // null, the view keeps whatever data it showed before.
                    view.setChartData(it)
                }
            }
        )
        // Uses the same lookup as the chart update, so the cards match the plotted item.
        val chartData: CombinedChartData? = items?.let {
            it.getOrNull(selectedIndex.value)?.combinedChartData
        }
        if (chartData != null) {
            CardSelector(
                chartData.xLabels,
                selectedIndexState.value
            ) { index: Int ->
                selectedIndexState.value = index
                // The index is the card's position in xLabels, so the stored label is the one
                // tapped; it is saved before onDataSelected receives it.
                selectedData.value = chartData.xLabels[index]
                onDataSelected?.invoke(selectedData.value)
            }
        }
        if (showLatestData) {
            WelneVoLatestDurationDataWidget(
                null,
                items?.let {
                    it.getOrNull(selectedIndex.value)?.allDurationData
                }?.let {
                    // Period indexes allDurationData by position: selectedIndex 1 with period 3
                    // shows items[1].allDurationData[3].values, and a missing item or period
                    // passes null.
                    it.getOrNull(selectedIndexState.value)?.values
                }
            )
        }
        // Shares the showLatestData flag, so hiding the latest data also hides the full-details
        // link.
        if (showLatestData) {
            Spacer(Modifier.Companion.height(ApeTheme.spacing.compactGap))
            Row(
                modifier = Modifier.Companion
                    .align(Alignment.Companion.CenterHorizontally)
                    .clickable {
                        // The first item (quarterly, as the mapper orders them) uses the
                        // quarterly details when there are any, else the annual ones.
                        val fullDetails = if (selectedIndex.value == 0) {
                            data.fullDetailsDataQuaterly ?: data.fullDetailsDataAnnualy
                        } else {
                            data.fullDetailsDataAnnualy
                        }
                        // Sends the chosen detail list with viewFullDetailsTitle; the callback
                        // accepts null for both.
                        onClickViewFullDetails(fullDetails, data.viewFullDetailsTitle)
                    },
                horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.thinGap),
                verticalAlignment = Alignment.Companion.CenterVertically
            ) {
                ApeText(
                    stringResource(
                        R.string.fundamentals_view_full_details
                    ),
                    Modifier.Companion.padding(
                        start = ApeTheme.spacing.textInset,
                        top = ApeTheme.spacing.textInset,
                        end = ApeTheme.spacing.itemGap,
                        bottom = ApeTheme.spacing.textInset
                    ),
                    ApeTheme.typography.link.copy(color = ApeTheme.colors.linkText)
                )
                ApeImage(
                    painterResource(DrawableIds.viewFullDetailsIcon),
                    stringResource(R.string.fundamentals_view_full_details_icon),
                    Modifier.Companion.padding(top = ApeTheme.spacing.iconInset),
                    colorFilter = tintColorFilter(color = ApeTheme.colors.iconTint)
                )
            }
        }
        // Keeps a compactGap space below the card whether or not the link is shown.
        Spacer(Modifier.Companion.height(ApeTheme.spacing.compactGap))
    }
}
