package veldevia.zennovio.db

import orders2.OrderVariety

/**
 * Picks the [ZennoVioDbHandler] for an order variety.
 */
interface ZennoVioDbHandlerFactory {
    fun getHandler(orderType: OrderVariety): ZennoVioDbHandler
}
