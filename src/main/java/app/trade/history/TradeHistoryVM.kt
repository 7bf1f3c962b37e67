package app.trade.history

/**
 * One trade row for display. Only qty stays numeric; every other field is already formatted text.
 */
data class TradeHistoryVM(
    val createdAtDay: String,
    val createdAtTime: String,
    val qty: Int,
    val transactionTypeName: String,
    val qtyFillPriceText: String,
    val amount: String
)
