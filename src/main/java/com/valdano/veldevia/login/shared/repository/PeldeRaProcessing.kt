/*
 * Executes a single request and maps its reply to an outcome carrying a SessionRecord, trying the
 * wrapped success shape before falling back to the error shape.
 */
package com.valdano.veldevia.login.shared.repository

import app.response3.ApiResponse
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import app.network5.NetworkRequestExecutor
import app.session3.SessionRecord

// Succeeds only when the wrapped API response is successful and carries data; otherwise the body is read as an error.
suspend fun NetworkRequestExecutor.processPeldeRa(): BaseResponse.Outcome<SessionRecord> {
    val response = executeRequest()
    // Built before the branch so that the shared failure path below can read any body as
    // ErrorResponse.
    val errorType = object : TypeToken<ErrorResponse>() {}.type
    response.takeIf { it.isSuccess && it.body != null }
        ?.run {
            // getParameterized is needed because Java erases the SessionRecord argument of
            // ApiResponse at runtime.
            val successType = TypeToken.getParameterized(ApiResponse::class.java, SessionRecord::class.java).type
            val parsed = parseBody<ApiResponse<SessionRecord>>(successType)
            if (parsed != null && parsed.isSuccess && parsed.data != null) {
                return BaseResponse.Outcome(isSuccess = true, data = parsed.data)
            }
        }

    return BaseResponse.Outcome(
        isSuccess = false,
        data = null,
        error = response.parseBody(errorType)
    )
}
