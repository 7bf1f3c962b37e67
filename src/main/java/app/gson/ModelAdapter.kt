/*
 * Binds the transaction-event pipeline to WithdrawalTransaction. Both the payment reference and
 * the unit id come from globalTransactionId of serializedData. A feed counts as valid only when
 * transactionId is non-null, and a null serializedData yields null or false.
 */
package app.gson

import app.pipeline.TransactionEventBuilder
import app.withdrawal.transaction.WithdrawalTransaction
import com.google.gson.Gson

class ModelAdapter(gson: Gson) : TransactionEventBuilder(gson) {
  override val entityClass: Class<*>
    get() = WithdrawalTransaction::class.java

  override val paymentReference: String?
    get() = (serializedData as WithdrawalTransaction?)?.globalTransactionId

  override val unitIdOverride: String?
    get() = (serializedData as WithdrawalTransaction?)?.globalTransactionId

  override val isValidFeed: Boolean get() {
    return (serializedData as WithdrawalTransaction?)?.transactionId != null
  }
}
