/*
 * Adapts a TransactionResult for the TransactionEventBuilder pipeline. Each property casts
 * serializedData to TransactionResult, and globalTransactionId serves as both the payment
 * reference and the unit id override. A feed is valid only when a result is present and its
 * transactionId is not null.
 */
package app.hurdle.status

import app.pipeline.TransactionEventBuilder
import app.settlement.TransactionResult
import com.google.gson.Gson

class HurdleStatusAdapter(gson: Gson) : TransactionEventBuilder(gson) {

    override val entityClass: Class<*>
        get() = TransactionResult::class.java

    override val paymentReference: String?
        get() {
            // The cast to a nullable type turns a missing payload into null here.
            val transactionResult: TransactionResult? =
                this.serializedData as TransactionResult?
            return if (transactionResult != null) {
                transactionResult.globalTransactionId
            } else null
        }

    override val unitIdOverride: String?
        get() {
            val transactionResult: TransactionResult? = this.serializedData as TransactionResult?
            return if (transactionResult != null) {
                transactionResult.globalTransactionId
            } else null
        }

    override val isValidFeed: Boolean
        get() {
            val transactionResult: TransactionResult? =
                this.serializedData as TransactionResult?
            return !(transactionResult == null || transactionResult.transactionId == null)
        }
}
