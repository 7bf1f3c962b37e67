/*
 * Maps an order-variety string to the RequestHandler that builds its details screen.
 */
package app.handlers

import orders2.OrderVariety

class OrderDetailsDataTransformerSelectorImpl(
    private val regularOrderDetailsDataTransformerImpl: RegularOrderDetailsDataTransformerImpl,
    private val triggerOrderDetailsDataTransformerImpl: OrderBookDetailsMapper,
    private val coverOrderDetailsDataTransformerImpl: CoverOrderDetailsDataTransformerImpl,
    private val bracketOrderDetailsDataTransformerImpl: BracketOrderDetailsDataTransformerImpl,
    private val unknownOrderDetailsDataTransformerImpl: DefaultRequestHandler
) : HandlerResolver {
    /**
     * OrderVariety.fromValue parses the raw string, and BP_SL selects the bracket transformer. Any
     * variety not listed falls to else and goes to the default handler.
     */
    override fun resolve(orderType: String): RequestHandler {
        return when (OrderVariety.fromValue(orderType)) {
            OrderVariety.REGULAR -> regularOrderDetailsDataTransformerImpl
            OrderVariety.COVER -> coverOrderDetailsDataTransformerImpl
            OrderVariety.TRIGGER -> triggerOrderDetailsDataTransformerImpl
            OrderVariety.BP_SL -> bracketOrderDetailsDataTransformerImpl
            else -> unknownOrderDetailsDataTransformerImpl
        }
    }
}
