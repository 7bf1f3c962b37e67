/*
 * Fills a caller-supplied map with the captured reference and source, plus order details and the
 * use case value read from the view model when invoked.
 */
package com.valdano.veldevia.orders.viewmodel

internal class OrderDetailsLogger(
    private val ppRefId: String,
    private val source: String,
    private val model: BuySellViewModel
) :
    (HashMap<String, Any?>) -> Unit {

    override fun invoke(hashMap: HashMap<String, Any?>) {
        hashMap.put("ppRefId", ppRefId)
        hashMap.put("source", source)
        hashMap.put("orderDetails", model.getOrderDetails())
        hashMap.put("pageType", model.ordersUseCase.value)
    }

}
