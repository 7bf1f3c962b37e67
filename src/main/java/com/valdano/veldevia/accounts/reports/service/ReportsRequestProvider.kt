/*
 * Turns report requests into REST calls and returns the parsed result to a suspended caller as a
 * success-or-failure outcome. Each public method builds a request whose sub-URL comes from
 * buildRequestPath or getEndpoint. It then runs the call on TaskExecutor.ioScope and resumes its
 * continuation through one of two local callbacks. The methods differ in body type and in the
 * ApiResponse payload they parse: Boolean for the mail variants, ReportResponse for provideRequest
 * and ReportsData for provideRequestFor. A failed status, missing body, unsuccessful wrapper or
 * null data all become a false outcome carrying the body parsed as ErrorResponse.
 */
package com.valdano.veldevia.accounts.reports.service

import android.content.Context
import app.network5.RestRequestBuilder
import app.response3.ApiResponse
import app.thread.TaskExecutor
import app.ui.util.empty
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import network.request.HttpMethod
import reports.model.ReportType
import reportmodel.DeliveryMode
import report.model.ReportRequest
import report.model.ReportRequestDto
import report.model.ReportResponse
import report.model.ReportsData

/**
 * Holds only the context given to each RestRequestBuilder and the Gson passed to every request,
 * and keeps no state between calls.
 */
class ReportsRequestProvider(
    private val context: Context, private val gson: Gson
) {

    /**
     * Appends the delivery segment only for contract notes and margin statements. For example,
     * CONTRACT_NOTE with EMAIL gives "apis/computron/v3/documents/contract_note/mail". The other
     * known types use the bare endpoint, so deliveryMode has no effect on them.
     */
    private fun buildRequestPath(reportType: ReportType, deliveryMode: DeliveryMode): String {
        // This when has no else, so adding a DeliveryMode value fails to compile until it is given
        // a segment here.
        val mode = when (deliveryMode) {
            DeliveryMode.EMAIL -> "mail"
            DeliveryMode.DOWNLOAD -> "download"
        }
        return when (reportType) {
            ReportType.CONTRACT_NOTE -> "${getEndpoint(reportType)}/$mode"
            ReportType.MARGIN_STATEMENT -> "${getEndpoint(reportType)}/$mode"
            ReportType.TRADEBOOK -> "${getEndpoint(reportType)}"
            ReportType.CASH_LEDGER -> "${getEndpoint(reportType)}"
            ReportType.PNL_REPORT -> "${getEndpoint(reportType)}"
            // UNKNOWN yields an empty path, which is passed to setSubUrl unchanged.
            ReportType.UNKNOWN -> String.empty()
        }
    }

    /**
     * Maps each report type to a fixed relative path, with contract notes and margin statements
     * under v3 and the rest under v2. provideRequestFor uses this directly and so never gets a
     * delivery segment.
     */
    private fun getEndpoint(reportType: ReportType): String {
        return when (reportType) {
            ReportType.CONTRACT_NOTE -> "apis/computron/v3/documents/contract_note"
            ReportType.MARGIN_STATEMENT -> "apis/computron/v3/documents/margin_statement"
            ReportType.TRADEBOOK -> "apis/computron/v2/documents/tradebook"
            ReportType.CASH_LEDGER -> "apis/computron/v2/documents/ledger"
            ReportType.PNL_REPORT -> "apis/computron/v2/documents/realisedPL"
            ReportType.UNKNOWN -> String.empty()
        }
    }

    /**
     * Suspends until the background call resumes the continuation. On success the outcome's data
     * is the Boolean payload of the wrapper.
     */
    suspend fun provideMailRequest(
        reportType: ReportType,
        method: HttpMethod,
        request: ReportRequest,
        deliveryMode: DeliveryMode,
    ): BaseResponse.Outcome<Any?> = suspendCoroutine { continuation ->
        val networkRequest = RestRequestBuilder(context)
            .setSubUrl(buildRequestPath(reportType, deliveryMode))
            .setBody(request)
            .setGson(gson)
            .setRequestType(method)
            .build()

        // The request is built on the caller's thread but executed inside ioScope, so the network
        // call runs off the caller while it stays suspended.
        TaskExecutor.ioScope.launch {
            // Both callbacks resume the same continuation, and each path through the when below
            // calls exactly one of them, since resuming a suspendCoroutine continuation twice
            // throws.
            val onSuccess: (data: Any?) -> Unit = { data ->
                continuation.resume(BaseResponse.Outcome(true, data))
            }
            val onError: (data: ErrorResponse?) -> Unit = { data ->
                continuation.resume(BaseResponse.Outcome(false, null, data))
            }
            val response = networkRequest.executeRequest()
            // The anonymous TypeToken subclass captures the ErrorResponse type for parseBody and
            // is shared by every error branch below.
            val errorType = object : TypeToken<ErrorResponse>() {}.type
            when {
                // A non-success status or a missing body skips payload parsing and goes straight
                // to the error callback, carrying whatever ErrorResponse parses from the response.
                !response.isSuccess || response.body == null -> {
                    onError(response.parseBody<ErrorResponse>(errorType))
                }
                else -> {
                    // Builds ApiResponse<Boolean> at runtime because generic arguments are erased.
                    // javaObjectType supplies java.lang.Boolean, since a primitive cannot be a
                    // type argument.
                    val responseType = TypeToken.getParameterized(
                        ApiResponse::class.java, Boolean::class.javaObjectType
                    ).type
                    (response.parseBody<ApiResponse<Boolean>>(responseType)).let {
                        // A successful HTTP response is not enough: the wrapper must also parse
                        // and report isSuccess, or the error callback is used.
                        if (it != null && it.isSuccess) {
                            when (it.data) {
                                // A successful wrapper with null data still counts as a failure,
                                // so a true outcome always carries non-null data.
                                null -> onError(response.parseBody<ErrorResponse>(errorType))
                                else -> onSuccess(it.data)
                            }
                        } else {
                            onError(response.parseBody<ErrorResponse>(errorType))
                        }
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow as provideMailRequest but sends a ReportRequestDto body. The path
     * still gets the delivery segment for types that use one.
     */
    suspend fun provideMailRequestFor(
        reportType: ReportType,
        method: HttpMethod,
        requestDto: ReportRequestDto,
        deliveryMode: DeliveryMode
    ): BaseResponse.Outcome<Any?> = suspendCoroutine { continuation ->
        val networkRequest = RestRequestBuilder(context)
            .setSubUrl(buildRequestPath(reportType, deliveryMode))
            .setBody(requestDto)
            .setGson(gson)
            .setRequestType(method)
            .build()

        TaskExecutor.ioScope.launch {
            val onSuccess: (data: Any?) -> Unit = { data ->
                continuation.resume(BaseResponse.Outcome(true, data))
            }
            val onError: (data: ErrorResponse?) -> Unit = { data ->
                continuation.resume(BaseResponse.Outcome(false, null, data))
            }
            val response = networkRequest.executeRequest()
            val errorType = object : TypeToken<ErrorResponse>() {}.type
            when {
                !response.isSuccess || response.body == null -> {
                    onError(response.parseBody<ErrorResponse>(errorType))
                }
                else -> {
                    val responseType = TypeToken.getParameterized(
                        ApiResponse::class.java, Boolean::class.javaObjectType
                    ).type
                    (response.parseBody<ApiResponse<Boolean>>(responseType)).let {
                        if (it != null && it.isSuccess) {
                            when (it.data) {
                                null -> onError(response.parseBody<ErrorResponse>(errorType))
                                else -> onSuccess(it.data)
                            }
                        } else {
                            onError(response.parseBody<ErrorResponse>(errorType))
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses the payload as ReportResponse instead of Boolean. Building, dispatch and the error
     * rules match the mail variants.
     */
    suspend fun provideRequest(
        reportType: ReportType,
        method: HttpMethod,
        request: ReportRequest,
        deliveryMode: DeliveryMode
    ): BaseResponse.Outcome<Any?> = suspendCoroutine { continuation ->
        val networkRequest = RestRequestBuilder(context)
            .setSubUrl(buildRequestPath(reportType, deliveryMode))
            .setBody(request)
            .setGson(gson)
            .setRequestType(method)
            .build()

        TaskExecutor.ioScope.launch {
            val onSuccess: (data: Any?) -> Unit = { data ->
                continuation.resume(BaseResponse.Outcome(true, data))
            }
            val onError: (data: ErrorResponse?) -> Unit = { data ->
                continuation.resume(BaseResponse.Outcome(false, null, data))
            }
            val response = networkRequest.executeRequest()
            val errorType = object : TypeToken<ErrorResponse>() {}.type
            when {
                !response.isSuccess || response.body == null -> {
                    onError(response.parseBody<ErrorResponse>(errorType))
                }
                else -> {
                    // ReportResponse is a plain class, so its Class object serves directly as the
                    // type argument.
                    val responseType = TypeToken.getParameterized(
                        ApiResponse::class.java, ReportResponse::class.java
                    ).type
                    (response.parseBody<ApiResponse<ReportResponse>>(responseType)).let {
                        if (it != null && it.isSuccess) {
                            when (it.data) {
                                null -> onError(response.parseBody<ErrorResponse>(errorType))
                                else -> onSuccess(it.data)
                            }
                        } else {
                            onError(response.parseBody<ErrorResponse>(errorType))
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes no delivery mode, so the sub-URL is the bare endpoint even for contract notes and
     * margin statements. The payload is parsed as ReportsData.
     */
    suspend fun provideRequestFor(
        reportType: ReportType,
        method: HttpMethod,
        requestDto: ReportRequestDto
    ): BaseResponse.Outcome<Any?> = suspendCoroutine { continuation ->
        val networkRequest = RestRequestBuilder(context)
            .setSubUrl(getEndpoint(reportType))
            .setBody(requestDto)
            .setGson(gson)
            .setRequestType(method)
            .build()

        TaskExecutor.ioScope.launch {
            val onSuccess: (data: Any?) -> Unit = { data ->
                continuation.resume(BaseResponse.Outcome(true, data))
            }
            val onError: (data: ErrorResponse?) -> Unit = { data ->
                continuation.resume(BaseResponse.Outcome(false, null, data))
            }
            val response = networkRequest.executeRequest()
            val errorType = object : TypeToken<ErrorResponse>() {}.type
            when {
                !response.isSuccess || response.body == null -> {
                    onError(response.parseBody<ErrorResponse>(errorType))
                }
                else -> {
                    // On success the ReportsData payload is returned typed only as Any? in the
                    // outcome.
                    val responseType = TypeToken.getParameterized(
                        ApiResponse::class.java, ReportsData::class.java
                    ).type
                    (response.parseBody<ApiResponse<ReportsData>>(responseType)).let {
                        if (it != null && it.isSuccess) {
                            when (it.data) {
                                null -> onError(response.parseBody<ErrorResponse>(errorType))
                                else -> onSuccess(it.data)
                            }
                        } else {
                            onError(response.parseBody<ErrorResponse>(errorType))
                        }
                    }
                }
            }
        }
    }
}
