/*
 * Header row of the positions list, typed HEADER, carrying only its title.
 */
package portfolio.positions

data class PositionListHeaderVM(
    val title: String
) : PortfolioListVM(type = PositionsRowType.HEADER)
