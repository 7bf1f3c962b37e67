/*
 * Runs the executor's request and resumes a waiting coroutine with an Outcome holding either a
 * SessionRecord or an error. Three checks run in order: transport success with a non-null body, a
 * successful ApiResponse, then non-null data. Passing all three resumes with a successful Outcome.
 * Failing any one rereads the same body as an ErrorResponse and resumes with a failed Outcome, so
 * each path through invoke resumes the continuation exactly once.
 */
package com.valdano.veldevia.login.shared.repository

import app.network5.NetworkRequestExecutor
import app.response3.ApiResponse
import app.session3.SessionRecord
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import kotlin.coroutines.Continuation

class Login2FaRequestProcessor(
    private val executor: NetworkRequestExecutor,
    private val continuation: Continuation<BaseResponse.Outcome<SessionRecord>>
) {

    suspend operator fun invoke() {

        val onSuccessCall: (SessionRecord?) -> Unit = { result ->
            continuation.resumeWith(
                Result.success(
                    BaseResponse.Outcome(
                        true, result
                    )
                )
            )
        }
        val onErrorCall: (ErrorResponse?) -> Unit = { result ->
            continuation.resumeWith(
                Result.success(
                    BaseResponse.Outcome(
                        false, null, result
                    )
                )
            )
        }

        val request = executor.executeRequest()
        // The anonymous subclass captures ErrorResponse? as a runtime Type for Gson, the same role
        // the named TypeToken subclasses play.
        val errorType = object : TypeToken<ErrorResponse?>() {}.type

        if (request.isSuccess && request.body != null) {
            val type = TypeToken.getParameterized(
                ApiResponse::class.java,
                SessionRecord::class.java
            ).type

            val response = request.parseBody<ApiResponse<SessionRecord?>>(type)

            if (response != null && response.isSuccess) {

                if (response.data != null) {

                    onSuccessCall(response.data)
                } else {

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
