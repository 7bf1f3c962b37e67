/*
 * Fills a log map with the reference id, the source and the toggled product type.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orderform.ProductType
import java.util.HashMap

class ToggleLogBlock(
    private val ppRefId: String,
    private val source: String,
    private val toggleStatus: ProductType
) : Function1<HashMap<String, Any>, Unit> {
    override fun invoke(logBlock: HashMap<String, Any>) {
        logBlock["ppRefId"] = ppRefId
        logBlock["source"] = source
        // Stores the product type's value property rather than the enum constant itself.
        logBlock["toggleStatus"] = toggleStatus.value
    }
}
