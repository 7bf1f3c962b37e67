package transaction.model

/** One numeric attribute of a transaction (transaction_numeric_attribute). */
data class TransactionNumericAttribute(
    val transactionIdType: String,
    val attributeKey: String,
    val attributeValue: Long,
)
