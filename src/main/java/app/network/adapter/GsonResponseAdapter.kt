/*
 * Specializes the Gson transaction event builder for PaymentTransaction: each property casts
 * serializedData to that type and reads an id, so absent data gives null or an invalid feed.
 */
package app.network.adapter

import app.payment3.PaymentTransaction
import app.pipeline.TransactionEventBuilder
import com.google.gson.Gson

class GsonResponseAdapter(gson: Gson) : TransactionEventBuilder(gson) {

    override val entityClass: Class<*> get() = PaymentTransaction::class.java

    override val paymentReference: String? get() =
        (serializedData as PaymentTransaction?)?.paymentTransactionId

    override val unitIdOverride: String? get() =
        (serializedData as PaymentTransaction?)?.globalTransactionId

    override val isValidFeed: Boolean get() =
        (serializedData as PaymentTransaction?)?.transactionId != null
}
