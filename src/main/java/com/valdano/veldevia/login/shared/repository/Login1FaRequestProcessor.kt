/*
 * Runs the executor's login request and resumes a waiting coroutine with the result. A body that
 * parses as a successful ApiResponse with SessionBundle data goes to the success continuation;
 * every other path rereads the same body as an ErrorResponse and resumes with a failed Outcome.
 */
package com.valdano.veldevia.login.shared.repository

import app.network5.NetworkRequestExecutor
import app.response3.ApiResponse
import app.session3.SessionBundle
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import kotlin.coroutines.Continuation

class Login1FaRequestProcessor(
    private val executor: NetworkRequestExecutor,
    private val continuation: Continuation<BaseResponse.Outcome<SessionBundle>>
) {

    suspend operator fun invoke() {
        val onSuccessCall = Login1FASuccessContinuation(continuation)
        // Wraps the parsed error, which may be null, in a failed Outcome with no data; it resumes
        // through Result.success, so the caller gets a value rather than an exception.
        val onErrorCall: (ErrorResponse?) -> Unit = { error ->
            continuation.resumeWith(
                Result.success(
                    BaseResponse.Outcome(
                        false, null, error
                    )
                )
            )
        }

        val request = executor.executeRequest()
        val errorType = Login1FAErrorType().type

        if (request.isSuccess && request.body != null) {
            // Built at runtime because generic arguments are erased, so Gson needs the full
            // ApiResponse<SessionBundle> type to fill data.
            val type = TypeToken.getParameterized(
                ApiResponse::class.java,
                SessionBundle::class.java
            ).type

            val response = request.parseBody<ApiResponse<SessionBundle?>>(type)

            if (response != null && response.isSuccess) {
                if (response.data != null) {
                    onSuccessCall(response.data)
                } else {
                    // A success flag with null data is still treated as a failure.
                    val error = request.parseBody<ErrorResponse>(errorType)
                    onErrorCall(error)
                }
            } else {
                val error = request.parseBody<ErrorResponse>(errorType)
                onErrorCall(error)
            }

        } else {
            val error = request.parseBody<ErrorResponse>(errorType)
            onErrorCall(error)
        }
    }
}
