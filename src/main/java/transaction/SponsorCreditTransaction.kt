/*
 * Transaction row of kind SPONSOR_CREDIT_TRANSACTION. It hands every display field unchanged to
 * the sealed TransactionItem.
 */
package transaction

import app.payments.TransactionType

class SponsorCreditTransaction(
    transactionId: String,
    title: String,
    status: String,
    amount: String,
    dateTime: String,
    sortOrder: Int
) : TransactionItem(
    transactionId,
    title,
    status,
    amount,
    dateTime,
    sortOrder,
    TransactionType.SPONSOR_CREDIT_TRANSACTION
)
