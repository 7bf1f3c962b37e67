/*
 * Checks a VPA through one executed request and resumes the continuation with the decoded
 * UpiVpaInfo, or with a failed outcome whose error is the body parsed as ErrorResponse. A result
 * counts as success only when the transport succeeded, the body exists, the envelope parses with
 * its success flag set and its data is non-null; every other path resumes once with failure.
 */
package com.valdano.veldevia.ipo.repository

import app.response3.ApiResponse
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import java.lang.reflect.Type
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.network5.NetworkRequestExecutor
import upi.vpa.UpiVpaInfo

private suspend fun processVerifyVpa(
    requestExecutor: NetworkRequestExecutor,
    continuation: Continuation<BaseResponse.Outcome<UpiVpaInfo>>
) {
    val response = requestExecutor.executeRequest()
    val errorType = object : TypeToken<ErrorResponse>() {}.type
    if (response.isSuccess && response.body != null) {
        val successType: Type =
            TypeToken.getParameterized(ApiResponse::class.java, UpiVpaInfo::class.java).type
        // The envelope is typed with nullable data, matching the null check below before data is
        // handed to the outcome.
        val baseResponse: ApiResponse<UpiVpaInfo?>? = response.parseBody(successType)
        if (baseResponse != null && baseResponse.isSuccess) {
            if (baseResponse.data != null) {
                continuation.resume(
                    BaseResponse.Outcome(
                        isSuccess = true,
                        data = baseResponse.data
                    )
                )
            } else {
                continuation.resume(
                    BaseResponse.Outcome(
                        isSuccess = false,
                        data = null,
                        error = response.parseBody(errorType)
                    )
                )
            }
        } else {
            continuation.resume(
                BaseResponse.Outcome(
                    isSuccess = false,
                    data = null,
                    error = response.parseBody(errorType)
                )
            )
        }
    } else {
        // Transport failure or a missing body ends here; the error is still taken from parseBody
        // on this response.
        continuation.resume(
            BaseResponse.Outcome(
                isSuccess = false,
                data = null,
                error = response.parseBody(errorType)
            )
        )
    }
}
