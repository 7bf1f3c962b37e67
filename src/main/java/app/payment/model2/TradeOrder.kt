package app.payment.model2

/**
 * Only product and duration may be null; every other field must be supplied.
 */
class TradeOrder(
    val orderId: String,
    val orderStatus: String,
    val ppRefId: String,
    val quantity: Float,
    val timestamp: Long,
    val lastUpdated: Long,
    val orderType: String,
    val product: String?,
    val symbol: String,
    val duration: String?,
    val exchange: String,
    val transactionType: String,
    val priceType: String,
    val triggerPrice: Long,
    val modifiedAt: Long,
    val data: String,
    val enabled: Boolean
)
