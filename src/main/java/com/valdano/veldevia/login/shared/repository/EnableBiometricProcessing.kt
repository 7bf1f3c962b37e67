/*
 * Runs one request and turns its reply into an outcome holding an AuthToken, parsing the body
 * first as a wrapped success and, failing that, as an error.
 */
package com.valdano.veldevia.login.shared.repository

import app.response3.ApiResponse
import app.auth6.AuthToken
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import app.network5.NetworkRequestExecutor

// Succeeds only when the wrapped API response is successful and carries data; otherwise the body is read as an error.
suspend fun NetworkRequestExecutor.processEnableBiometric(): BaseResponse.Outcome<AuthToken> {
    val response = executeRequest()
    val errorType = object : TypeToken<ErrorResponse>() {}.type
    // A failed request or empty body skips parsing and goes straight to the error outcome.
    response.takeIf { it.isSuccess && it.body != null }
        ?.run {
            val successType = TypeToken.getParameterized(ApiResponse::class.java, AuthToken::class.java).type
            val parsed = parseBody<ApiResponse<AuthToken>>(successType)
            // The return inside run exits the whole function; a reply that parses but reports
            // failure or lacks data falls through, so the same body is re-read as ErrorResponse.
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
