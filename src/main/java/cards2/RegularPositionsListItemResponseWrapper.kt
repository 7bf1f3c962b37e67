/*
 * Data-class wrapper for a Position with ltp, pl, realisedPl, unrealisedPl, actions and its
 * open-order view models, typed REGULAR.
 */
package cards2

import app.positions.Position
import portfolio.positions.PortfolioListOrderVM

data class RegularPositionsListItemResponseWrapper(
    val positionsListItemResponse: Position,
    val ltp: Long,
    val pl: Float,
    val percent: Float,
    val realisedPl: Float,
    val unrealisedPl: Float,
    val onCTAClicks: List<CTAi>,
    val openOrdersVm: List<PortfolioListOrderVM>,
) : PositionsWrapper(WrapperType.REGULAR)
