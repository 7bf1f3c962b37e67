/*
 * Sends order requests to the OMS endpoints and turns each reply into a BaseResponse.Outcome that
 * carries either the parsed payload or a BuySellErrorResponse. Each method builds its own executor
 * from the injected ApiRequestFactory, runs it, and parses the JSON body with Gson into an
 * ApiResponse wrapper. placeOrder runs the request directly in the caller's coroutine. The other
 * three wrap the work in suspendCoroutine and launch it on TaskExecutor.ioScope, and every branch
 * of that block resumes the continuation exactly once. The class keeps no mutable state, so calls
 * do not depend on each other or on their order.
 */
package com.valdano.veldevia.orders.data

import ape.network.ApiRequestFactory
import ape.network.ChimeraHandler
import app.orders.request.InstrumentContextsRequest
import app.orders.request.OrderIdRequest
import app.orders.request.OrderIdentifiable
import app.orders.request.OrderRequest
import app.orders.request.MarginRequest
import app.orders.request.PpRefIdRequest
import app.response3.ApiResponse
import app.thread.TaskExecutor
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import margin.MarginResponse
import network.request.HttpMethod
import trading.model.BuySellErrorResponse

/**
 * The request factory is the only dependency and the only field; every endpoint path below is
 * resolved through it.
 */
class OrdersRepository(
    private val ordersRequestProvider: ApiRequestFactory
) : ChimeraHandler {

    /**
     * Posts a new order and returns the order id wrapper on success; unlike the other methods it
     * does not switch to the IO scope.
     */
    override suspend fun placeOrder(
        request: OrderRequest
    ): BaseResponse.Outcome<OrderIdRequest> {
        val executor = ordersRequestProvider.buildRequest(
            "apis/oms/v1/orders",
            HttpMethod.POST,
            request
        )
        val resp = executor.executeRequest()
        // Stays null when parsing throws, which sends the method into the failure branch even if
        // the HTTP call succeeded.
        var success: ApiResponse<OrderIdRequest>? = null
        try {
            success = resp.gson.fromJson<ApiResponse<OrderIdRequest>>(
                resp.body,
                object : TypeToken<ApiResponse<OrderIdRequest>>() {}.type
            )
        } catch (e: Exception) {
            // A malformed body is logged rather than rethrown. For example, a non-JSON body fails
            // here, is logged, and then fails again in the error parse below, giving an Outcome
            // with both data and error null.
            resp.logCrashlytics(
                e,
                ApiResponse::class.java,
                resp.body
            )
        }
        // Success needs both the transport flag and a parsed wrapper; the wrapper's own success
        // flag is not checked here, unlike in the methods below.
        return if (resp.isSuccess && success != null) {
            BaseResponse.Outcome(isSuccess = true, data = success.data, error = null)
        } else {
            // The error model is parsed from the same body that failed the success path.
            var error: BuySellErrorResponse? = null
            try {
                error = resp.gson.fromJson(
                    resp.body,
                    BuySellErrorResponse::class.java
                )
            } catch (e: Exception) {
                resp.logCrashlytics(
                    e,
                    BuySellErrorResponse::class.java,
                    resp.body
                )
            }
            // A failed error parse is logged above, so error can reach the caller as null.
            BaseResponse.Outcome(isSuccess = false, data = null, error = error)
        }
    }

    /**
     * Posts a margin query and resumes the caller with the margin data, or with a parsed error.
     */
    override suspend fun getMargin(request: MarginRequest): BaseResponse.Outcome<MarginResponse> {
        val executor = ordersRequestProvider.buildRequest(
            "apis/oms/v1/orders/margins",
            HttpMethod.POST,
            request
        )
        // The request runs on the IO scope; the caller resumes once an outcome is known
        return suspendCoroutine { continuation ->
            TaskExecutor.ioScope.launch {
                val resp = executor.executeRequest()
                // Built once because all three failure branches below parse the body as this type.
                val errorType = object : TypeToken<BuySellErrorResponse>() {}.type
                // A null body skips success parsing entirely and goes straight to the error parse.
                if (resp.isSuccess && resp.body != null) {
                    // Builds the ApiResponse<MarginResponse> type at runtime, matching the
                    // anonymous TypeToken used in placeOrder.
                    val successType = TypeToken.getParameterized(
                        ApiResponse::class.java,
                        MarginResponse::class.java
                    ).type
                    val data =
                        resp.parseBody<ApiResponse<MarginResponse>>(successType)
                    // Checks the wrapper's own isSuccess flag. A null result from parseBody
                    // compares as not true, so it is handled as a failure.
                    if (data?.isSuccess == true) {
                        // Resumes with success only when the payload is present.
                        data.data?.let {
                            continuation.resume(
                                BaseResponse.Outcome(
                                    isSuccess = true,
                                    data = data.data
                                )
                            )
                        } ?: run {
                            // The wrapper reported success but carried no payload, so this is
                            // treated as a failure and the body is parsed as an error.
                            continuation.resume(
                                BaseResponse.Outcome(
                                    isSuccess = false,
                                    data = null,
                                    error = resp.parseBody(errorType)
                                )
                            )
                        }
                    } else {
                        // The HTTP call succeeded but the wrapper reported failure or could not be
                        // parsed.
                        continuation.resume(
                            BaseResponse.Outcome(
                                isSuccess = false,
                                data = null,
                                error = resp.parseBody(errorType)
                            )
                        )
                    }
                } else {
                    // Covers a failed HTTP status or a missing body; the error parse runs on
                    // whatever body is present.
                    continuation.resume(
                        BaseResponse.Outcome(
                            isSuccess = false,
                            data = null,
                            error = resp.parseBody(errorType)
                        )
                    )
                }
            }
        }
    }

    /**
     * Updates an existing order with PUT. The path comes from the request's orderId, so orderId
     * "A1" becomes "apis/oms/v1/orders/A1". The result handling matches getMargin.
     */
    override suspend fun modifyOrder(request: OrderIdentifiable): BaseResponse.Outcome<OrderIdRequest> {
        val executor = ordersRequestProvider.buildRequest(
            "apis/oms/v1/orders/{orderId}".replace("{orderId}", request.orderId),
            HttpMethod.PUT,
            request
        )
        // The request runs on the IO scope; the caller resumes once an outcome is known
        return suspendCoroutine { continuation ->
            TaskExecutor.ioScope.launch {
                val resp = executor.executeRequest()
                // Shared by the three failure branches, as in getMargin.
                val errorType = object : TypeToken<BuySellErrorResponse>() {}.type
                if (resp.isSuccess && resp.body != null) {
                    val successType = TypeToken.getParameterized(
                        ApiResponse::class.java,
                        OrderIdRequest::class.java
                    ).type
                    val data =
                        resp.parseBody<ApiResponse<OrderIdRequest>>(successType)
                    // Success needs the wrapper flag to be true and, on the next line, a non-null
                    // payload.
                    if (data?.isSuccess == true) {
                        data.data?.let {
                            continuation.resume(
                                BaseResponse.Outcome(
                                    isSuccess = true,
                                    data = data.data
                                )
                            )
                        } ?: run {
                            // The wrapper reported success with an empty payload; the caller gets
                            // a failure with an error parsed from the same body.
                            continuation.resume(
                                BaseResponse.Outcome(
                                    isSuccess = false,
                                    data = null,
                                    error = resp.parseBody(errorType)
                                )
                            )
                        }
                    } else {
                        continuation.resume(
                            BaseResponse.Outcome(
                                isSuccess = false,
                                data = null,
                                error = resp.parseBody(errorType)
                            )
                        )
                    }
                } else {
                    // Failed status or null body.
                    continuation.resume(
                        BaseResponse.Outcome(
                            isSuccess = false,
                            data = null,
                            error = resp.parseBody(errorType)
                        )
                    )
                }
            }
        }
    }

    /**
     * Posts a reference id to the pre-order context endpoint and returns the
     * InstrumentContextsRequest payload. It uses the same parse and resume flow as getMargin and
     * modifyOrder.
     */
    override suspend fun preorderCall(request: PpRefIdRequest): BaseResponse.Outcome<InstrumentContextsRequest> {
        val executor = ordersRequestProvider.buildRequest(
            "apis/oms/v1/orders/preOrderContext",
            HttpMethod.POST,
            request
        )
        // The request runs on the IO scope; the caller resumes once an outcome is known
        return suspendCoroutine { continuation ->
            TaskExecutor.ioScope.launch {
                val resp = executor.executeRequest()
                val errorType = object : TypeToken<BuySellErrorResponse>() {}.type
                if (resp.isSuccess && resp.body != null) {
                    // Builds the ApiResponse<InstrumentContextsRequest> type at runtime so that
                    // parseBody can deserialize the generic wrapper.
                    val successType = TypeToken.getParameterized(
                        ApiResponse::class.java,
                        InstrumentContextsRequest::class.java
                    ).type
                    val data =
                        resp.parseBody<ApiResponse<InstrumentContextsRequest>>(
                            successType
                        )
                    // Same rule as above: the wrapper flag must be true, and a null parse result
                    // counts as a failure.
                    if (data?.isSuccess == true) {
                        data.data?.let {
                            continuation.resume(
                                BaseResponse.Outcome(
                                    isSuccess = true,
                                    data = data.data
                                )
                            )
                        } ?: run {
                            // Success was reported without a payload, so this resumes as a failure
                            // with a parsed error.
                            continuation.resume(
                                BaseResponse.Outcome(
                                    isSuccess = false,
                                    data = null,
                                    error = resp.parseBody(errorType)
                                )
                            )
                        }
                    } else {
                        continuation.resume(
                            BaseResponse.Outcome(
                                isSuccess = false,
                                data = null,
                                error = resp.parseBody(errorType)
                            )
                        )
                    }
                } else {
                    // Failed status or null body; resumes with an Outcome holding whatever error
                    // parse result the body yields.
                    continuation.resume(
                        BaseResponse.Outcome(
                            isSuccess = false,
                            data = null,
                            error = resp.parseBody(errorType)
                        )
                    )
                }
            }
        }
    }

}
