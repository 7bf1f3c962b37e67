/*
 * Selects which transformer handles an order, keyed by its variety string. Each transformer is
 * injected once and reused for every call.
 */
package app.order.modify

import orders2.OrderVariety

internal class ModifyOrderDataTransformerProvider(
    private val modifyBracketOrderDataTransformerImpl: BracketOrderDataTransformer,
    private val modifyCoverOrderDataTransformerImpl: CoverOrderDataTransformer,
    private val modifyRegularOrderDataTransformerImpl: RegularOrderDataTransformer,
    private val modifyTriggerOrderDataTransformerImpl: StopLossOrderDataTransformer,
    private val modifyUnknownDataTransformerImpl: UnknownOrderDataTransformer
) : ModifyOrderDataTransformerFactory {
    /**
     * BP_SL goes to the bracket transformer and TRIGGER to the stop-loss transformer. Every other
     * variety value goes to the unknown transformer.
     */
    override fun transformerFor(orderType: String): ModifyOrderDataTransformer = when (OrderVariety.fromValue(orderType)) {
        OrderVariety.BP_SL -> modifyBracketOrderDataTransformerImpl
        OrderVariety.COVER -> modifyCoverOrderDataTransformerImpl
        OrderVariety.REGULAR -> modifyRegularOrderDataTransformerImpl
        OrderVariety.TRIGGER -> modifyTriggerOrderDataTransformerImpl
        else -> modifyUnknownDataTransformerImpl
    }
}
