package payment.response

import pd.c_2

/**
 * The transaction id is private; outside code reads only paymentSdkResponse.
 */
class PaymentResult(
    @c_2("paymentTransactionId")
    private val paymentTransactionId: String,
    @c_2("paymentSdkResponse")
    val paymentSdkResponse: PaymentSdkResponse,
)
