package fetch

import app.ipo.model.Application2
import orderbook.SupportItem

/**
 * Builds the order-details page state of one IPO application. A Kotlin suspend interface: the
 * decompiled Java form (a continuation as its last argument, an untyped Object result) is what
 * this compiles to.
 */
interface Fetcher {

    suspend fun fetch(data: Application2): SupportItem

}
