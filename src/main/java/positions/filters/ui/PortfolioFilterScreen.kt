/*
 * Two strip-style sort widgets share PortfolioFilterWidget and the view model's sortState. One
 * shows the full strip filter view for a tab, and the other shows only the returns column. Both
 * pass the chosen filter to selectFilterWidget.
 */
package positions.filters.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import app.portfolio.tabs.PortfolioTabType
import app.sorting.NameAscendingSort
import com.valdano.veldevia.positions.list.viewmodel.PortfolioFilterViewModel
import portfolio.filter.PortfolioFilterViewType
import portfolio.positions.PositionSortColumn
import positions.ui.PortfolioFilterWidget
import app.theme.ApeTheme

@Composable
fun PortfolioFilterScreen(vm: PortfolioFilterViewModel, tabType: PortfolioTabType) {
    val widget = vm.getFilterView(PortfolioFilterViewType.STRIP, tabType)
    val state = vm.sortState.collectAsState()
    // The arrangement lambda gets an item index: the first item aligns to the start and every
    // later one to the end.
    PortfolioFilterWidget(
        positionFilterWidgetVM = widget,
        selectedFilter = state.value,
        arrangement = { if (it == 0) Arrangement.Start else Arrangement.End },
    ) {
        vm.selectFilterWidget(it)
    }
}

@Composable
fun PortfolioReturnsWidget(vm: PortfolioFilterViewModel, type: PortfolioTabType) {
    // Builds strip data from the returns column alone for the given tab, instead of the full
    // filter view.
    val widget = vm.getFilterTransformer(PortfolioFilterViewType.STRIP)
        .buildFilterDataFor(listOf(PositionSortColumn.RETURNS), type)
    // Shows the default sort (name, ascending) until the flow gives a value.
    val state = vm.sortState.collectAsState(initial = NameAscendingSort.INSTANCE)
    // The alignment here is the reverse: only the last item aligns to the end. With three items,
    // indices 0 and 1 start and index 2 ends.
    PortfolioFilterWidget(
        modifier = Modifier.padding(vertical = ApeTheme.spacing.small),
        positionFilterWidgetVM = widget,
        selectedFilter = state.value,
        arrangement = { if (it == widget.items.size.minus(1)) Arrangement.End else Arrangement.Start }
    ) {
        vm.selectFilterWidget(it)
    }
}
