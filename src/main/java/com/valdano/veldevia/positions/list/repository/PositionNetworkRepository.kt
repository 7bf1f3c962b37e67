/*
 * Wraps the order-management REST endpoints for positions, trades and order exits as suspend
 * functions, each returning a BaseResponse.Outcome. Every method follows one path: build a request
 * with RestRequestBuilder, suspend the caller with suspendCoroutine, run executeRequest on
 * TaskExecutor.ioScope, then parse the body into an ApiResponse of that method's data type. A call
 * counts as successful only when the HTTP response succeeds, has a body, parses, reports isSuccess
 * and carries non-null data. Every other path yields an Outcome with success false, null data and
 * the body parsed as ErrorResponse.
 */
package com.valdano.veldevia.positions.list.repository

import android.content.Context
import app.network5.RestRequestBuilder
import app.order.request.ConvertToDeliveryRequest
import app.order.request.PlaceOrdersRequest
import app.paging.model.Direction
import app.positions.OrderResultList
import app.positions.OutcomeList
import app.response3.ApiResponse
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import grouping.OrderIdsRequest
import kotlinx.coroutines.launch
import network.request.HttpMethod
import app.thread.TaskExecutor
import sync2.CursorRequest
import sync2.FilterType
import sync2.PositionFetchRequestBody
import sync2.TradeFetchRequestBody
import sync2.TradeRequestBodyFilter
import trading.PositionsResponse
import trading.QuantityCounts
import trading.TradeListResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds only the Context handed to each RestRequestBuilder, so an instance keeps no per-call state
 * and its methods can be called in any order or concurrently.
 */
class PositionNetworkRepository(private val context: Context) {

    // api call to fetch positions
    suspend fun fetchPositions(): BaseResponse.Outcome<PositionsResponse> {
        // The body carries an empty filter list, so no filter criteria are sent with the fetch.
        val body = PositionFetchRequestBody(
            filters = listOf()
        )

        // The request is built on the calling thread before suspending; only its execution moves
        // to the IO scope.
        val request = RestRequestBuilder(context).setBody(body)
            .setSubUrl("apis/oms/v1/positions/fetch").setRequestType(HttpMethod.POST)
            .build()

        // the request runs in the background scope and resumes the caller with its outcome
        return suspendCoroutine { continuation ->
            TaskExecutor.ioScope.launch {
                val okListResponse = request.executeRequest()

                // Computed before the branches because each failure path below parses the same
                // response body as ErrorResponse.
                val errorType = object : TypeToken<ErrorResponse>() {}.type

                // Both checks are needed: an HTTP success with a null body has nothing to parse
                // and falls through to the error outcome.
                if (okListResponse.isSuccess && okListResponse.body != null) {
                    // Gson loses generic arguments at runtime, so the nested
                    // ApiResponse<PositionsResponse> type is built explicitly for data to be
                    // deserialized as the right class.
                    val type = TypeToken.getParameterized(
                        ApiResponse::class.java, PositionsResponse::class.java
                    ).type

                    val result = okListResponse.parseBody<ApiResponse<PositionsResponse>>(type)

                    // A null result (the body did not parse into the envelope) or an envelope with
                    // isSuccess false skips this block and reaches the fallback below.
                    if (result != null && result.isSuccess) {
                        // A successful envelope with null data is still reported as a failure,
                        // with the same body reparsed as ErrorResponse.
                        continuation.resume(
                            if (result.data != null) {
                                BaseResponse.Outcome(
                                    true,
                                    result.data,
                                    null
                                )
                            } else BaseResponse.Outcome(false, null, okListResponse.parseBody(errorType))
                        )
                        // Leaving the coroutine here matters: without it the fallback below would
                        // resume the continuation a second time, which throws
                        // IllegalStateException.
                        return@launch
                    }
                }

                // Reached on HTTP failure, a null body, an unparsable envelope or isSuccess false;
                // all four map to the same failure shape.
                continuation.resume(BaseResponse.Outcome(false, null, okListResponse.parseBody(errorType)))
            }
        }

    }

    // api call to exit order for given order id
    suspend fun exitOrder(orderId: String): BaseResponse.Outcome<Any> {
        // addPathParam fills the {orderId} placeholder in the sub-URL with the given id; no body
        // is set, so the POST carries only the path.
        val request =
            RestRequestBuilder(context)
                .setSubUrl("apis/oms/v1/orders/{orderId}/exit")
                .addPathParam("orderId", orderId)
                .setRequestType(HttpMethod.POST)
                .build()

        return suspendCoroutine { continuation ->
            TaskExecutor.ioScope.launch {
                val okListResponse = request.executeRequest()

                val errorType = object : TypeToken<ErrorResponse>() {}.type

                if (okListResponse.isSuccess && okListResponse.body != null) {
                    // With Any as the data type, any non-null data value counts as success,
                    // whatever its shape.
                    val type = TypeToken.getParameterized(
                        ApiResponse::class.java, Any::class.java
                    ).type

                    val result = okListResponse.parseBody<ApiResponse<Any>>(type)

                    if (result != null && result.isSuccess) {
                        continuation.resume(
                            if (result.data != null) {
                                BaseResponse.Outcome(
                                    true,
                                    result.data,
                                    null
                                )
                            } else BaseResponse.Outcome(false, null, okListResponse.parseBody(errorType))
                        )
                        // Prevents the fallback from resuming the continuation twice.
                        return@launch
                    }
                }

                continuation.resume(BaseResponse.Outcome(false, null, okListResponse.parseBody(errorType)))
            }
        }

    }

    /**
     * Fetches one page of trades for a single position, narrowed by both the position reference id
     * and its product type.
     */
    suspend fun fetchTrades(
        ppRefId: String,
        positionProductType: String,
        lastClientRequestId: String?,
        limit: Int
    ): BaseResponse.Outcome<TradeListResponse> {
        // The page is scanned in REVERSE direction with at most limit entries; a null
        // lastClientRequestId is placed in the cursor unchanged.
        val body = TradeFetchRequestBody(
            scanDirection = Direction.REVERSE,
            limit = limit,
            pagePointer = CursorRequest(
                cursor = lastClientRequestId,
            ),
            filters = listOf(
                TradeRequestBodyFilter(
                    type = FilterType.PP_REF_ID,
                    value = listOf(ppRefId)
                ),
                TradeRequestBodyFilter(
                    type = FilterType.POSITION_PRODUCT_TYPE,
                    value = listOf(positionProductType)
                )
            )
        )

        val request =
            RestRequestBuilder(context)
                .setBody(body)
                .setSubUrl("apis/oms/v1/trades/fetch")
                .setRequestType(HttpMethod.POST)
                .build()

        return suspendCoroutine { continuation ->
            TaskExecutor.ioScope.launch {
                val okListResponse = request.executeRequest()

                val errorType = object : TypeToken<ErrorResponse>() {}.type

                if (okListResponse.isSuccess && okListResponse.body != null) {
                    // Same outcome rules as fetchPositions, with TradeListResponse as the data
                    // type.
                    val type = TypeToken.getParameterized(
                        ApiResponse::class.java, TradeListResponse::class.java
                    ).type

                    val result = okListResponse.parseBody<ApiResponse<TradeListResponse>>(type)

                    if (result != null && result.isSuccess) {
                        continuation.resume(
                            if (result.data != null) {
                                BaseResponse.Outcome(
                                    true,
                                    result.data,
                                    null
                                )
                            } else BaseResponse.Outcome(false, null, okListResponse.parseBody(errorType))
                        )
                        // Prevents the fallback from resuming the continuation twice.
                        return@launch
                    }
                }

                continuation.resume(BaseResponse.Outcome(false, null, okListResponse.parseBody(errorType)))
            }
        }

    }

    /**
     * The caller's PlaceOrdersRequest is sent unchanged as the body of the exitAll call; the reply
     * data is read as an OrderResultList.
     */
    suspend fun closeAllIntradayTrades(request: PlaceOrdersRequest): BaseResponse.Outcome<OrderResultList> {
        val restRequest =
            RestRequestBuilder(context)
                .setBody(request)
                .setSubUrl("apis/oms/v1/positions/exitAll")
                .setRequestType(HttpMethod.POST)
                .build()

        return suspendCoroutine { continuation ->
            TaskExecutor.ioScope.launch {
                val okListResponse = restRequest.executeRequest()

                val errorType = object : TypeToken<ErrorResponse>() {}.type

                if (okListResponse.isSuccess && okListResponse.body != null) {
                    // Typed envelope so data deserializes as OrderResultList rather than a generic
                    // map.
                    val type = TypeToken.getParameterized(
                        ApiResponse::class.java, OrderResultList::class.java
                    ).type

                    val result = okListResponse.parseBody<ApiResponse<OrderResultList>>(type)

                    if (result != null && result.isSuccess) {
                        continuation.resume(
                            if (result.data != null) {
                                BaseResponse.Outcome(
                                    true,
                                    result.data,
                                    null
                                )
                            } else BaseResponse.Outcome(false, null, okListResponse.parseBody(errorType))
                        )
                        // Prevents the fallback from resuming the continuation twice.
                        return@launch
                    }
                }

                continuation.resume(BaseResponse.Outcome(false, null, okListResponse.parseBody(errorType)))
            }
        }

    }

    suspend fun exitAllOrders(orderIds: List<String>): BaseResponse.Outcome<OutcomeList> {
        val request =
            RestRequestBuilder(context)
                .setBody(OrderIdsRequest(orderIds = orderIds))
                .setSubUrl("apis/oms/v1/orders/exit")
                .setRequestType(HttpMethod.POST)
                .build()

        return suspendCoroutine { continuation ->
            TaskExecutor.ioScope.launch {
                val okListResponse = request.executeRequest()

                val errorType = object : TypeToken<ErrorResponse>() {}.type

                if (okListResponse.isSuccess && okListResponse.body != null) {
                    // Typed envelope so data deserializes as OutcomeList.
                    val type = TypeToken.getParameterized(
                        ApiResponse::class.java, OutcomeList::class.java
                    ).type

                    val result = okListResponse.parseBody<ApiResponse<OutcomeList>>(type)

                    if (result != null && result.isSuccess) {
                        continuation.resume(
                            if (result.data != null) {
                                BaseResponse.Outcome(
                                    true,
                                    result.data,
                                    null
                                )
                            } else BaseResponse.Outcome(false, null, okListResponse.parseBody(errorType))
                        )
                        // Prevents the fallback from resuming the continuation twice.
                        return@launch
                    }
                }

                continuation.resume(BaseResponse.Outcome(false, null, okListResponse.parseBody(errorType)))
            }
        }

    }

    /**
     * Converts one position from fromProductType to toProductType; on success the data is the
     * QuantityCounts returned for the conversion.
     */
    suspend fun convertToDelivery(
        ppRefId: String,
        fromProductType: String,
        toProductType: String
    ): BaseResponse.Outcome<QuantityCounts> {
        // The three strings pass into the body without validation, so identical from and to types
        // are still sent.
        val request =
            ConvertToDeliveryRequest(
                ppRefId = ppRefId,
                fromProductType = fromProductType,
                toProductType = toProductType
            )
        val restRequest =
            RestRequestBuilder(context)
                .setBody(request)
                .setSubUrl("apis/oms/v1/positions/conversion")
                .setRequestType(HttpMethod.POST)
                .build()

        return suspendCoroutine { continuation ->
            TaskExecutor.ioScope.launch {
                val okListResponse = restRequest.executeRequest()

                val errorType = object : TypeToken<ErrorResponse>() {}.type

                if (okListResponse.isSuccess && okListResponse.body != null) {
                    // Typed envelope so data deserializes as QuantityCounts.
                    val type = TypeToken.getParameterized(
                        ApiResponse::class.java, QuantityCounts::class.java
                    ).type

                    val result = okListResponse.parseBody<ApiResponse<QuantityCounts>>(type)

                    if (result != null && result.isSuccess) {
                        continuation.resume(
                            if (result.data != null) {
                                BaseResponse.Outcome(
                                    true,
                                    result.data,
                                    null
                                )
                            } else BaseResponse.Outcome(false, null, okListResponse.parseBody(errorType))
                        )
                        // Prevents the fallback from resuming the continuation twice.
                        return@launch
                    }
                }

                // Any failed step ends here with success false and the body parsed as
                // ErrorResponse.
                continuation.resume(BaseResponse.Outcome(false, null, okListResponse.parseBody(errorType)))
            }
        }

    }
}
