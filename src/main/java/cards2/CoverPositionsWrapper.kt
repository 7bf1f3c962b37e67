/*
 * Open card model pairing a Position with its CoverOrder, ltp, pl, percent and actions, typed
 * COVER.
 */
package cards2

import app.positions.Position
import orders2.CoverOrder

open class CoverPositionsWrapper(
    private val positionsListItemResponse: Position,
    val zennoVioCoverListItemResponse: CoverOrder,
    val ltp: Long,
    val pl: Float,
    val percent: Float,
    val onCTAClicks: List<CTAi>
) : PositionsWrapper(WrapperType.COVER)
