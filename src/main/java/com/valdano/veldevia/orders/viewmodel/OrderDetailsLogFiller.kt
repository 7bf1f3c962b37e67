/*
 * Writes the same entries as OrderCtasLogFiller, plus one chosen cta string beside the ctas list,
 * into the given event-log map in place.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orderform.OrderType
import kotlin.Function1

internal class OrderDetailsLogFiller(
    private val refId: String,
    private val source: String,
    private val viewModel: BuySellViewModel,
    private val orderType: OrderType,
    private val orderId: String,
    private val ctas: List<String>,
    private val cta: String
) : Function1<HashMap<String, Any>, Unit> {
    override fun invoke(eventLog: HashMap<String, Any>) {
        eventLog["ppRefId"] = refId
        eventLog["source"] = source
        // Order details come from the view model at invoke time rather than being captured in the
        // constructor.
        eventLog["orderDetails"] = viewModel.getOrderDetailsLog()
        eventLog["orderType"] = orderType
        eventLog["orderId"] = orderId
        eventLog["ctas"] = ctas
        eventLog["cta"] = cta
    }
}
