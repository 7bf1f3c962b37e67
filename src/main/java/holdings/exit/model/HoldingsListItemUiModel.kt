package holdings.exit.model

import app.ape.base.ProfitLossVm
import app.dashboard.MenuAction
import portfolio.model.ActionList
import portfolio.model.PortfolioExitHeader
import portfolio.model.StatsList
import portfolio.positions.PortfolioListOrderVM

/**
 * The exit sheet of one holding: its header, stats grid, action buttons, menu, P&L card, today's
 * purchase (when the holding has one) and the holding's open delivery orders.
 */
class HoldingsListItemUiModel(
    val instrument: PortfolioExitHeader,
    val summary: StatsList,
    val actionButtons: ActionList,
    val moreActionCTAs: List<MenuAction>,
    val graph: ProfitLossVm,
    val postPurchase: TodaysPurchaseUiModel?,
    val completedSIPOrders: List<PortfolioListOrderVM>
)
