/*
 * Copies reference id, source and error message into a log map, plus order details computed from
 * the model when logging happens, not at construction.
 */
package com.valdano.veldevia.orders.viewmodel

import java.util.HashMap

public final class ErrorLogBlock(
    private val ppRefId: String,
    private val source: String,
    private val errorMessage: String,
    private val model: BuySellViewModel
) {

    public fun logErrorDetails(log: HashMap<String, Any?>) {
        log.put("ppRefId", ppRefId)
        log.put("source", source)
        log.put("errorMessage", errorMessage)
        log.put("orderDetails", BuySellViewModel.orderDetails(model))
    }
}
