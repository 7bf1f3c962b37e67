package app.orderform

fun isBuy(transactionType: TransactionType): Boolean = transactionType.isBuy()

@JvmName("isBuyTransaction")
fun TransactionType.isBuy(): Boolean = this == TransactionType.BUY
