/*
 * Wraps a single-layer row with its entry and exit legs as one multi-layer open order.
 */
package app.result.fallback

import app.orders2.OrderLayerType

class MultiLayerOrderItem(
    val singleLayerOrderListItemVM: SingleLayerOrderItem,
    val entryLegVM: EntryLegVM,
    val exitLegVM: ExitLegVM
) : OpenOrderItem(
    type = OrderLayerType.MULTI_LAYER,
    timestamp = singleLayerOrderListItemVM.timestamp
) {
    /**
     * Read from the wrapped row, like the timestamp, so both stay in step.
     */
    override val instrumentId: Long get() = singleLayerOrderListItemVM.instrumentId
}
