/*
 * Implements an eight-argument suspend function type whose body ignores every argument, so each
 * call returns Unit without reading or storing any of the order-form inputs.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orderform.OrderType
import app.orderform.ProductType
import app.orderform.TransactionType

internal class CombinedStateBuilder : suspend (ProductType?, OrderType?, TransactionType, String, String, String, String, Boolean) -> Unit {
    override suspend fun invoke(productType: ProductType?, orderState: OrderType?, changeType: TransactionType, id: String, publicKey: String, interval: String, services: String, list: Boolean) {
        // Only signals that one of the combined inputs changed
    }
}
