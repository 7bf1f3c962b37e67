/*
 * Turns an order into order-book support data, keeping its id, its status as a payment-status
 * label, and any rejection code.
 */
package app.orders.mapping

import orderbook.OrderBookSupportData
import app.orders2.OrderStatusMapper
import orders2.Order

public class ItemResponseMapper : StateFactory {
  override fun createViewState(itemResponse: Order): OrderBookSupportData =
      OrderBookSupportData(
          orderId = itemResponse.orderId,
          orderStatus = OrderStatusMapper.toPaymentStatus(itemResponse.orderStatus).label,
          errorCode = itemResponse.rejectionInfo?.code)
}
