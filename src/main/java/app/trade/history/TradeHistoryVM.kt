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
    val amount: String,
    /** Whether a divider follows the row in the history list; null draws none. */
    val dividerLine: Boolean? = null
)
