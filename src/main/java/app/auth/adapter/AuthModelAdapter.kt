/*
 * Reads the builder's serializedData as PaymentDetails: a non-null payment id makes the feed valid
 * and serves as the reference, and the global payment id overrides the unit id.
 */
package app.auth.adapter

import app.payment.model.PaymentDetails
import app.pipeline.TransactionEventBuilder
import com.google.gson.Gson

class AuthModelAdapter(
    gson: Gson
) : TransactionEventBuilder(
    gson
) {
    override val entityClass: Class<*> get() = PaymentDetails::class.java

    override val isValidFeed: Boolean get() {
        return (serializedData as PaymentDetails?)?.paymentId != null
    }

    override val paymentReference: String? get() = (serializedData as PaymentDetails?)?.paymentId

    override val unitIdOverride: String? get() {
       return (serializedData as PaymentDetails?)?.globalPaymentId
    }
}
