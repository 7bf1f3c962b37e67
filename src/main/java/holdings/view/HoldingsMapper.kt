package holdings.view

import holdings2.HoldingsResponse
import portfolio.positions.PortfolioListItemVM

/** One holding as a row of the holdings page. */
interface HoldingsMapper {
    suspend fun loadHoldings(holdingsSnapshot: HoldingsResponse): PortfolioListItemVM
}
