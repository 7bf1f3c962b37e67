/*
 * Routes each emitted product type to the view model: Delivery selects delivery and Intraday
 * selects intraday.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orderform.ProductType
import kotlinx.coroutines.flow.FlowCollector

class DeliveryIntradayCollector(private val model: BuySellViewModel) : FlowCollector<ProductType> {
    override suspend fun emit(value: ProductType) {
        // Any other product type falls to the empty branch and changes nothing on the model.
        when (value) {
            ProductType.Delivery -> {
                model.selectDelivery()
            }

            ProductType.Intraday -> {
                model.selectIntraday()
            }

            else -> { /* no-op */
            }
        }
    }
}
