/*
 * Shows the sort options in a bottom sheet. The screen asks the view model for the bottom-sheet
 * filter view of the positions tab and for the current sort selection, and a private widget draws
 * a title and one radio row per option. Picking a row applies that option's filter through the
 * view model and then notifies the caller through onSortApplied.
 */
package positions.filters.ui

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.portfolio.tabs.PortfolioTabType
import app.sorting.PortfolioFilterSelection
import com.valdano.veldevia.positions.list.viewmodel.PortfolioFilterViewModel
import portfolio.filter.PortfolioFilterViewType
import portfolio.positions.PortfolioFilterView
import app.theme.ApeTheme
import ape.text.ApeText
import com.valdano.watchlist.WatchListStrings
import app.ape.radiolist.ApeRadioButtonListElement

@Composable
fun PortfolioBottomSheetFilterScreen(model: PortfolioFilterViewModel = hiltViewModel(), onSortApplied: () -> Unit) {
    val filterView = model.getFilterView(PortfolioFilterViewType.BOTTOM_SHEET, PortfolioTabType.POSITIONS)
    // collectAsState recomposes the sheet whenever sortState emits, so the ticked row follows the
    // applied sort.
    val state = model.sortState.collectAsState()
    PortfolioFilterBottomSheetWidget(
        state.value,
        filterView
    ) {
        // Applies the filter first, so the view model already has the new selection when
        // onSortApplied runs.
        model.applyPortfolioFilter(it)
        onSortApplied()
    }
}

@Composable
private fun PortfolioFilterBottomSheetWidget(
    selection: PortfolioFilterSelection,
    view: PortfolioFilterView,
    onSelect: (PortfolioFilterSelection) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        ApeText(
            text = stringResource(WatchListStrings.sortTitle),
            modifier = Modifier
                .padding(ApeTheme.spacing.medium),
            style = ApeTheme.typography.subtitle.copy(color = ApeTheme.colors.textPrimary)
        )
        // A row is selected only when both its direction and its widget type match the current
        // selection. The divider goes under every row but the last: with three items, rows 0 and 1
        // get one.
        view.items.forEachIndexed { index, item ->
            ApeRadioButtonListElement(
                modifier = Modifier.fillMaxWidth(),
                selected = selection.portfolioFilterDirection == item.filter.portfolioFilterDirection &&
                    selection.portfolioFilterWidgetType == item.filter.portfolioFilterWidgetType,
                title = item.title,
                showDivider = index < view.items.size.minus(1),
                onSelect = { onSelect(item.filter) }
            )
        }
    }
}
