package app.orderbook.ui

import app.ipo.model.Application2
import app.result.fallback.SingleLayerOrderItem
import app.ui.theme.ColorToken

/** Hands the IPO order list its row builder (DefaultOrderBookUiComponent). */
interface OrderBookUiComponent {
    val itemBuilder: OrderBookItemBuilder
}

/** Builds an IPO application's order-book row (DefaultOrderBookItemBuilder). */
interface OrderBookItemBuilder {
    suspend fun build(order: Application2): SingleLayerOrderItem
}

/** The IPO row's texts and colour (DefaultOrderBookUiElements), as DefaultOrderBookItemBuilder reads them. */
interface OrderBookUiElementsProvider {
    fun orderName(order: Application2): String
    fun bidsText(order: Application2): String
    fun statusLabel(order: Application2): String
    fun createdAtText(order: Application2): String
    fun statusColor(order: Application2): ColorToken
    fun statusMessage(order: Application2): String
    fun emptyText(order: Application2): String
}
