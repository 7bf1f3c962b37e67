/*
 * Turns an application into order-book support data, with its order status label worked out by
 * TimelineMapper from the application and the server time. The error code is always left empty.
 */
package app.ui.factory

import app.ipo.summary.TimelineMapper
import app.ui.util.empty
import app.ipo.model.Application2
import orderbook.OrderBookSupportData
import server.time.ServerTimeProvider

class ServerTimeItemMapper(
    private val serverTime: ServerTimeProvider
) : RendererFactory {
    override fun createRenderer(itemResponse: Application2): OrderBookSupportData {
        // The server time is read again on every call, so the status reflects the moment of
        // mapping.
        val status = TimelineMapper.resolveOrderStatus(itemResponse, serverTime.getServerTimeSync())
        return OrderBookSupportData(
            orderId = itemResponse.applicationNumber,
            orderStatus = status.label,
            errorCode = String.empty()
        )
    }
}
