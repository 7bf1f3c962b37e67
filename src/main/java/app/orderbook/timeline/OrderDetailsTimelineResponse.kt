/*
 * Holds one timeline entry's times, exchange, two icons, optional coloured header and optional
 * info text before formatting.
 */
package app.orderbook.timeline

import orderbook.ColoredTitle

data class OrderDetailsTimelineResponse(
    val registeredTime: Long,
    val updatedTime: Long,
    val exchange: String = "",
    val topIcon: OrderTimelineIconVM,
    val bottomIcon: OrderTimelineIconVM,
    val multiColorHeaderVM: ColoredTitle? = null,
    val info: String? = null
)
