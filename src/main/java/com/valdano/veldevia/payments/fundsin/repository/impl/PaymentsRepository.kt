/*
 * Sends checkout init, credit option and UPI VPA verify requests as POST calls, and hands balance
 * lookups to the injected FundsRepository. Each network method builds its request on the IO
 * context and then awaits processGenericResponse. That helper runs the request on the IO scope and
 * uses suspendCoroutine to turn it into a suspending call. Every result is a BaseResponse.Outcome:
 * either success with data, or failure with an ErrorResponse parsed from the same response body.
 */
package com.valdano.veldevia.payments.fundsin.repository.impl

import android.content.Context
import app.response3.ApiResponse
import app.banking.TradingSegment
import ui.base.BaseContextComponent
import checkout.PaymentRequest
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import payment.init.PaymentInitResult as CreditInitResponse
import creditoption.CreditOptionRequestBody
import creditoption.CreditOptionResponse
import funds.BalanceType
import network.executor.ExtendedRequestExecutor
import network.request.HttpMethod as RequestType
import app.network5.NetworkRequestExecutor
import app.network5.RestRequestBuilder
import paymentinit.PaymentInitRequestBody
import payment.PaymentService
import app.thread.TaskExecutor
import vpa.VpaRequestBody
import funds.FundsResponse
import upi.vpa.UpiVpaInfo as VpaVerifyResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The context given here goes to BaseContextComponent and is reused as `context` by every
 * RestRequestBuilder below.
 */
class PaymentsRepository(context: Context, private val fundsRepository: FundsRepository) :
    BaseContextComponent(context), ExtendedRequestExecutor {

    override suspend fun creditInit(
        paymentRequest: PaymentRequest,
        params: Map<String, Any?>?,
        paymentService: PaymentService?
    ): BaseResponse.Outcome<CreditInitResponse> {
        // Building happens on the IO context, while execution itself runs later in the ioScope
        // coroutine launched by processGenericResponse.
        return withContext(TaskExecutor.ioContext) {
            val request = RestRequestBuilder(context)
                .setSubUrl("apis/checkout/v1/checkout/init")
                .setRequestType(RequestType.POST)
                .setBody(PaymentInitRequestBody(paymentRequest, paymentService, params))
                .build()
            // Because T is reified, the helper can build the runtime type
            // ApiResponse<PaymentInitResult> for parsing.
            processGenericResponse<CreditInitResponse>(request)
        }
    }

    override suspend fun execute(segment: TradingSegment, balanceTypes: Array<out BalanceType>): BaseResponse.Outcome<FundsResponse> {
        // This is pure delegation, so the outcome and any error come entirely from
        // fundsRepository.
        return fundsRepository.execute(segment, balanceTypes)
    }

    override suspend fun verifyUPIId(vpa: String): BaseResponse.Outcome<VpaVerifyResponse> {
        return withContext(TaskExecutor.ioContext) {
            // The vpa string goes into VpaRequestBody unchanged; it gets no local trimming or
            // validation.
            val request = RestRequestBuilder(context)
                .setSubUrl("apis/payments/v1/vpa/verify")
                .setRequestType(RequestType.POST)
                .setBody(VpaRequestBody(vpa))
                .build()
            processGenericResponse<VpaVerifyResponse>(request)
        }

    }

    /**
     * Unlike creditInit, params is non-null here, and it is passed with paymentService straight
     * into CreditOptionRequestBody.
     */
    override suspend fun getCreditOptionResponse(params: Map<String, Any?>, paymentService: PaymentService?): BaseResponse.Outcome<CreditOptionResponse> {
        return withContext(TaskExecutor.ioContext) {
            val request = RestRequestBuilder(context)
                .setSubUrl("apis/checkout/v2/checkout/options")
                .setRequestType(RequestType.POST)
                .setBody(CreditOptionRequestBody(params, paymentService))
                .build()
            processGenericResponse<CreditOptionResponse>(request)
        }
    }

    // Runs the request on the IO scope and resumes with a success result holding the data,
    // or with a failure result holding the parsed error body.
    private suspend inline fun <reified T> processGenericResponse(request: NetworkRequestExecutor): BaseResponse.Outcome<T> {
        // Every branch below calls resume exactly once, which is the rule suspendCoroutine
        // requires.
        return suspendCoroutine { continuation ->
            TaskExecutor.ioScope.launch {
                val response: BaseResponse = request.executeRequest()

                // This type is built once and shared by all three failure branches.
                val errorType = object : TypeToken<ErrorResponse>() {}.type
                if (response.isSuccess && response.body != null) {
                    // Generic arguments are erased at runtime, so for T = CreditOptionResponse
                    // this builds the full type ApiResponse<CreditOptionResponse> explicitly.
                    val apiResponseType = TypeToken.getParameterized(ApiResponse::class.java, T::class.java).type
                    val result = response.parseBody<ApiResponse<T>>(apiResponseType)
                    // A successful HTTP response is not enough on its own. The envelope's own
                    // isSuccess flag must also be true, or the body is parsed again as
                    // ErrorResponse.
                    if (result == null || !result.isSuccess) {
                        continuation.resume(
                            BaseResponse.Outcome<T>(false, null, response.parseBody<ErrorResponse>(errorType))
                        )
                    } else {
                        val data = result.data
                        // A null payload inside a successful envelope still counts as failure, so
                        // a success Outcome always carries non-null data.
                        if (data != null) {
                            continuation.resume(BaseResponse.Outcome<T>(true, data))
                        } else {
                            continuation.resume(
                                BaseResponse.Outcome<T>(false, null, response.parseBody<ErrorResponse>(errorType))
                            )
                        }
                    }
                } else {
                    // This branch covers an unsuccessful response or a null body.
                    continuation.resume(
                        BaseResponse.Outcome<T>(false, null, response.parseBody<ErrorResponse>(errorType))
                    )
                }
            }
        }
    }

    companion object
}
