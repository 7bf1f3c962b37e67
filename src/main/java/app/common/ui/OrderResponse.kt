/*
 * Holds an order's id, product and transaction types, scrip name, quantity and order type; qty is
 * a Long, and limitPrice and triggerPrice are strings.
 */
package app.common.ui

import app.orderform.OrderType
import app.orderform.ProductType
import app.orderform.TransactionType

data class OrderResponse(
    val orderId: String,
    val productType: ProductType,
    val scripName: String,
    val transactionType: TransactionType,
    val qty: Long,
    val orderType: OrderType,
    val limitPrice: String,
    val triggerPrice: String,
)
