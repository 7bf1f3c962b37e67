package portfolio.filter

import app.portfolio.tabs.PortfolioTabType
import portfolio.positions.PortfolioFilterView
import portfolio.positions.PositionSortColumn

/** Builds the sort choices of one [PortfolioFilterViewType] for a portfolio page. */
interface PortfolioFilterDataTransformer {
    fun buildFilterData(portfolioTabType: PortfolioTabType): PortfolioFilterView

    fun buildFilterDataFor(requiredTypes: List<PositionSortColumn>, portfolioTabType: PortfolioTabType): PortfolioFilterView
}
