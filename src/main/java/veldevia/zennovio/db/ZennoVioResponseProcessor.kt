package veldevia.zennovio.db

import orders2.Order

/**
 * Writes a page of synced orders into the order book.
 */
interface ZennoVioResponseProcessor {
    suspend fun process(response: List<Order>)
}
