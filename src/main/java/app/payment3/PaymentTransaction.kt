/*
 * Gson-mapped payment transaction record whose name, as a NameProvider, is its responseCode, so
 * getName returns null when no code was sent.
 */
package app.payment3

import app.payments.NameProvider
import com.google.gson.annotations.SerializedName

class PaymentTransaction(
    @SerializedName("amount") val amount: Long,
    @SerializedName("globalTransactionId") val globalTransactionId: String,
    @SerializedName("paymentTransactionId") val paymentTransactionId: String,
    @SerializedName("planId") val planId: String,
    @SerializedName("transactionId") val transactionId: String,
    @SerializedName("responseCode") val responseCode: String?,
) : NameProvider {

    override fun getName(): String ? = responseCode
}
