/*
 * Chooses which tab's column-label mapper to use, based on the portfolio tab type.
 */
package app.portfolio.tabs

class TabContextSelector(
  private val positionsTabContextMapper: PositionsTabContextMapper,
  private val holdingsTabContextMapper: HoldingsTabContextMapper
) {
  fun select(type: PortfolioTabType): TabContextMapper {
    // Only POSITIONS is matched explicitly; every other tab type gets the holdings mapper.
    return when (type) {
      PortfolioTabType.POSITIONS -> positionsTabContextMapper
      else -> holdingsTabContextMapper
    }
  }
}
