/*
 * Declares the Order-to-TradeOrder conversion together with a shared static helper that copies the
 * fields. Most fields are copied one to one and some are read from instrumentDetails. The whole
 * order is also stored as JSON in data.
 */
package fetching

import app.payment.model2.TradeOrder
import com.google.gson.Gson
import orders2.Order

interface ZennoVioOrderMapper {
    fun toBookItem(order: Order): TradeOrder

    abstract class BookItemMapping {
        companion object {
            /**
             * updatedAt goes into modifiedAt and amo into isAmo. data holds the order as
             * serialized by the given Gson.
             */
            @JvmStatic
            fun mapBookItem(
                mapper: ZennoVioOrderMapper,
                zennoVioListItemResponse: Order,
                gson: Gson,
            ): TradeOrder = TradeOrder(
                orderId = zennoVioListItemResponse.orderId,
                orderStatus = zennoVioListItemResponse.orderStatus,
                ppRefId = zennoVioListItemResponse.instrumentDetails.ppRefId,
                averagePrice = zennoVioListItemResponse.averagePrice,
                filledQuantity = zennoVioListItemResponse.filledQuantity,
                quantity = zennoVioListItemResponse.quantity,
                orderType = zennoVioListItemResponse.orderType,
                instrumentId = zennoVioListItemResponse.instrumentDetails.instrumentId,
                symbol = zennoVioListItemResponse.instrumentDetails.symbol,
                productType = zennoVioListItemResponse.productType,
                exchange = zennoVioListItemResponse.instrumentDetails.exchange,
                transactionType = zennoVioListItemResponse.transactionType,
                priceType = zennoVioListItemResponse.priceType,
                createdAt = zennoVioListItemResponse.createdAt,
                modifiedAt = zennoVioListItemResponse.updatedAt,
                data = gson.toJson(zennoVioListItemResponse),
                isAmo = zennoVioListItemResponse.amo,
            )
        }
    }
}
