package app.orderbook.ui

import app.ipo.model.Application2
import app.result.fallback.SingleLayerOrderItem

/** Hands the IPO order list its row builder (DefaultOrderBookUiComponent). */
interface OrderBookUiComponent {
    val itemBuilder: OrderBookItemBuilder
}

/** Builds an IPO application's order-book row (DefaultOrderBookItemBuilder). */
interface OrderBookItemBuilder {
    suspend fun build(order: Application2): SingleLayerOrderItem
}
