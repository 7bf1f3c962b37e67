package app.orderbook

/**
 * Syncs the order book from the order APIs (ZennoVioViewModel): load runs the forward sync from
 * the stored sync pointer and, until every order was fetched, the reverse paging.
 */
interface OrderBookSyncManager {
    fun loadInitial(callback: OrderCallback?, isInitial: Boolean?)

    fun load(callback: OrderCallback?, isInitial: Boolean?)
}
