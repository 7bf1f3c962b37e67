package transaction.model

/** One row of transaction_core, keyed by transactionIdType. */
data class TransactionCoreEntity(
    val transactionId: String,
    val type: String,
    val transactionIdType: String,
    val tstoreData: String?,
    val state: String,
    val unitId: String,
    var instruments: String? = null,
    val paymentReference: String?,
    val timestampCreated: Long,
    val timestampUpdated: Long,
    /** The builder's fulfillment type; kept in memory only (it travels as a tag, not a column). */
    val fulfillmentType: String? = null,
)
