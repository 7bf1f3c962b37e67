/*
 * Wraps three REST calls for fund withdrawals: listing pending withdrawal requests for a trading
 * segment, submitting a withdrawal, and fetching the withdrawal amount summary. Each method builds
 * its request with RestRequestBuilder from a path in Config. It then moves to
 * TaskExecutor.ioContext and suspends until a coroutine launched on TaskExecutor.ioScope runs the
 * request and resumes with a BaseResponse.Outcome. An outcome is successful only when the HTTP
 * call succeeds, the body is non-null, the ApiResponse envelope reports success and its data is
 * non-null. Every other case gives false with the same body parsed as ErrorResponse.
 */
package com.valdano.veldevia.payments.brisatec.repository

import android.content.Context
import app.response3.ApiResponse
import funds.BalanceType
import ui.base.BaseContextComponent
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import funds.FundsOutRepository
import network.request.HttpMethod
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import funds.FundsRequest as WithdrawContextRequest
import withdrawrequest.WithdrawRequest
import app.network5.RestRequestBuilder
import app.thread.TaskExecutor
import app.banking.TradingSegment
import app.withdrawal.model.BrokingSegmentWithdrawals
import app.withdrawal.model.WithdrawalAmountSummary
import app.withdrawal.model.WithdrawalOperationBase

/**
 * The context handed to BaseContextComponent is the one each RestRequestBuilder is created with;
 * the class keeps no other state between calls.
 */
class WithdrawRepository(context: Context): BaseContextComponent(context), FundsOutRepository {
    override suspend fun fetchPendingWithdrawRequest(segment: TradingSegment):
            BaseResponse.Outcome<BrokingSegmentWithdrawals> = withContext(TaskExecutor.ioContext) {
        // A GET whose only query parameter is brokingSegment, taken from segment.segment.
        val request = RestRequestBuilder(context).setSubUrl(Config.PENDING_WITHDRAWALS)
            .setRequestType(HttpMethod.GET).setQueryParams(mapOf("brokingSegment" to segment.segment))
            .build()
        // Resumes with the response data on success, otherwise with the parsed error body.
        return@withContext suspendCoroutine { cont ->
            TaskExecutor.ioScope.launch {
                val response = request.executeRequest()
                // The error type is built before the status check because every failure branch
                // below parses the response body with it.
                val errorType = object : TypeToken<ErrorResponse>() {}.type
                // Both checks are needed: a successful status with a null body still takes the
                // else branch and reports failure.
                if (response.isSuccess && response.body != null) {
                    // Type erasure means ApiResponse::class alone would lose the element type, so
                    // the full ApiResponse<BrokingSegmentWithdrawals> type is built at runtime for
                    // the parser to fill the nested data.
                    val responseType = TypeToken.getParameterized(
                        ApiResponse::class.java, BrokingSegmentWithdrawals::class.java
                    ).type
                    val apiResponse: ApiResponse<BrokingSegmentWithdrawals>? =
                        response.parseBody(responseType)
                    // Comparing with true treats a body that did not parse (apiResponse null) the
                    // same as an envelope that reports failure.
                    if (apiResponse?.isSuccess == true) {
                        // An envelope with isSuccess true but no data is still a failure, and its
                        // error is parsed from that same success-shaped body.
                        if (apiResponse.data != null) cont.resume(
                            BaseResponse.Outcome(
                                true, apiResponse.data
                            )
                        )
                        else cont.resume(
                            BaseResponse.Outcome(
                                false, null, response.parseBody(
                                    errorType
                                )
                            )
                        )
                    } else cont.resume(BaseResponse.Outcome(
                        false, null, response.parseBody(
                            errorType
                        )
                    ))
                } else {
                    // HTTP failures and null bodies end here with no attempt to read an
                    // ApiResponse envelope.
                    cont.resume(BaseResponse.Outcome(false, null, response.parseBody(errorType)))
                }
            }
        }
    }

    override suspend fun withdrawRequest(fundsInRequest: WithdrawRequest): BaseResponse.Outcome<WithdrawalOperationBase> = withContext(TaskExecutor.ioContext) {
        // Sends the given WithdrawRequest unchanged as the POST body.
        val request = RestRequestBuilder(context).setSubUrl(Config.WITHDRAW_FUNDS)
            .setRequestType(HttpMethod.POST).setBody(fundsInRequest).build()
        // Resumes with the response data on success, otherwise with the parsed error body.
        return@withContext suspendCoroutine { cont ->
            TaskExecutor.ioScope.launch {
                val response = request.executeRequest()
                val errorType = object : TypeToken<ErrorResponse>() {}.type
                if (response.isSuccess && response.body != null) {
                    // The runtime type is ApiResponse<WithdrawalOperationBase>, so the data field
                    // is read as the submitted withdrawal operation.
                    val responseType = TypeToken.getParameterized(
                        ApiResponse::class.java, WithdrawalOperationBase::class.java
                    ).type
                    val apiResponse: ApiResponse<WithdrawalOperationBase>? =
                        response.parseBody(responseType)
                    // As in the pending-request call, a null parse result or a false envelope flag
                    // both fall to the error branch.
                    if (apiResponse?.isSuccess == true) {
                        if (apiResponse.data != null) cont.resume(
                            BaseResponse.Outcome(
                                true, apiResponse.data
                            )
                        )
                        else cont.resume(
                            BaseResponse.Outcome(
                                false, null, response.parseBody(
                                    errorType
                                )
                            )
                        )
                    } else cont.resume(BaseResponse.Outcome(
                        false, null, response.parseBody(
                            errorType
                        )
                    ))
                } else {
                    // Any non-success status or missing body resumes with false and the parsed
                    // ErrorResponse.
                    cont.resume(BaseResponse.Outcome(false, null, response.parseBody(errorType)))
                }
            }
        }
    }

    override suspend fun getWithdrawContext(
        segment: TradingSegment, balanceTypes: Array<out BalanceType>
    ): BaseResponse.Outcome<WithdrawalAmountSummary> = withContext(TaskExecutor.ioContext) {
        // The POST body is a FundsRequest, imported under the alias WithdrawContextRequest, built
        // from the segment and the requested balance types.
        val request = RestRequestBuilder(context).setSubUrl(Config.WITHDRAWAL_CONTEXT)
            .setRequestType(HttpMethod.POST)
            .setBody(WithdrawContextRequest(segment = segment, balanceTypes = balanceTypes)).build()
        // Resumes with the response data on success, otherwise with the parsed error body.
        return@withContext suspendCoroutine { cont ->
            TaskExecutor.ioScope.launch {
                val response = request.executeRequest()
                val errorType = object : TypeToken<ErrorResponse>() {}.type
                if (response.isSuccess && response.body != null) {
                    // The runtime type is ApiResponse<WithdrawalAmountSummary>, which is the
                    // element type this method returns on success.
                    val responseType = TypeToken.getParameterized(
                        ApiResponse::class.java, WithdrawalAmountSummary::class.java
                    ).type
                    val apiResponse: ApiResponse<WithdrawalAmountSummary>? =
                        response.parseBody(responseType)
                    // A missing data field is reported as failure even when the envelope flag is
                    // true.
                    if (apiResponse?.isSuccess == true) {
                        if (apiResponse.data != null) cont.resume(
                            BaseResponse.Outcome(
                                true, apiResponse.data
                            )
                        )
                        else cont.resume(
                            BaseResponse.Outcome(
                                false, null, response.parseBody(
                                    errorType
                                )
                            )
                        )
                    } else cont.resume(BaseResponse.Outcome(
                        false, null, response.parseBody(
                            errorType
                        )
                    ))
                } else {
                    // Any non-success status or missing body resumes with false and the parsed
                    // ErrorResponse.
                    cont.resume(BaseResponse.Outcome(false, null, response.parseBody(errorType)))
                }
            }
        }
    }

    companion object {
        /**
         * The Config class is private, so these paths are reachable only from this repository;
         * each is passed to setSubUrl unchanged.
         */
        private class Config {
            companion object {
                const val PENDING_WITHDRAWALS = "apis/sponsor/v1/funds/withdrawal/requests/pending"
                const val WITHDRAW_FUNDS = "apis/sponsor/v1/funds/withdrawal/submit"
                const val WITHDRAWAL_CONTEXT = "apis/sponsor/v1/funds/withdrawal/context"
            }

        }
    }
}
