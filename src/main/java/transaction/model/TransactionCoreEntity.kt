package transaction.model

/** One row of transaction_core, keyed by transactionIdType. */
data class TransactionCoreEntity(
    val transactionId: String,
    val type: String,
    val transactionIdType: String,
    val tstoreData: String?,
    val state: String,
    val unitId: String,
    val instruments: String?,
    val paymentReference: String?,
    val timestampCreated: Long,
    val timestampUpdated: Long,
)
