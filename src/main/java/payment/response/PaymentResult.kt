/*
 * Pairs a transaction id with the SDK response it produced, as Gson-serialized fields.
 */
package payment.response

import com.google.gson.annotations.SerializedName

class PaymentResult(
    @SerializedName("paymentTransactionId")
    private val paymentTransactionId: String,
    @SerializedName("paymentSdkResponse")
    val paymentSdkResponse: PaymentSdkResponse,
)
