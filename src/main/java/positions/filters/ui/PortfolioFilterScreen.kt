package positions.filters.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import app.portfolio.tabs.PortfolioTabType
import portfoliofilter.defaultPortfolioFilterSelection
import com.valdano.veldevia.positions.list.viewmodel.PortfolioFilterViewModel
import portfolio.filter.PortfolioFilterViewType
import portfolio.positions.PositionSortColumn
import positions.ui.PortfolioFilterWidget
import app.theme.ApeTheme

@Composable
fun PortfolioFilterScreen(vm: PortfolioFilterViewModel, tabType: PortfolioTabType) {
    val widget = vm.getFilterView(PortfolioFilterViewType.STRIP, tabType)
    val state = vm.portfolioFilterStateFlow.collectAsState()
    PortfolioFilterWidget(
        view = widget,
        selection = state.value,
        arrangement = { if (it == 0) Arrangement.Start else Arrangement.End },
    ) {
        vm.selectFilterWidget(it)
    }
}

@Composable
fun PortfolioReturnsWidget(vm: PortfolioFilterViewModel, type: PortfolioTabType) {
    // Builds a strip holding only the RETURNS column, through the transformer rather than
    // getFilterView.
    val widget = vm.getFilterTransformer(PortfolioFilterViewType.STRIP)
        .transform(listOf(PositionSortColumn.RETURNS), type)
    // Shows defaultPortfolioFilterSelection until the flow gives a value.
    val state = vm.portfolioFilterStateFlow.collectAsState(initial = defaultPortfolioFilterSelection)
    PortfolioFilterWidget(
        modifier = Modifier.padding(vertical = ApeTheme.spacing.small),
        view = widget,
        selection = state.value,
        arrangement = { if (it == widget.items.size.minus(1)) Arrangement.End else Arrangement.Start }
    ) {
        vm.selectFilterWidget(it)
    }
}
