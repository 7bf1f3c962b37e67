/*
 * Fills an event-log map with reference id, source, order type, order id, call-to-action list and
 * an order-details entry taken from the view model.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orderform.OrderType
import kotlin.Function1

internal class OrderCtasLogFiller(
    private val refId: String,
    private val source: String,
    private val viewModel: BuySellViewModel,
    private val orderType: OrderType,
    private val orderId: String,
    private val ctas: List<String>
) : Function1<HashMap<String, Any>, Unit> {
    override fun invoke(eventLog: HashMap<String, Any>) {
        eventLog["ppRefId"] = refId
        eventLog["source"] = source
        // Fetched on every invoke, so the details reflect view-model state when the log is filled,
        // not when this object was built.
        eventLog["orderDetails"] = viewModel.getOrderDetailsLog()
        eventLog["orderType"] = orderType
        eventLog["orderId"] = orderId
        eventLog["ctas"] = ctas
    }
}
