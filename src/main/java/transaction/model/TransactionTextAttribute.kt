package transaction.model

/** One text attribute of a transaction (transaction_text_attribute). */
data class TransactionTextAttribute(
    val transactionIdType: String,
    val attributeKey: String,
    val attributeValue: String,
)
