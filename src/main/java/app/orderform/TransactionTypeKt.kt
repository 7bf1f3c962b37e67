package app.orderform

import android.content.Context
import app.orders2.OrderStrings

fun isBuy(transactionType: TransactionType): Boolean = transactionType.isBuy()

@JvmName("isBuyTransaction")
fun TransactionType.isBuy(): Boolean = this == TransactionType.BUY

/**
 * The side's display word ("Buy" / "Sell"); UNKNOWN has none.
 */
fun TransactionType.getLabel(context: Context): String = when (this) {
    TransactionType.BUY -> context.getString(OrderStrings.buy)
    TransactionType.SELL -> context.getString(OrderStrings.sell)
    TransactionType.UNKNOWN -> ""
}
