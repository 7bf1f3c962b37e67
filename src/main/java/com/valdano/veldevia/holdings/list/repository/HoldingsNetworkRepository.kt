/*
 * Fetches holdings sync snapshots and paged transaction lists from the holdings API and turns each
 * reply into a BaseResponse.Outcome. Both suspend functions build a request with
 * RestRequestBuilder and then suspend inside suspendCoroutine while the request runs in a
 * coroutine launched on TaskExecutor.ioScope; that coroutine resumes the caller with the parsed
 * result. A reply counts as success only when the HTTP call succeeded with a body, the body parses
 * as an ApiResponse reporting success, and its data is non-null. Every other path resumes with a
 * failed Outcome carrying the body reparsed as ErrorResponse, which may be null. Apart from the
 * Context, no state is kept between calls.
 */
package com.valdano.veldevia.holdings.list.repository

import android.content.Context
import app.network5.RestRequestBuilder
import app.paging.model.Direction
import app.response3.ApiResponse
import app.thread.TaskExecutor
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.BaseResponse.Outcome
import com.valdano.veldevia.core.network.response.ErrorResponse
import holdings2.HoldingsSyncResponse
import java.lang.reflect.Type
import kotlinx.coroutines.launch
import network.request.HttpMethod
import portfolio.transactions.TransactionListResponse
import sync2.CursorRequest
import sync2.TradeFetchRequestBody
import transaction.fetch.TransactionFetchRequestBody
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class HoldingsNetworkRepository(private val context: Context) {

     /**
      * An empty pointer leaves out the query parameter; a non-empty one is sent as the pointer
      * query value.
      */
     suspend fun fetchHoldings(pointer: String): BaseResponse.Outcome<HoldingsSyncResponse> {
        val executorBuilder: RestRequestBuilder = RestRequestBuilder(context)
            .setSubUrl("apis/holdings/v1/holdings/sync")
            .setRequestType(HttpMethod.GET)
        if (pointer.isNotEmpty()) {
            executorBuilder.setQueryParams(mapOf("pointer" to pointer))
        }
        val networkRequestExecutor = executorBuilder.build()
        // The caller stays suspended until one of the resume calls below runs; each branch resumes
        // exactly once, since a second resume would throw.
        return suspendCoroutine { continuation ->
            TaskExecutor.ioScope.launch {
                val taskResponse = networkRequestExecutor.executeRequest()
                // Built before the checks because all three failure branches reuse it.
                val errorTypeToken: Type = object : TypeToken<ErrorResponse>() {}.type
                if (taskResponse.isSuccess && taskResponse.body != null) {
                    // The generic argument is erased at runtime, so the full type
                    // ApiResponse<HoldingsSyncResponse> is built here for Gson to fill data.
                    val successType: Type = TypeToken.getParameterized(
                        ApiResponse::class.java,
                        HoldingsSyncResponse::class.java
                    ).type
                    val apiResponse: ApiResponse<HoldingsSyncResponse>? =
                        taskResponse.parseBody(successType)
                    if (apiResponse != null && apiResponse.isSuccess) {
                        // A success flag with null data is still treated as failure, and the same
                        // body is read again as ErrorResponse.
                        if(apiResponse.data!=null) {
                            continuation.resume(
                                Outcome(
                                    true,
                                    apiResponse.data
                                )
                            )
                        }
                        else{
                            val errorResponse: ErrorResponse? =
                                taskResponse.parseBody(errorTypeToken)
                            continuation.resume(
                                Outcome(
                                    false, null,
                                    errorResponse
                                )
                            )
                        }
                    } else {
                        val errorResponse: ErrorResponse? = taskResponse.parseBody(errorTypeToken)
                        continuation.resume(Outcome(false, null, errorResponse))
                    }
                } else {
                    // This branch covers a failed HTTP call or a missing body; parseBody returns a
                    // nullable value, so the Outcome's error can be null.
                    val errorResponse: ErrorResponse? = taskResponse.parseBody(errorTypeToken)
                    continuation.resume(Outcome(false, null, errorResponse))
                }
            }
        }
    }

    /**
     * Requests one page of transactions for ppRefId in Direction.REVERSE from the pointer cursor,
     * with page size limit; unlike fetchHoldings, the pointer is sent even when empty.
     */
    suspend fun fetchTransactions(ppRefId: String, pointer: String, limit: Int): BaseResponse.Outcome<TransactionListResponse> {
        val body = TransactionFetchRequestBody(
            ppRefId = ppRefId,
            paginationRequest = TradeFetchRequestBody(
                Direction.REVERSE,
                limit,
                CursorRequest(pointer)
            )
        )
        // The pagination request travels in the POST body, not as a query parameter.
        val networkRequestExecutor = RestRequestBuilder(context)
            .setBody(body)
            .setSubUrl("apis/holdings/v1/transactions")
            .setRequestType(HttpMethod.POST)
            .build()
        return suspendCoroutine { continuation ->
            TaskExecutor.ioScope.launch {
                val taskResponse = networkRequestExecutor.executeRequest()
                val errorTypeToken: Type = object : TypeToken<ErrorResponse>() {}.type
                if (taskResponse.isSuccess && taskResponse.body != null) {
                    val successType: Type = TypeToken.getParameterized(
                        ApiResponse::class.java,
                        TransactionListResponse::class.java
                    ).type
                    val apiResponse: ApiResponse<TransactionListResponse>? =
                        taskResponse.parseBody(successType)
                    // The == true test sends both a null parse result and a false isSuccess to the
                    // failure branch below.
                    if (apiResponse?.isSuccess == true) {
                        if(apiResponse.data!=null) {
                            continuation.resume(Outcome(true, apiResponse.data))
                        }
                        else{
                            val errorResponse: ErrorResponse? =
                                taskResponse.parseBody(errorTypeToken)
                            continuation.resume(Outcome(false, null, errorResponse))
                        }
                    } else {
                        val errorResponse: ErrorResponse? = taskResponse.parseBody(errorTypeToken)
                        continuation.resume(Outcome(false, null, errorResponse))
                    }
                } else {
                    val errorResponse: ErrorResponse? = taskResponse.parseBody(errorTypeToken)
                    continuation.resume(Outcome(false, null, errorResponse))
                }
            }
        }
    }


}
