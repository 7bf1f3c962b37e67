/*
 * Persists a batch of orders one by one, in list order, each through the handler the factory picks
 * for its converted type.
 */
package veldevia.zennovio.db

import orders2.Order
import orders2.OrderVariety

internal class ZennoVioResponseProcessorImpl(
    private val zennoVioDbHandlerFactory: ZennoVioDbHandlerFactory
) : ZennoVioResponseProcessor {

    override suspend fun process(response: List<Order>) {
        // An empty list does nothing; an exception stops the remaining items.
        response.forEach {
            processItem(it)
        }
    }

    private suspend fun processItem(response: Order) =
        getDbHandler(response).handle(response)

    private fun getDbHandler(
        response: Order
    ) = zennoVioDbHandlerFactory.getHandler(getOrderType(response))

    private fun getOrderType(response: Order) = OrderVariety.fromValue(
        response.orderType
    )
}
