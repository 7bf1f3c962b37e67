package payment.response

import com.google.gson.annotations.SerializedName as c_2

/**
 * The transaction id is private; outside code reads only paymentSdkResponse.
 */
class PaymentResult(
    @c_2("paymentTransactionId")
    private val paymentTransactionId: String,
    @c_2("paymentSdkResponse")
    val paymentSdkResponse: PaymentSdkResponse,
)
