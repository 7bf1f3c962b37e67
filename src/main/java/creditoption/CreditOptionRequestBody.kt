package creditoption

import payment.PaymentService

/**
 * Body of checkout/v2/checkout/options: the segment parameters and what the payment is for.
 */
class CreditOptionRequestBody(
    val params: Map<String, Any?>,
    val paymentService: PaymentService?,
)
