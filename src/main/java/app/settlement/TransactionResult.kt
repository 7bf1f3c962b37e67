/*
 * Gson-mapped transaction outcome carrying the amount, fulfilment state, segment, identifiers and
 * a nullable response code.
 */
package app.settlement

import app.payments.NameProvider
import com.google.gson.annotations.SerializedName

class TransactionResult(
    @SerializedName("amount") val amount: Long,
    @SerializedName("fulfilmentState") val fulfilmentState: String,
    @SerializedName("brokingSegment") val brokingSegment: String,
    @SerializedName("transactionId") val transactionId: String,
    @SerializedName("globalTransactionId") val globalTransactionId: String,
    @SerializedName("responseCode") val responseCode: String?
) : NameProvider {
    /**
     * The response code also serves as the name reported through NameProvider, so a missing code
     * yields a null name.
     */
    override fun getName(): String? = responseCode
}
