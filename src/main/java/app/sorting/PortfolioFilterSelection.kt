/*
 * Pairs a fixed sort column with a trend direction that can be changed.
 */
package app.sorting

import app.trend.Trend
import portfolio.positions.PositionSortColumn

open class PortfolioFilterSelection(
    val portfolioFilterWidgetType: PositionSortColumn,
    var portfolioFilterDirection: Trend
)
