/*
 * Group-kind exit item: order entries plus an exit-all handler taking a String.
 */
package portfolio.model

data class PortfolioExitGroupVM(
    val items: List<PortfolioExitGroupItemVM>,
    val onExitAllClick: Function1<String, Unit>
) : PortfolioExitItem(PositionKind.GROUP)
