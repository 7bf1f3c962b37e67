/*
 * Holds one position filter option, its title and layout weight.
 */
package portfolio.positions

import app.sorting.PortfolioFilterSelection

data class PositionFilterWidgetItemVM(
    val filter: PortfolioFilterSelection,
    val title: String,
    val weight: Float
) {
}
