package app.result.fallback

import app.orders2.OrderLayerType

/**
 * Each subclass shown passes its own fixed type, either SINGLE_LAYER or MULTI_LAYER.
 */
abstract class OpenOrderItem(
    val type: OrderLayerType,
    val timestamp: Long
) {
    /** The instrument's live-price (bolt) id, which the pending list's row follows; 0 when none. */
    open val instrumentId: Long get() = 0L
}
