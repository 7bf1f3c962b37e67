/*
 * Builds REST requests for the IPO and UPI VPA endpoints and turns their replies into
 * BaseResponse.Outcome values. Every method except getIpoStats builds its request on
 * Dispatchers.IO, suspends, and launches processGenericResponse in TaskExecutor.ioScope. That call
 * runs the request, unwraps the ApiResponse envelope into the method's result type and resumes the
 * caller once. Each request is set up by sub-URL, HTTP method and an optional body, path
 * parameters and query parameters, with path keys matching the braced names in the sub-URL.
 * getIpoStats instead returns the raw executed response and leaves checking and parsing to its
 * caller.
 */
package com.valdano.veldevia.ipo.repository

import android.content.Context
import com.valdano.veldevia.core.network.response.BaseResponse
import network.request.HttpMethod
import ipo2.ObriMexRequestBody
import app.ipo2.BidApplicationRequest
import app.ipo2.VpaRequest
import app.ipo.error.ApiResponse
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network5.RestRequestBuilder
import app.thread.TaskExecutor
import app.ipo.model.Application2
import app.ipo.model.DetailsData
import app.ipo.model.IpoUserData
import app.ipo.model.IssueStatuses
import app.network5.NetworkRequestExecutor
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.ErrorResponse
import kotlinx.coroutines.Dispatchers
import upi.vpa.UpiVpaInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.response3.ApiResponse as Envelope

/**
 * The Context is handed to every RestRequestBuilder and is the only state held, so calls share no
 * mutable state.
 */
class IpoNetworkRepository(private val context: Context) {

    /**
     * Posts the VPA id wrapped in VpaRequest. On success the Outcome carries UpiVpaInfo; otherwise
     * it carries the parsed ErrorResponse.
     */
    suspend fun verifyVpa(vpaId:String): BaseResponse.Outcome<UpiVpaInfo> = withContext(Dispatchers.IO) {
        val request = RestRequestBuilder(context)
            .setBody(VpaRequest(vpaId))
            .setSubUrl("apis/payments/v1/vpa/verify")
            .setRequestType(HttpMethod.POST)
            .build()
        // suspendCoroutine waits until processGenericResponse resumes the continuation. Resuming
        // it twice throws, and never resuming leaves the caller suspended. The work is launched in
        // TaskExecutor.ioScope rather than the caller's scope, so cancelling the caller does not
        // stop the request.
        suspendCoroutine {  continuation: Continuation<BaseResponse.Outcome<UpiVpaInfo>> ->
            TaskExecutor.ioScope.launch {
                processGenericResponse(request,continuation)
            }
        }
    }

    /**
     * A GET with no body or parameters. The result type IpoUserData is what tells
     * processGenericResponse how to read the envelope's data.
     */
    suspend fun getIpoUserStatus(): BaseResponse.Outcome<IpoUserData> = withContext(Dispatchers.IO)  {
        val request = RestRequestBuilder(context)
            .setSubUrl("apis/nova/v1/user/status")
            .setRequestType(HttpMethod.GET).build()
        suspendCoroutine {  continuation: Continuation<BaseResponse.Outcome<IpoUserData>> ->
            TaskExecutor.ioScope.launch {
                processGenericResponse(request,continuation)
            }
        }
    }
    /**
     * Sends the caller's ObriMexRequestBody as the POST body unchanged. The built request is named
     * networkRequest to keep it apart from that parameter.
     */
    suspend fun getIpoHomeData(request: ObriMexRequestBody):BaseResponse.Outcome<IssueStatuses> = withContext(Dispatchers.IO) {
        val networkRequest = RestRequestBuilder(context)
            .setBody(request)
            .setSubUrl("apis/nova/v1/events/ipo")
            .setRequestType(HttpMethod.POST)
            .build()
        suspendCoroutine {  continuation: Continuation<BaseResponse.Outcome<IssueStatuses>> ->
            TaskExecutor.ioScope.launch {
                processGenericResponse(networkRequest,continuation)
            }
        }
    }

    // Bid Status
    suspend fun getIpoApplication(
        ppRefId: String,
        applicationNumber: String
    ): BaseResponse.Outcome<Application2> =
        withContext(Dispatchers.IO) {

            // Keys must match the {ppRefId} and {applicationNumber} placeholders in the sub-URL
            // exactly. cancelBid targets this same path with DELETE instead of GET.
            val pathParamsMap = HashMap<String, String>()
            pathParamsMap["ppRefId"] = ppRefId
            pathParamsMap["applicationNumber"] = applicationNumber
            val networkRequest = RestRequestBuilder(context)
                .setSubUrl("apis/nova/v1/user/events/ipo/{ppRefId}/{applicationNumber}")
                .setRequestType(HttpMethod.GET)
                .setPathParams(pathParamsMap)
                .build()
            suspendCoroutine {  continuation: Continuation<BaseResponse.Outcome<Application2>> ->
                TaskExecutor.ioScope.launch {
                    processGenericResponse(networkRequest,continuation)
                }
            }
        }

    suspend fun getIpoCompanyDetailsData(
        ppRefId: String,
        requestMap: HashMap<String, String>
    ): BaseResponse.Outcome<DetailsData> =
        withContext(Dispatchers.IO) {
            // requestMap goes out as query parameters as given, while ppRefId fills the only path
            // placeholder.
            val request = RestRequestBuilder(context)
                .setSubUrl("apis/nova/v1/events/ipo/{ppRefId}")
                .setQueryParams(requestMap)
                .setPathParams(hashMapOf(Pair("ppRefId", ppRefId)))
                .setRequestType(HttpMethod.GET)
                .build()
            suspendCoroutine {  continuation: Continuation<BaseResponse.Outcome<DetailsData>> ->
                TaskExecutor.ioScope.launch {
                    processGenericResponse(request,continuation)
                }
            }
        }

    /**
     * applyBid and modifyBid send the same body type to the same path and differ only in method:
     * POST here, PUT in modifyBid.
     */
    suspend fun applyBid(request : BidApplicationRequest, ppRefId: String):BaseResponse.Outcome<Application2>  = withContext(Dispatchers.IO) {
        val networkRequest = RestRequestBuilder(context)
            .setBody(request).setSubUrl("apis/nova/v1/user/events/ipo/{ppRefId}").
            setRequestType(HttpMethod.POST).setPathParams(
                hashMapOf(Pair("ppRefId", ppRefId))
            )
            .build()
            suspendCoroutine {  continuation: Continuation<BaseResponse.Outcome<Application2>> ->
                TaskExecutor.ioScope.launch {
                    processGenericResponse(networkRequest,continuation)
                }
            }
    }

    /**
     * Sends no body, yet the reply is still read as an Application2 envelope, so success needs
     * non-null data in it.
     */
    suspend fun cancelBid(ppRefId: String, applicationNumber: String): BaseResponse.Outcome<Application2> = withContext(Dispatchers.IO) {
        val pathParamsMap = HashMap<String, String>()
        pathParamsMap["ppRefId"] = ppRefId
        pathParamsMap["applicationNumber"] = applicationNumber
        val networkRequest = RestRequestBuilder(context)
            .setSubUrl("apis/nova/v1/user/events/ipo/{ppRefId}/{applicationNumber}")
            .setRequestType(HttpMethod.DELETE)
            .setPathParams(pathParamsMap)
            .build()
        suspendCoroutine {  continuation: Continuation<BaseResponse.Outcome<Application2>> ->
            TaskExecutor.ioScope.launch {
                processGenericResponse(networkRequest,continuation)
            }
        }
    }

    /**
     * The same request as applyBid apart from PUT, so a change to the path or body type there
     * likely belongs here too.
     */
    suspend fun modifyBid(
        request: BidApplicationRequest,
        ppRefId: String
    ): BaseResponse.Outcome<Application2>  = withContext(Dispatchers.IO)  {
        val networkRequest = RestRequestBuilder(context)
            .setBody(request).setSubUrl("apis/nova/v1/user/events/ipo/{ppRefId}").
            setRequestType(HttpMethod.PUT).setPathParams(
                hashMapOf(Pair("ppRefId", ppRefId))
            )
            .build()
        suspendCoroutine {  continuation: Continuation<BaseResponse.Outcome<Application2>> ->
            TaskExecutor.ioScope.launch {
                processGenericResponse(networkRequest,continuation)
            }
        }
    }

    /**
     * Unlike the other methods, the response is returned as executeRequest gives it, with no
     * envelope check, no parsing and no Outcome, so callers must test isSuccess and parse the body
     * themselves. The ids are joined with commas into one query value, so ["a", "b"] becomes
     * ids=a,b.
     */
    suspend fun getIpoStats(ids: List<String>) = withContext(Dispatchers.IO) {
        RestRequestBuilder(context)
            .setSubUrl("apis/nova/v1/events/ipo/stats")
            .setQueryParams(hashMapOf("ids" to ids.joinToString(",") { it }))
            .setRequestType(HttpMethod.GET)
            .build()
            .executeRequest()
    }

    /**
     * Runs the request and resumes the continuation exactly once: with the envelope's data when the
     * HTTP call, the envelope and its data all succeed, otherwise with the error body the server
     * sent (null when there is none).
     */
    private suspend inline fun <reified T> processGenericResponse(
        request: NetworkRequestExecutor,
        continuation: Continuation<BaseResponse.Outcome<T>>
    ) {
        val response = request.executeRequest()
        // A failed HTTP call or a null body skips straight to the error path below.
        if (response.isSuccess && response.body != null) {
            // T is reified so Gson reads data as T rather than as a map.
            val type = TypeToken.getParameterized(Envelope::class.java, T::class.java).type
            // The parsed envelope is nullable, and a null envelope falls through to the error path
            // just like a false isSuccess.
            val envelope = response.parseBody<Envelope<T>>(type)
            // Copying data to a local lets the compiler smart-cast it to non-null for the success
            // Outcome.
            val data = envelope?.data
            if (envelope != null && envelope.isSuccess && data != null) {
                continuation.resume(BaseResponse.Outcome(true, data))
                // Returning here keeps the error resume below from running, since resuming the
                // same continuation twice throws.
                return
            }
        }
        // Reached on HTTP failure, a null body, a null envelope, isSuccess false or null data. In
        // the last three cases the same successful body is read again, this time as ErrorResponse.
        val errorType = object : TypeToken<ErrorResponse>() {}.type
        continuation.resume(BaseResponse.Outcome(false, null, response.parseBody<ErrorResponse>(errorType)))
    }
}
