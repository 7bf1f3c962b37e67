package app.payment.model2

/**
 * One order-book row (table_orders_book). Only instrumentId and productType may be null; data
 * holds the whole order as JSON.
 */
class TradeOrder(
    val orderId: String,
    val orderStatus: String,
    val ppRefId: String,
    val averagePrice: Float,
    val filledQuantity: Long,
    val quantity: Long,
    val orderType: String,
    val instrumentId: String?,
    val symbol: String,
    val productType: String?,
    val exchange: String,
    val transactionType: String,
    val priceType: String,
    val createdAt: Long,
    val modifiedAt: Long,
    val data: String,
    val isAmo: Boolean
)
