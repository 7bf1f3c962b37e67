/*
 * Fills a log map with the reference id, the source and the view model's order details.
 */
package com.valdano.veldevia.orders.viewmodel

import java.util.HashMap

class OrderDetailsLogBlock(
    private val ppRefId: String,
    private val source: String,
    private val model: BuySellViewModel
) : Function1<HashMap<String, Any>, Unit> {
    override fun invoke(logBlock: HashMap<String, Any>) {
        logBlock["ppRefId"] = ppRefId
        logBlock["source"] = source
        // Order details are read when the block runs, not when it is built.
        logBlock["orderDetails"] = model.orderDetails
    }
}
