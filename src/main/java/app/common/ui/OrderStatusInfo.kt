/*
 * Pairs an order status with rejection info, which is null unless given.
 */
package app.common.ui

import app.orders2.OrderStatus
import orders2.RejectionInfo

data class OrderStatusInfo(
    val status: OrderStatus,
    val rejectionInfo: RejectionInfo? = null
)
