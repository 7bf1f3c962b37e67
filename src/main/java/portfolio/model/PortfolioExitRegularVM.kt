package portfolio.model

import funds.FundsVm
import app.ape.base.ProfitLossVm

/**
 * Type is always REGULAR; equality covers the seven constructor fields, not type.
 */
data class PortfolioExitRegularVM(
    val header: PortfolioExitHeader,
    val exitGridData: StatsList,
    val portfolioExitButtonsVM: ActionList,
    val supportItems: List<PayItem>,
    val profitLossVm: ProfitLossVm,
    val fundsVm: FundsVm,
    val openOrdersVm: List<NativeActionModel>
) : PortfolioExitItem(PositionKind.REGULAR)
