/*
 * Sealed base for transaction rows; each subclass fixes type, and amount and dateTime are plain
 * strings.
 */
package transaction

import app.payments.TransactionType

sealed class TransactionItem(
    val transactionId: String,
    val title: String,
    val status: String,
    val amount: String,
    val dateTime: String,
    val sortOrder: Int,
    val type: TransactionType
)
