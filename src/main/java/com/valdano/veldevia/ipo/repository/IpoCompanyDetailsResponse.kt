/*
 * Runs the request and turns its reply into a company-details outcome, handed back through a
 * coroutine continuation. A successful reply with a body is parsed as an ApiResponse that wraps
 * DetailsData. The outcome succeeds only when that wrapper reports success and carries data. Every
 * other path parses the body again as an ErrorResponse and resumes with a failure, so each path
 * resumes the continuation exactly once.
 */
package com.valdano.veldevia.ipo.repository

import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import app.response3.ApiResponse
import app.ipo.model.DetailsData
import app.network5.NetworkRequestExecutor
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private suspend fun NetworkRequestExecutor.processCompanyDetailsResponse(
    continuation: Continuation<BaseResponse.Outcome<DetailsData>>,
) {
    val onSuccess: suspend (DetailsData) -> Unit = { data: DetailsData ->
        continuation.resume(BaseResponse.Outcome(true, data))
    }
    val onError: suspend (ErrorResponse?) -> Unit = { payload ->
        continuation.resume(BaseResponse.Outcome(false, null, payload))
    }

    val networkResponse = executeRequest()
    val errorType = object : TypeToken<ErrorResponse>() {}.type
    if (networkResponse.isSuccess && networkResponse.body != null) {
        // Built at runtime because a plain class literal cannot carry the DetailsData type
        // argument that the parser needs.
        val listType = TypeToken.getParameterized(ApiResponse::class.java, DetailsData::class.java).type
        val issueStatuses = networkResponse.parseBody<ApiResponse<DetailsData>>(listType)
        // A null parse result counts as not successful here.
        if (issueStatuses?.isSuccess == true) {
            if (issueStatuses.data != null) {
                onSuccess(issueStatuses.data)
            } else {
                val errorResponse = networkResponse.parseBody<ErrorResponse>(errorType)
                onError(errorResponse)
            }
        } else {
            val errorResponse = networkResponse.parseBody<ErrorResponse>(errorType)
            onError(errorResponse)
        }
    } else {
        val errorResponse = networkResponse.parseBody<ErrorResponse>(errorType)
        onError(errorResponse)
    }
}
