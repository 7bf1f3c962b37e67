package app.auth.adapter

import app.payment.model.PaymentDetails
import app.pipeline.TransactionEventBuilder
import com.google.gson.Gson

class AuthModelAdapter(
    gson: Gson
) : TransactionEventBuilder<PaymentDetails>(
    gson
) {
    override fun getEntityClass() = PaymentDetails::class.java

    override fun isValidFeed(): Boolean {
        // Only a non-null payload that also carries a paymentId counts as a valid feed.
        return serializedData?.paymentId != null
    }

    override fun getPaymentReference(): String? = serializedData?.paymentId

    override fun getUnitIdOverride(): String? {
       return serializedData?.globalPaymentId
    }
}
