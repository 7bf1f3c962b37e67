/*
 * Runs the request and turns its reply into an IssueStatuses outcome, resumed through the given
 * continuation. A successful reply with a body is parsed as an ApiResponse of IssueStatuses. Only
 * a wrapper whose flag is true and whose data is non-null gives a success outcome. Otherwise the
 * body is read again as an ErrorResponse, which may itself be null, and a failure outcome carries
 * it.
 */
package com.valdano.veldevia.ipo.repository

import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import app.response3.ApiResponse
import app.ipo.model.IssueStatuses
import app.network5.NetworkRequestExecutor
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private suspend fun NetworkRequestExecutor.processHomeResponse(
    continuation: Continuation<BaseResponse.Outcome<IssueStatuses>>,
) {
    val onSuccess: suspend (IssueStatuses) -> Unit = { data: IssueStatuses ->
        continuation.resume(BaseResponse.Outcome(true, data))
    }
    val onError: suspend (ErrorResponse?) -> Unit = { payload ->
        continuation.resume(BaseResponse.Outcome(false, null, payload))

    }
    val networkResponse = executeRequest()
    // The anonymous subclass captures ErrorResponse as a concrete Type, which all three error
    // parses below reuse.
    val errorType = object : TypeToken<ErrorResponse>() {}.type
    if (networkResponse.isSuccess && networkResponse.body != null) {

        val listType =
            TypeToken.getParameterized(ApiResponse::class.java, IssueStatuses::class.java).type
        val issueStatuses = networkResponse.parseBody<ApiResponse<IssueStatuses>>(listType)
        if (issueStatuses?.isSuccess == true) {
            if (issueStatuses.data != null) {
                onSuccess(issueStatuses.data)
            } else {
                // The wrapper reported success but held no data, so the same body is parsed again
                // as an error payload.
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
