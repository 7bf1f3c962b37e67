/*
 * Builds the strip of sort columns. Each enabled column becomes a filter item whose selection
 * pairs the column with Trend.TBD, whose title comes from the tab's context map and whose weight
 * depends on the column; buildFilterData passes every column the enum declares.
 */
package portfolio.filter

import app.portfolio.tabs.PortfolioTabType
import app.portfolio.tabs.TabContextSelector
import app.sorting.PortfolioFilterSelection
import app.trend.Trend
import portfolio.positions.PortfolioFilterView
import portfolio.positions.PositionFilterWidgetItemVM
import portfolio.positions.PositionSortColumn

class StripFilterDataTransformer(
    private val tabContextMapperFactory: TabContextSelector
) : PortfolioFilterDataTransformer {

    /**
     * Selects the mapper for the tab and builds its whole column-to-title map on each call; a
     * column with no entry gets an empty title.
     */
    private fun titleFor(
        column: PositionSortColumn,
        tabType: PortfolioTabType
    ): String =
        tabContextMapperFactory
            .select(tabType)
            .createContextMap()[column]
            .orEmpty()

    /**
     * Fixed weights: with NAME, LTP and one other column the weights sum to 10, and NAME holds
     * half of that.
     */
    private fun weightFor(column: PositionSortColumn): Float =
        when (column) {
            PositionSortColumn.NAME -> 5f
            PositionSortColumn.LTP -> 2f
            else -> 3f
        }


    override fun buildFilterData(
        portfolioTabType: PortfolioTabType
    ): PortfolioFilterView {
        return buildFilterDataFor(
            requiredTypes = PositionSortColumn.values().toList(),
            portfolioTabType = portfolioTabType
        )
    }

    override fun buildFilterDataFor(
        requiredTypes: List<PositionSortColumn>,
        portfolioTabType: PortfolioTabType
    ): PortfolioFilterView {
        // Disabled columns are dropped, and the input order is kept, so the caller sets the item
        // order. An empty or all-disabled list gives an empty view.
        val filterItems = requiredTypes
            .filter { it.enabled }
            .map { column ->
                PositionFilterWidgetItemVM(
                    PortfolioFilterSelection(column, Trend.TBD),
                    title = titleFor(column, portfolioTabType),
                    weight = weightFor(column)
                )
            }

        return PortfolioFilterView(filterItems)
    }
}
