/*
 * Maps each upstream TradeOrder to one OrderStatusInfo and emits it downstream. The payload is
 * parsed by OrderMapper, and its last update status becomes an OrderStatus. That status chooses
 * whether the info comes from model helpers or is built directly with a UI status.
 */
package com.valdano.veldevia.orders.viewmodel

import app.common.ui.OrderStatusInfo
import orderform.OrderStatus
import app.order.error.OrderMapper
import app.payment.model2.TradeOrder
import kotlinx.coroutines.flow.FlowCollector
import orders2.LastUpdateInfo
import orders2.Order

public final class OrderStatusCollector(
    private val collector: FlowCollector<Any?>,
    private val model: BuySellViewModel
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A value of any other type throws ClassCastException here.
        val order = value as TradeOrder
        var statusInfo: OrderStatusInfo? = null

        val parsedOrder: Order = OrderMapper.parseOrderItem(order.data)
        val lastUpdateInfo: LastUpdateInfo? = parsedOrder.lastUpdateInfo

        // With no last update info, parse receives null.
        val orderStatus: OrderStatus = OrderStatus.Companion.parse(
            lastUpdateInfo?.lastUpdateStatus
        )

        when (orderStatus) {
            OrderStatus.ACCEPTED -> {
                statusInfo = BuySellViewModel.acceptedStatusInfo(model)
            }

            OrderStatus.PLACED -> {
                statusInfo = BuySellViewModel.placedStatusInfo(model)
            }

            OrderStatus.COMPLETED -> {
                statusInfo = OrderStatusInfo(
                    status = orderui.OrderStatus.SUCCESSFUL
                )
            }

            OrderStatus.FAILED -> {
                statusInfo = OrderStatusInfo(
                    status = orderui.OrderStatus.FAILED
                )
            }

            OrderStatus.CANCELLED -> {
                statusInfo = OrderStatusInfo(
                    status = orderui.OrderStatus.CANCELLED
                )
            }

            // Only the rejected case carries rejectionInfo, which is null when the order lacks
            // last update info.
            OrderStatus.REJECTED -> {
                statusInfo = OrderStatusInfo(
                    status = orderui.OrderStatus.REJECTED,
                    rejectionInfo = parsedOrder.lastUpdateInfo?.rejectionInfo
                )
            }

            else -> {
                // Statuses not listed above fall back to the same info as ACCEPTED.
                statusInfo = BuySellViewModel.acceptedStatusInfo(model)
            }
        }

        this.collector.emit(statusInfo)
    }
}
