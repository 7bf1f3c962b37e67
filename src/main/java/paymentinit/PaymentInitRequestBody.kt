package paymentinit

import checkout.PaymentRequest
import payment.PaymentService

/**
 * Body of checkout/v1/checkout/init: the payment asked for, what it pays for and the segment
 * parameters.
 */
class PaymentInitRequestBody(
    val funds: PaymentRequest,
    val paymentService: PaymentService?,
    val params: Map<String, Any?>?,
)
