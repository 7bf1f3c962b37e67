package network.executor

import checkout.PaymentRequest
import com.valdano.veldevia.core.network.response.BaseResponse
import payment.init.PaymentInitResult
import creditoption.CreditOptionResponse
import payment.PaymentService
import upi.vpa.UpiVpaInfo

/**
 * Adds the checkout calls to the balance fetch: start a payment, verify a UPI id, list the payment
 * options.
 */
interface ExtendedRequestExecutor : RequestExecutor {
    suspend fun creditInit(
        request: PaymentRequest,
        params: Map<String, Any?>?,
        paymentService: PaymentService?
    ): BaseResponse.Outcome<PaymentInitResult>

    suspend fun verifyUPIId(vpa: String): BaseResponse.Outcome<UpiVpaInfo>

    suspend fun getCreditOptionResponse(
        params: Map<String, Any?>,
        paymentService: PaymentService?
    ): BaseResponse.Outcome<CreditOptionResponse>
}
