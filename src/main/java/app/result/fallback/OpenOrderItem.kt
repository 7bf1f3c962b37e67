package app.result.fallback

import app.orders2.OrderLayerType

/**
 * Each subclass shown passes its own fixed type, either SINGLE_LAYER or MULTI_LAYER.
 */
abstract class OpenOrderItem(
    val type: OrderLayerType,
    val timestamp: Long
)
