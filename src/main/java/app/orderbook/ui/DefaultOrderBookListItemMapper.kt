package app.orderbook.ui

import app.ipo.model.Application2
import app.payment.model2.UpiApplication
import com.google.gson.Gson
import network.adapters.GsonProvider

/**
 * Maps [app.ipo.model.Application2] order data
 * into the [UpiApplication] model, using the shared Gson instance.
 * Default implementation of [OrderBookListItemMapper].
 */

class DefaultOrderBookListItemMapper :OrderBookListItemMapper{

    /**
     * Uses the app-wide GsonProvider instance. Call convert directly to serialize rawData with a
     * different Gson.
     */
    override fun map(order: Application2): UpiApplication {
        return convert(order, GsonProvider.getGson())
    }

    fun convert(
        order: Application2,
        gson: Gson
    ) = OrderBookListItemMapper.Converter.convert(this, order, gson)
}
