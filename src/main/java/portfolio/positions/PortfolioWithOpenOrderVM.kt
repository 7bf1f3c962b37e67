/*
 * Pairs one position row with its open orders as a POSITION_WITH_ORDER row.
 */
package portfolio.positions

data class PortfolioWithOpenOrderVM(
    val portfolioListItemVM: PortfolioListItemVM,
    val portfolioListOrderVM: List<PortfolioListOrderVM>
) : PortfolioListVM(PositionsRowType.POSITION_WITH_ORDER) {
}
