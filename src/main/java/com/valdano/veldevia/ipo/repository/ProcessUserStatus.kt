/*
 * Executes one request and resumes the continuation with an outcome that carries IpoUserData when
 * the transport and the envelope both report success and data is present. Any other result resumes
 * with isSuccess false, null data and the body parsed again as a generic envelope for the error.
 */
package com.valdano.veldevia.ipo.repository

import app.response3.ApiResponse
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import app.ipo.model.IpoUserData
import java.lang.reflect.Type
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.network5.NetworkRequestExecutor

private suspend fun processUserStatus(
    requestExecutor: NetworkRequestExecutor,
    continuation: Continuation<BaseResponse.Outcome<IpoUserData>>
) {
    val response = requestExecutor.executeRequest()

    // Errors here are read as ApiResponse<Any?>, not a separate error class, so the error keeps
    // the envelope fields with untyped data.
    val errorType = object : TypeToken<ApiResponse<Any?>>() {}.type
    if (response.isSuccess && response.body != null) {
        // Built at runtime because ApiResponse<IpoUserData> has no class literal in Kotlin.
        val successType: Type =
            TypeToken.getParameterized(ApiResponse::class.java, IpoUserData::class.java).type
        val baseResponse: ApiResponse<IpoUserData>? = response.parseBody(successType)
        if (baseResponse != null && baseResponse.isSuccess) {
            if (baseResponse.data != null) {
                continuation.resume(
                    BaseResponse.Outcome(
                        isSuccess = true,
                        data = baseResponse.data
                    )
                )
            } else {
                // A successful envelope without data is still reported as failure, so callers
                // never get isSuccess true with null data.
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
        // Reached when the transport fails or the body is null; the error is parsed from this same
        // response.
        continuation.resume(
            BaseResponse.Outcome(
                isSuccess = false,
                data = null,
                error = response.parseBody(errorType)
            )
        )
    }
}
