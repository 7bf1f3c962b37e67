/*
 * Draws the portfolio's 40dp full-width header row: a detailed-view toggle, a spacer, a short
 * divider, the open-orders switch, and an optional returns widget. The toggle's checked state
 * comes from viewFilterStateFlow. Its click calls updateViewFilter, so the row shows the new state
 * only when that view model emits a new value and recomposition runs. Both switches get the same
 * section string.
 */
package positions.filters.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.portfolio.tabs.PortfolioTabType
import app.portfolio3.PortfolioIcons
import com.valdano.veldevia.positions.list.viewmodel.PortfolioFilterViewModel
import com.valdano.veldevia.positions.list.viewmodel.PortfolioOpenOrdersStateViewModel
import com.valdano.veldevia.positions.list.viewmodel.PortfolioViewFilterViewModel
import app.theme.ApeTheme
import portfolio.positions.ImageViewSwitchWidgetVM

/**
 * filterViewModel and type are used only when showFilter is true. The other view models are always
 * used.
 */
@Composable
fun portfolioTopFilter(
    portfolioOpenOrdersViewModel: PortfolioOpenOrdersStateViewModel,
    portfolioViewFilterViewModel: PortfolioViewFilterViewModel,
    showFilter: Boolean,
    section: String,
    filterViewModel: PortfolioFilterViewModel,
    type: PortfolioTabType
) {
    // collectAsState subscribes this composable to the flow, so any new view-filter value
    // recomposes the whole row.
    val viewFilter = portfolioViewFilterViewModel.viewFilterStateFlow.collectAsState().value
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .padding(horizontal = ApeTheme.spacing.xl),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A new ImageViewSwitchWidgetVM is built on every recomposition. It is only a holder for
        // the two icons, the current checked flag and the click lambda.
        ImageViewSwitchWidget(
            imageViewSwitchWidgetVM = ImageViewSwitchWidgetVM(
                leftIconId = PortfolioIcons.dBalanceHover,
                rightIconId = PortfolioIcons.dBalanceActive,
                checked = viewFilter.showDetailedView,
                onClick = { isToggled -> portfolioViewFilterViewModel.updateViewFilter(section, isToggled) }
            )
        )
        Spacer(modifier = Modifier.width(ApeTheme.spacing.l))
        // The background is the outline colour, and the width and 12dp height make it a thin
        // upright bar.
        Divider(
            modifier = Modifier
                .background(color = ApeTheme.colors.outline)
                .width(ApeTheme.spacing.dividerWidth)
                .height(12.dp)
        )
        PortfolioOpenOrdersSwitchWidget(
            portfolioOpenOrdersViewModel,
            section,
        )
        // When false, nothing takes the returns widget's place, so the row ends after the
        // open-orders switch.
        if (showFilter) {
            PortfolioReturnsWidget(vm = filterViewModel, type = type)
        }
    }
}
