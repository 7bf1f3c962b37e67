/*
 * Picks the Fetcher for an order by parsing its variety string with OrderVariety.fromValue, and
 * maps COVER, BP_SL, REGULAR and TRIGGER to their transformers.
 */
package fetching

import orders2.OrderVariety

class OrderTransformerResolverImpl(
    private val bracketTransformer: BracketOrderTransformer,
    private val coverTransformer: CoverOrderTransformer,
    private val unknownTransformer: DefaultFetcher,
    private val triggerTransformer: TriggerOrderTransformer,
    private val regularTransformer: RegularOrderTransformer,
) : FetcherFactory {

    override fun create(orderType: String): Fetcher {
        // Every other parsed variety goes to DefaultFetcher. Each call returns one of the injected
        // instances, never a new one.
        return when (OrderVariety.fromValue(orderType)) {
            OrderVariety.COVER -> coverTransformer
            OrderVariety.BP_SL -> bracketTransformer
            OrderVariety.REGULAR -> regularTransformer
            OrderVariety.TRIGGER -> triggerTransformer
            else -> unknownTransformer
        }
    }
}
