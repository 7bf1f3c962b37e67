/*
 * Card model pairing a Position with its BracketOrder, ltp, pl, percent and actions, typed BP_SL.
 */
package cards2

import app.positions.Position
import orders2.BracketOrder

class BracketPositionsWrapper(
    val positionsListItemResponse: Position,
    val zennoVioBracketListItemResponse: BracketOrder,
    val ltp: Long,
    val pl: Float,
    val percent: Float,
    val onCTAClicks: List<CTAi>
) : PositionsWrapper(WrapperType.BP_SL)
