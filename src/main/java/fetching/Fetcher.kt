package fetching

import app.result.fallback.OpenOrderItem
import orders2.Order

interface Fetcher {
    /**
     * This is a suspending call; it maps one order to its order-book row.
     */
    suspend fun fetch(order: Order): OpenOrderItem
}
