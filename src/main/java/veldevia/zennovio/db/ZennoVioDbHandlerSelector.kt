/*
 * Maps each order variety to the handler that persists it; any variety not listed falls to a
 * handler that stores nothing.
 */
package veldevia.zennovio.db

import orders2.OrderVariety

/**
 * Selects the corresponding Handler based on the provided order type.
 */
internal class ZennoVioDbHandlerSelector(
    private val singleZennoVioDbHandler: SingleZennoVioDbHandler,
    private val groupZennoVioDbHandler: GroupZennoVioDbHandler,
    private val unknownZennoVioDbHandler: UnknownZennoVioDbHandler
) : ZennoVioDbHandlerFactory {

    override fun getHandler(orderType: OrderVariety): ZennoVioDbHandler {
        return when (orderType) {
            OrderVariety.REGULAR, OrderVariety.TRIGGER -> singleZennoVioDbHandler
            // The group handler casts these orders to MultiLegOrder, so they must arrive as
            // multi-leg orders.
            OrderVariety.BP_SL, OrderVariety.COVER -> groupZennoVioDbHandler
            else -> unknownZennoVioDbHandler
        }
    }
}
