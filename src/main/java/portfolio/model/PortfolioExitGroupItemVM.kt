/*
 * One order's entry in an exit group: its main leg, further exit legs, and secondary and primary
 * actions.
 */
package portfolio.model

data class PortfolioExitGroupItemVM(
    val orderId: String,
    val header: String,
    val exitPortfolioLegVM: ExitPortfolioLegVM,
    val exitPortfolioExitLegVMs: List<ExitPortfolioLegVM>,
    val onSecondaryCTAClick: PortfolioClickVM,
    val onPrimaryCTAClick: PortfolioClickVM
)
