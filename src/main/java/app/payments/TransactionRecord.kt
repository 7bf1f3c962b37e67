/*
 * Holds one transaction's fields, which populate copies from a ProcessedFeed after first clearing
 * every field. The type and state enums are not stored: each read derives them from the stored
 * names and falls back to UNKNOWN.
 */
package app.payments

import app.db.ProcessedFeed

class TransactionRecord {
    var customerId: String? = null
        private set

    val type: TransactionType
        get() {
            return if (typeName != null) {
                TransactionType.fromType(typeName!!)
            } else {
                TransactionType.UNKNOWN
            }
        }
    private var typeName: String? = null

    var reference: String? = null
        private set
    var channel: String? = null
        private set

    val state: TransactionState
        get() {
            return if (stateName != null) {
                TransactionState.fromState(stateName!!)
            } else {
                TransactionState.UNKNOWN
            }
        }

    var stateName: String? = null
        private set

    var description: String? = null
        private set
    var amountCents: Long = 0L
        private set
    var feeCents: Long = 0L
        private set

    var key: String? = null
        private set
    private var note: String? = null
    private var origin: String? = null
    private var settled: Boolean = false

    private fun reset() {
        customerId = null
        channel = null
        typeName = null
        // Runs after customerId and typeName are set to null, so key becomes the literal
        // "null_null" until populate sets it again.
        buildKey()
        reference = null
        stateName = null
        description = null
        amountCents = 0L
        feeCents = 0L
        note = null
        settled = false
        origin = null
    }

    private fun buildKey() {
        key = "${customerId}_${typeName}"
    }

    fun populate(transaction: ProcessedFeed) {
        reset()
        customerId = transaction.requestId
        typeName = transaction.sessionId
        buildKey()
        key = transaction.feedVersion
        reference = transaction.payload
        channel = transaction.sourceUrl
        stateName = transaction.feedSource
        description = transaction.getErrorCode()
        // A null updatedAt is stored as 0, and a null createdAt on the next line is handled the
        // same way.
        amountCents = transaction.updatedAt ?: 0L
        feeCents = transaction.createdAt ?: 0L
        note = transaction.getTransferMode()
        settled = transaction.isValidFeed()
        origin = transaction.deviceId
    }
}
