/*
 * Fills a caller-supplied map with the captured reference and source, and with the exchange's
 * value as the toggle status.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orderform.Exchange

internal class ToggleLogger(private val ppRefId: String, private val source: String, private val exchange: Exchange) :
    (HashMap<String, Any?>) -> Unit {
    override fun invoke(hashMap: HashMap<String, Any?>) {
        hashMap.put("ppRefId", ppRefId)
        hashMap.put("source", source)
        hashMap.put("toggleStatus", exchange.value)
    }

}
