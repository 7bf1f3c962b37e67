/*
 * Regular-kind exit item bundling the header, stats grid, buttons, support menu actions, profit
 * and loss, funds widget state and open orders. FundsWidgetState is imported under the alias
 * FundsVm.
 */
package portfolio.model

import app.dashboard.MenuAction
import fundswidget.FundsWidgetState as FundsVm
import portfolio.positions.PortfolioListOrderVM
import app.ape.base.ProfitLossVm

data class PortfolioExitRegularVM(
    val header: PortfolioExitHeader,
    val exitGridData: StatsList,
    val portfolioExitButtonsVM: ActionList,
    val supportItems: List<MenuAction>,
    val profitLossVm: ProfitLossVm,
    val fundsVm: FundsVm,
    val openOrdersVm: List<PortfolioListOrderVM>
) : PortfolioExitItem(PositionKind.REGULAR)
