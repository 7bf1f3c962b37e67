package app.network.adapter

import app.payment3.PaymentTransaction
import app.pipeline.TransactionEventBuilder
import com.google.gson.Gson

class GsonResponseAdapter(gson: Gson) : TransactionEventBuilder<PaymentTransaction>(gson) {

    override fun getEntityClass(): Class<PaymentTransaction> = PaymentTransaction::class.java

    override fun getPaymentReference(): String? =
        serializedData?.paymentTransactionId

    override fun getUnitIdOverride(): String? =
        serializedData?.globalTransactionId

    override fun isValidFeed(): Boolean =
        serializedData?.transactionId != null
}
