/*
 * Runs one request through the given executor and resumes the continuation with an outcome holding
 * an Application2 on success, or with no data and an error parsed from the body otherwise. Each of
 * the four branches resumes exactly once, so the caller's suspended code continues only after the
 * response has been judged.
 */
package com.valdano.veldevia.ipo.repository

import app.response3.ApiResponse
import com.valdano.veldevia.core.network.response.ErrorResponse as BidErrorResponse
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import app.ipo.model.Application2
import java.lang.reflect.Type
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.network5.NetworkRequestExecutor

private suspend fun processModifyBid(
    requestExecutor: NetworkRequestExecutor,
    continuation: Continuation<BaseResponse.Outcome<Application2>>
) {
    val response: BaseResponse = requestExecutor.executeRequest()
    // The anonymous TypeToken subclass yields the Type of BidErrorResponse for parseBody; it is
    // computed before the branch because all three failure paths reuse it.
    val errorType = object : TypeToken<BidErrorResponse>() {}.type
    if (response.isSuccess && response.body != null) {
        val successType: Type =
            TypeToken.getParameterized(ApiResponse::class.java, Application2::class.java).type
        val baseResponse: ApiResponse<Application2>? = response.parseBody(successType)
        // Success needs both a parsed envelope and its own success flag; a body that parses to
        // null lands in the else branch.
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
        continuation.resume(
            BaseResponse.Outcome(
                isSuccess = false,
                data = null,
                error = response.parseBody(errorType)
            )
        )
    }
}
