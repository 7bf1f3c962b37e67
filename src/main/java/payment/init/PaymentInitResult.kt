/*
 * Pairs a payment init response with its global transaction id, which Gson reads from the
 * annotated JSON keys.
 */
package payment.init

import com.google.gson.annotations.SerializedName
import payment.response.PaymentResult

class PaymentInitResult(
    @SerializedName("paymentInitResponse") val paymentInitResponse: PaymentResult,
    @SerializedName("globalTransactionId") val globalTransactionId: String
)
