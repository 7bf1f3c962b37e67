/*
 * Records an order's context in a log map; order details and page type are read from the model at
 * call time, and the validationFlag key holds model.isSaleMode.
 */
package com.valdano.veldevia.orders.viewmodel

import java.util.HashMap

public final class OrderLogBlock(
    private val ppRefId: String,
    private val source: String,
    private val model: BuySellViewModel,
    private val reviewStatusFlag: Boolean
) {
    public fun logOrderDetails(log: HashMap<String, Any?>) {
        log.put("ppRefId", ppRefId)
        log.put("source", source)
        log.put("orderDetails", BuySellViewModel.orderDetails(model))
        log.put("pageType", model.pageType.value)
        log.put("reviewStatusFlag", reviewStatusFlag)
        log.put("validationFlag", model.isSaleMode)
    }
}
