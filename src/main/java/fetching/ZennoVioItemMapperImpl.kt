/*
 * Converts an Order into a TradeOrder, serializing it with the app-wide Gson from GsonProvider.
 */
package fetching

import app.payment.model2.TradeOrder
import com.google.gson.Gson
import network.adapters.GsonProvider
import orders2.Order

class ZennoVioItemMapperImpl : ZennoVioOrderMapper {

    override fun toBookItem(order: Order): TradeOrder = toBookItemWithGson(order, GsonProvider.getGsonInstance())

    /**
     * Lets a caller supply its own Gson instance for the data field.
     */
    fun toBookItemWithGson(order: Order, gson: Gson): TradeOrder {
        return ZennoVioOrderMapper.BookItemMapping.mapBookItem(this, order, gson)
    }
}
