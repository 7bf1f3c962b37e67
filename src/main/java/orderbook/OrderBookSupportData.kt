/*
 * Plain data record of an order's id, its status and an optional error code.
 */
package orderbook

data class OrderBookSupportData(
    val orderId: String,
    val orderStatus: String,
    val errorCode: String?
)
