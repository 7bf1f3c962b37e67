/*
 * Writes the same three keys as OrderDetailsLogBlock, replacing any values already stored under
 * them.
 */
package com.valdano.veldevia.orders.viewmodel

import java.util.HashMap

class OrderDetailsRefLogBlock(
    private val ppRefId: String,
    private val source: String,
    private val model: BuySellViewModel
) : Function1<HashMap<String, Any>, Unit> {
    override fun invoke(logBlock: HashMap<String, Any>) {
        logBlock["ppRefId"] = ppRefId
        logBlock["source"] = source
        // Order details are read from the model when invoke is called.
        logBlock["orderDetails"] = model.orderDetails
    }
}
