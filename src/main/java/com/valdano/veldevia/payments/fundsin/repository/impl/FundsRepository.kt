/*
 * Fetches fund balances for a trading segment by POSTing a FundsRequest to the funds balance
 * endpoint and mapping the reply into a BaseResponse.Outcome. The suspend execute moves to the IO
 * context, builds the request, then waits on a coroutine launched in the IO scope through
 * suspendCoroutine. A success outcome needs an HTTP success, a non-null body, an envelope flagged
 * successful and non-null data; any other case gives a failed outcome whose error is the body
 * parsed as ErrorResponse.
 */
package com.valdano.veldevia.payments.fundsin.repository.impl

import funds.BalanceType
import funds.FundsRequest
import funds.FundsResponse
import android.content.Context
import app.banking.TradingSegment
import app.network5.RestRequestBuilder
import app.response3.ApiResponse
import app.thread.TaskExecutor
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.executor.RequestExecutor
import network.request.HttpMethod
import ui.base.BaseContextComponent

class FundsRepository(
    context: Context,
) : BaseContextComponent(context), RequestExecutor {

    /**
     * Returns only after the launched coroutine resumes the continuation, so callers get one
     * Outcome per call whichever branch ran.
     */
    override suspend fun execute(
        segment: TradingSegment,
        balanceTypes: Array<out BalanceType>
    ): BaseResponse.Outcome<FundsResponse> = withContext(TaskExecutor.ioContext) {
        val request = RestRequestBuilder(context)
            .setSubUrl("apis/sponsor/v1/funds/balance")
            .setRequestType(HttpMethod.POST)
            .setBody(FundsRequest(segment, balanceTypes))
            .build()
        // The caller stays suspended until one of the four branches below calls resume, and each
        // branch calls it once.
        suspendCoroutine { continuation ->
            TaskExecutor.ioScope.launch {
                val response = request.executeRequest()
                val errorType = object : TypeToken<ErrorResponse>() {}.type
                if (response.isSuccess && response.body != null) {
                    // A runtime Type for ApiResponse<FundsResponse> is built because type erasure
                    // would otherwise drop the FundsResponse argument when Gson parses the
                    // envelope.
                    val rawResponseType = TypeToken.getParameterized(
                        ApiResponse::class.java,
                        FundsResponse::class.java
                    ).type
                    val rawResponse = response.parseBody<ApiResponse<FundsResponse>>(rawResponseType)
                    // A null envelope from parsing fails this safe-call check and falls through to
                    // the failed outcome.
                    if (rawResponse?.isSuccess == true) {
                        if (rawResponse.data != null) {
                            continuation.resume(
                                BaseResponse.Outcome<FundsResponse>(
                                    true,
                                    data = rawResponse.data
                                )
                            )
                        } else {
                            // A successful envelope with null data still counts as a failure.
                            continuation.resume(
                                BaseResponse.Outcome<FundsResponse>(
                                    false,
                                    data = null,
                                    error = response.parseBody(errorType)
                                )
                            )
                        }
                    } else {
                        continuation.resume(
                            BaseResponse.Outcome<FundsResponse>(
                                false,
                                data = null,
                                error = response.parseBody(errorType)
                            )
                        )
                    }
                } else {
                    // An HTTP failure or an empty body ends here.
                    continuation.resume(
                        BaseResponse.Outcome<FundsResponse>(
                            false,
                            data = null,
                            error = response.parseBody(errorType)
                        )
                    )
                }
            }
        }
    }
}
