/*
 * Fetches order pages, IPO application lists and single IPO applications, and cancels orders, all
 * over REST. Each method builds a request with RestRequestBuilder, then suspends its caller while
 * a coroutine launched in TaskExecutor.ioScope runs the request and turns the raw response into a
 * BaseResponse.Outcome. An outcome is a success only when the raw response succeeded with a body
 * and the parsed ApiResponse envelope reports success with non-null data. In every other case the
 * same body is parsed as an ErrorResponse and returned as the error. The only state kept is the
 * Context given to each builder, so the calls need no particular order.
 */
package com.valdano.veldevia.zennovio.contract.repository

import android.content.Context
import app.response3.ApiResponse
import app.applications.ApplicationPage
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import network.request.HttpMethod
import app.ipo.model.Application2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import orders.model.OrdersPage
import app.paging.model.Direction
import app.paging.model.PagePointer2
import app.paging.model.PageRange
import app.paging.model.PageRequest
import app.network5.RestRequestBuilder
import app.thread.TaskExecutor
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Each method repeats the same three-way outcome mapping and differs only in endpoint, HTTP
 * method, request body or path parameters, and the payload type passed to the envelope.
 */
class ZennoVioNetworkRepository(private val context: Context) {

    /**
     * Posts a paging request to the orders fetch endpoint. If withLastUpdate is null, Kotlin's
     * toString makes the query value the literal text "null".
     */
    suspend fun getOrders(
        direction: Direction,
        limit: Int,
        cursor: String?,
        withLastUpdate: Boolean?
    ): BaseResponse.Outcome<OrdersPage> {

        // scanDirection carries the enum constant's name as text. Only the cursor goes into the
        // page pointer, and filters are always null, so callers cannot narrow the result here.
        val body = PageRequest(
            scanDirection = direction.name,
            limit = limit,
            pagePointer = PagePointer2(
                cursor = cursor
            ),
            filters = null
        )

        val request = RestRequestBuilder(context)
            .setBody(body)
            .setSubUrl("apis/oms/v2/orders/fetch")
            .addQueryParam("withLastUpdate", withLastUpdate.toString())
            .setRequestType(HttpMethod.POST)
            .build()

        // The request runs in the shared task scope; the caller waits for its outcome.
        return suspendCoroutine { continuation ->
            TaskExecutor.ioScope.launch {
                // The request runs inside the launched coroutine, not on the caller's coroutine,
                // which stays suspended until the resume below.
                val baseResponse = request.executeRequest()

                // The anonymous TypeToken subclass captures the ErrorResponse type for parsing the
                // failure body in either failure branch.
                val errorType = object : TypeToken<ErrorResponse>() {}.type

                // Three cases: a raw success with a body and an envelope with isSuccess true and
                // data gives success; a raw success whose envelope fails or lacks data gives an
                // error parsed from that same body; a raw failure or an empty body gives an error
                // parsed straight away.
                val outcome: BaseResponse.Outcome<OrdersPage> =
                    if (baseResponse.isSuccess && baseResponse.body != null) {

                        // The envelope type is built at runtime so the parser knows the payload is
                        // OrdersPage; a plain ApiResponse class would lose that parameter to
                        // erasure.
                        val type = TypeToken.getParameterized(
                            ApiResponse::class.java, OrdersPage::class.java
                        ).type

                        val apiResponse = baseResponse.parseBody<ApiResponse<OrdersPage>>(type)

                        // If parsing yields null, the safe call produces null, which is not equal
                        // to true, so an unparsable body falls to the error branch.
                        if (apiResponse?.isSuccess == true && apiResponse.data != null) {
                            BaseResponse.Outcome(
                                isSuccess = true, data = apiResponse.data
                            )
                        } else {
                            BaseResponse.Outcome(
                                isSuccess = false, data = null, error = baseResponse.parseBody(
                                    errorType
                                )
                            )
                        }
                    } else {
                        BaseResponse.Outcome(
                            isSuccess = false, data = null, error = baseResponse.parseBody(
                                errorType
                            )
                        )
                    }
                // Resuming hands the chosen outcome back to the suspended caller of getOrders.
                continuation.resume(outcome)
            }
        }
    }

    /**
     * Posts a page range to the IPO events endpoint and returns one page of applications.
     */
    suspend fun getIpoOrders(
        limit: Int,
        from: String
    ): BaseResponse.Outcome<ApplicationPage> {

        // limit and from are sent as given, with no checks here on range or format.
        val pageRange = PageRange(
            limit = limit,
            from = from
        )

        val request = RestRequestBuilder(context)
            .setBody(pageRange)
            .setSubUrl("apis/nova/v1/user/events/ipo")
            .setRequestType(HttpMethod.POST)
            .build()

        // The request runs in the shared task scope; the caller waits for its outcome.
        return suspendCoroutine { continuation ->
            TaskExecutor.ioScope.launch {
                val baseResponse = request.executeRequest()

                val errorType = object : TypeToken<ErrorResponse>() {}.type

                val outcome: BaseResponse.Outcome<ApplicationPage> =
                    if (baseResponse.isSuccess && baseResponse.body != null) {

                        val type = TypeToken.getParameterized(
                            ApiResponse::class.java, ApplicationPage::class.java
                        ).type

                        val apiResponse = baseResponse.parseBody<ApiResponse<ApplicationPage>>(type)

                        // As in getOrders, success needs both the envelope flag and non-null data.
                        if (apiResponse?.isSuccess == true && apiResponse.data != null) {
                            BaseResponse.Outcome(
                                isSuccess = true, data = apiResponse.data
                            )
                        } else {
                            BaseResponse.Outcome(
                                isSuccess = false, data = null, error = baseResponse.parseBody(
                                    errorType
                                )
                            )
                        }
                    } else {
                        BaseResponse.Outcome(
                            isSuccess = false, data = null, error = baseResponse.parseBody(
                                errorType
                            )
                        )
                    }
                continuation.resume(outcome)
            }
        }
    }

    /**
     * Fetches one IPO application by filling two placeholders in the URL path and sending a GET.
     */
    suspend fun getIpoApplication(
        ppRefId: String,
        applicationNumber: String
    ): BaseResponse.Outcome<Application2> {

        // The keys must match the braces in the sub-URL exactly, or those placeholders are not
        // filled.
        val pathParams = hashMapOf(
            "ppRefId" to ppRefId,
            "applicationNumber" to applicationNumber
        )

        // Building the request happens on Dispatchers.IO, but execution still runs in
        // TaskExecutor.ioScope. The outcome is returned through withContext to the caller's
        // context.
        return withContext(Dispatchers.IO) {
            val request = RestRequestBuilder(context)
                .setSubUrl("apis/nova/v1/user/events/ipo/{ppRefId}/{applicationNumber}")
                .setRequestType(HttpMethod.GET)
                .setPathParams(pathParams)
                .build()

            // The request runs in the shared task scope; the caller waits for its outcome.
            suspendCoroutine { continuation ->
                TaskExecutor.ioScope.launch {
                    val baseResponse = request.executeRequest()

                    val errorType = object : TypeToken<ErrorResponse>() {}.type

                    val outcome: BaseResponse.Outcome<Application2> =
                        if (baseResponse.isSuccess && baseResponse.body != null) {

                            val type = TypeToken.getParameterized(
                                ApiResponse::class.java, Application2::class.java
                            ).type

                            val apiResponse = baseResponse.parseBody<ApiResponse<Application2>>(type)

                            if (apiResponse?.isSuccess == true && apiResponse.data != null) {
                                BaseResponse.Outcome(
                                    isSuccess = true, data = apiResponse.data
                                )
                            } else {
                                BaseResponse.Outcome(
                                    isSuccess = false, data = null, error = baseResponse.parseBody(
                                        errorType
                                    )
                                )
                            }
                        } else {
                            BaseResponse.Outcome(
                                isSuccess = false, data = null, error = baseResponse.parseBody(
                                    errorType
                                )
                            )
                        }
                    // Resuming ends the suspendCoroutine, and its value becomes the result of
                    // withContext.
                    continuation.resume(outcome)
                }
            }
        }
    }

    /**
     * Cancels one order with a DELETE. Unlike getIpoApplication, it sets its single path parameter
     * with addPathParam instead of a map.
     */
    suspend fun cancelOrder(orderId: String): BaseResponse.Outcome<Unit> {

        val request = RestRequestBuilder(context)
            .setSubUrl("apis/oms/v1/orders/{orderId}")
            .addPathParam("orderId", orderId)
            .setRequestType(HttpMethod.DELETE)
            .build()

        // The request runs in the shared task scope; the caller waits for its outcome.
        return suspendCoroutine { continuation ->
            TaskExecutor.ioScope.launch {
                val baseResponse = request.executeRequest()

                val errorType = object : TypeToken<ErrorResponse>() {}.type

                val outcome: BaseResponse.Outcome<Unit> =
                    if (baseResponse.isSuccess && baseResponse.body != null) {

                        val type = TypeToken.getParameterized(
                            ApiResponse::class.java, Unit::class.java
                        ).type

                        val apiResponse = baseResponse.parseBody<ApiResponse<Unit>>(type)

                        // Even with a Unit payload, success still requires non-null data in the
                        // envelope, so an envelope that reports success without data is returned
                        // as a failure.
                        if (apiResponse?.isSuccess == true && apiResponse.data != null) {
                            BaseResponse.Outcome(
                                isSuccess = true, data = apiResponse.data
                            )
                        } else {
                            BaseResponse.Outcome(
                                isSuccess = false, data = null, error = baseResponse.parseBody(
                                    errorType
                                )
                            )
                        }
                    } else {
                        BaseResponse.Outcome(
                            isSuccess = false, data = null, error = baseResponse.parseBody(
                                errorType
                            )
                        )
                    }
                // Resuming returns the cancel outcome to the caller, which has waited since the
                // request was launched.
                continuation.resume(outcome)
            }
        }
    }
}
