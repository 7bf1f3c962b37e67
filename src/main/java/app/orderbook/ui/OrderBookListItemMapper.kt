package app.orderbook.ui

import app.ipo.model.Application2
import app.payment.model2.UpiApplication
import com.google.gson.Gson

/**
 * Maps an order-book entry to a [UpiApplication].
 */
interface OrderBookListItemMapper {

    fun map(order: Application2): UpiApplication

    /**
     * Holds the shared field-by-field copy, so each implementation of map need not repeat it.
     */
    abstract class Converter {

        companion object {

            fun convert(
                mapper: OrderBookListItemMapper,
                order: Application2,
                gson: Gson
            ): UpiApplication {

                // Fields are copied one to one; the bid window gives the start and end times. data
                // keeps the whole order serialized by the given Gson (blocked amount, mandate expiry
                // and lot size travel in it), so the full record travels with the row.
                return UpiApplication(
                    applicationNumber = order.applicationNumber,
                    name = order.name,
                    status = order.status,
                    paymentStatus = order.paymentStatus,
                    ppRefId = order.ppRefId,
                    upiId = order.upiId,
                    startTime = order.bidOpenTime,
                    endTime = order.bidCloseTime,
                    retryCount = 0,
                    createdAt = order.createdAt,
                    updatedAt = order.updatedAt,
                    data = gson.toJson(order)
                )
            }
        }
    }
}
