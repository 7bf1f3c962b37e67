package portfolio.exit.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import ape.datagrid.ApeDataGridItemVm
import ape.datagrid.ApeDataGridVm
import ape.datagrid.ApeDataGridWidgetFlow
import app.theme.ApeTheme
import app.theme.ColorTokens.toColor as colorToken
import com.valdano.veldevia.holdings.list.ui.PortfolioProfitLossBottomSheetWidget
import portfolio.model.PortfolioExitRegularVM
import portfolio.model.StatsList
import portfolioexit.portfolioBottomSheetHeader
import portfolioexit.portfolioButtonWidget
import portfolioexit.portfolioExitOpenOrdersWidget
import portfolioexit.portfolioInstructionWidget

/**
 * The exit sheet of one intraday position: its header (a tap opens the instrument), the P&L card,
 * the stats grid, the position's open orders, its menu (stop loss, history, conversion) and the
 * action buttons.
 */
@Composable
fun regularPositionExitWidget(
    value: PortfolioExitRegularVM,
    navController: NavHostController,
    onCardClick: (String) -> Unit
) {
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        portfolioBottomSheetHeader(value.header, onCardClick)
        RegularPositionExitSingletons.lambda4(this)
        PortfolioProfitLossBottomSheetWidget(value.profitLossVm, value.fundsVm, Modifier.padding(horizontal = ApeTheme.spacing.medium)) {}
        RegularPositionExitSingletons.lambda2(this)
        PortfolioLegGridWidget(value.exitGridData)
        RegularPositionExitSingletons.lambda5(this)
        if (value.openOrdersVm.isNotEmpty()) {
            portfolioExitOpenOrdersWidget(value.openOrdersVm, navController)
            RegularPositionExitSingletons.lambda6(this)
        }
        portfolioInstructionWidget(value.supportItems)
        RegularPositionExitSingletons.lambda3(this)
        portfolioButtonWidget(value.portfolioExitButtonsVM)
    }
}

/** A stats grid, two cells a row: each cell's label above its value, in the value's colour. */
@Composable
internal fun PortfolioLegGridWidget(grid: StatsList) {
    ApeDataGridWidgetFlow(
        apeDataGridVm = ApeDataGridVm(grid.items.map { ApeDataGridItemVm(it.title.value, it.subTitle.value, colorToken(it.subTitle.color)) })
    )
}
