/*
 * Picks the open-order resolver for an order variety string. Each variety maps to one injected
 * instance, so repeated calls return the same objects.
 */
package lookup.resolver

import orders2.OrderVariety

class OpenOrderTransformerSelector(
    private val bracketOpenOrderResponseTransformerImpl: BracketOpenOrderResponseTransformerImpl,
    private val coverOpenOrderResponseTransformerImpl: CoverOpenOrderResponseTransformerImpl,
    private val regularOpenOrderResponseTransformerImpl: RegularOpenOrderResponseTransformerImpl,
    private val triggerOpenOrderResponseTransformerImpl: TriggerOpenOrderResponseTransformerImpl,
    private val unknownOpenOrderResponseTransformerImpl: UnknownOpenOrderResponseTransformerImpl
) : ResolverFactory {

    override fun createResolver(type: String): ListResolver {
        // REGULAR and TRIGGER map to resolvers that build a row, while COVER and BP_SL map to
        // resolvers that return empty lists. Any other value falls to the unknown resolver.
        return when (OrderVariety.fromValue(type)) {
            OrderVariety.REGULAR -> regularOpenOrderResponseTransformerImpl
            OrderVariety.TRIGGER -> triggerOpenOrderResponseTransformerImpl
            OrderVariety.COVER -> coverOpenOrderResponseTransformerImpl
            OrderVariety.BP_SL -> bracketOpenOrderResponseTransformerImpl
            else -> unknownOpenOrderResponseTransformerImpl
        }
    }

}
