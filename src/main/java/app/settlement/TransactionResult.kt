package app.settlement

import app.payments.NameProvider
import com.google.gson.annotations.SerializedName as c_2

class TransactionResult(
    @c_2("amount") val amount: Long,
    @c_2("fulfilmentState") val fulfilmentState: String,
    @c_2("brokingSegment") val brokingSegment: String,
    @c_2("transactionId") val transactionId: String,
    @c_2("globalTransactionId") val globalTransactionId: String,
    @c_2("responseCode") val responseCode: String?
) : NameProvider {
    /**
     * Exposes the response code as the provider name; null when no code came back.
     */
    override fun getName(): String? = responseCode
}
