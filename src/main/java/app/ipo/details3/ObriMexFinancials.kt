/*
 * Shows financial data as a row of tab chips, with the widget for the selected tab underneath.
 * Only balance sheets that have a title, plus every earnings-per-share entry, get a tab; null
 * entries and untitled balance sheets are dropped. Two lists are built with matching rules, one of
 * titles and one of entries, so a single saved index selects both a title and its widget. Choosing
 * a tab, or a subsection inside a balance sheet, is reported through the logging callbacks using
 * the current tab title.
 */
package app.ipo.details3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.callavo.WelneVoBalanceSheetVM
import app.callavo.WelneVoEarningPerShareVM
import app.theme.ApeTheme
import com.valdano.markets.ScrollableTabChipRow
import kotlinx.collections.immutable.toImmutableList
import welnevo.fundamentals.ui.WelneVoBalanceSheetWidget
import welnevo.fundamentals.ui.WelneVoEarningPerShareWidget as EarningPerShareWidget

/**
 * selectedTabIdx indexes both tabs and the entries of financials that add a tab title; those two
 * lists always line up.
 */
@Composable
fun ObriMexFinancials(
    financials: List<Any?>,
    ppRefId: String,
    onClickViewFullDetails: (List<Any?>?, String?) -> Unit,
    logSubSectionDetailsClicked: (String, String) -> Unit,
    logSectionDetailsClicked: (String, String) -> Unit
) {
    // Titles are added in the order of financials.
    val tabs = buildList {
        financials.forEach {
            if (
                it == null ||
                it is WelneVoBalanceSheetVM
            ) {
                // A null entry gets past the check above, but the safe call means it adds nothing.
                // A balance sheet with a null title is skipped the same way.
                it?.title?.let { add(it) }
            }
            if(it is WelneVoEarningPerShareVM)
                add(it.title)
        }
    }
    // Uses the same rules and order as tabs. Example: [balance sheet "A", null, EPS "B"] gives
    // tabs ["A", "B"] and the entries [balance sheet, EPS], so index 1 means "B" in both lists.
    val tabbedFinancials = financials.filter {
        (it is WelneVoBalanceSheetVM && it.title != null) || it is WelneVoEarningPerShareVM
    }
    // Saved across recreation and not reset when financials changes. The content block therefore
    // reads the entry with getOrNull, so an index past the end shows nothing.
    val selectedTabIdx = rememberSaveable { mutableStateOf(0) }
    Column {
        // Selecting a chip first stores the index, then logs the new tab's title together with
        // ppRefId.
        ScrollableTabChipRow(
            modifier = Modifier.fillMaxWidth(),
            tabList = tabs.toImmutableList(),
            selectedIndex = selectedTabIdx.value,
            onItemSelect = { value ->
                selectedTabIdx.value = value
                logSectionDetailsClicked(tabs[selectedTabIdx.value], ppRefId)
            },
            content = {
                Spacer(modifier = Modifier.height(18.dp))

                tabbedFinancials.getOrNull(selectedTabIdx.value)?.let {
                    // remember(it) gives each balance sheet its own inner selection, starting
                    // again at 0 when a different entry is shown.
                    if(it is WelneVoBalanceSheetVM) {
                        WelneVoBalanceSheetWidget(
                            data = it,
                            selectedIndex = remember(it) { mutableStateOf(0) },
                            modifier = Modifier,
                            onDataSelected = { subsection ->
                                logSubSectionDetailsClicked(tabs[selectedTabIdx.value], subsection)
                            },
                            onClickViewFullDetails = onClickViewFullDetails
                        )
                    }
                    // The earnings widget gets no callbacks, so nothing is logged from inside this
                    // tab.
                    if(it is WelneVoEarningPerShareVM) {
                        EarningPerShareWidget(
                            data = it,
                            modifier = Modifier.padding(
                                start = ApeTheme.spacing.spaceLarge,
                                end = ApeTheme.spacing.spaceMedium
                            )
                        )
                    }
                }
            }
        )
    }
}
