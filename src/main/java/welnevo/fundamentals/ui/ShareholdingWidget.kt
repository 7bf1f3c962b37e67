/*
 * Renders a shareholding section made of a title, a description, a duration tab selector, and the
 * holder breakdown for the chosen tab. The selected tab index picks an entry from
 * data.shareHolders. That entry is passed to ShareholdingItem, which lays out holder labels beside
 * an Android bar chart. One ValueFormatter is remembered in ShareholdingWidget and handed down, so
 * every chart update uses the same formatter instance.
 */
package welnevo.fundamentals.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.callavo.WelneVoShareholdingVM
import app.callavo.ShareHoldingItemVM
import selector.renderSelector
import app.theme.ApeTheme
import ape.text.ApeText
import com.valdano.veldevia.common.util.formatFloatOrPlaceholder
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter

@Composable
fun ShareholdingWidget(
    data: WelneVoShareholdingVM,
    selectedIndex: MutableState<Int>,
) {
    // remember has no keys, so this formatter is created on the first composition and reused on
    // every recomposition after that.
    val valueFormatter = remember {
        object : ValueFormatter() {
            override fun getBarLabel(value: BarEntry?): String {
                val momDifference = (data.value[selectedIndex.value] as? Map<*, *>)?.get(value?.y) as? Float
                // The label is the bar's y value formatted with "-" as the placeholder, followed
                // by "%". For example, a y of 12.5 yields the formatted 12.5 plus "%".
                return formatFloatOrPlaceholder(value?.y, placeholder = "-") + "%"
            }
        }
    }

    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        WelneVoFundamentalTitleWidget(
            data.title,
            Modifier.padding(start = ApeTheme.spacing.horizontalPadding, end = ApeTheme.spacing.contentPadding, top = ApeTheme.spacing.sectionSpacing),
        )
        WelneVoFundamentalDescriptionWidget(
            data.description,
            modifier = Modifier.padding(start = ApeTheme.spacing.horizontalPadding, top = ApeTheme.spacing.contentPadding, end = ApeTheme.spacing.horizontalPadding, bottom = ApeTheme.spacing.bottomSpacing),
        )
        // The last duration tab is selected initially
        val durationCount = data.durations.size
        // With three durations this gives 2, the last tab. With none it falls back to 0, and the
        // getOrNull lookup below then finds nothing to show.
        val lastTabIndex = if (durationCount == 0) 0 else durationCount - 1
        // rememberSaveable keeps the user's tab choice across configuration changes, so
        // lastTabIndex only applies the first time.
        var selectedTab by rememberSaveable { mutableStateOf(lastTabIndex) }
        renderSelector(
            items = data.durations.map { it.toString() },
            selectedIndex = selectedTab,
            onTabSelected = { selectedTab = it },
        )

        (data.shareHolders.getOrNull(selectedTab) as? ShareHoldingItemVM)?.let {
            // The item is drawn only when the index is in range and the element is a
            // ShareHoldingItemVM. Otherwise only the spacer follows the selector.
            ShareholdingItem(it, valueFormatter)
        }
        Spacer(Modifier.height(ApeTheme.spacing.sectionSpacing))
    }
}

@Composable
fun ShareholdingItem(
    data: ShareHoldingItemVM,
    valueFormatter: ValueFormatter,
) {
    // The row height grows with the number of holders: four holders give four item heights, and an
    // empty list gives zero height.
    Row(Modifier.fillMaxWidth().height(ApeTheme.spacing.itemHeight * data.holders.size), Arrangement.Start, Alignment.Top) {
        Column(Modifier.padding(start = ApeTheme.spacing.sectionSpacing, top = ApeTheme.spacing.verticalPadding, bottom = ApeTheme.spacing.verticalPadding), Arrangement.Top, Alignment.Start) {
            for (holder in data.holders) {
                // Weight 1f splits the column's height equally, so each holder label gets the same
                // slot and is centred vertically in it.
                ApeText(
                    holder.orEmpty(),
                    style = ApeTheme.typography.labelStyle.copy(color = ApeTheme.colors.labelColor),
                    modifier = Modifier.weight(1f).wrapContentHeight(Alignment.CenterVertically),
                )
            }
        }
        // The factory runs once to create the chart view. The update block runs again on
        // recomposition, reapplying the current bar data and the shared formatter. Weight 1f gives
        // the chart the width left after the labels.
        AndroidView(
            factory = BarChartFactory::createChart,
            Modifier.weight(1f).padding(horizontal = ApeTheme.spacing.contentPadding).fillMaxHeight(),
            update = {
                it.setChartData(data.barChartData, valueFormatter)
            },
        )
    }
}
