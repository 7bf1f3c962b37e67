/*
 * Executes a prepared request and maps the reply to an Outcome of Application2, in the same way as
 * the other IPO reply helpers. Only a successful HTTP call whose non-null body parses into an
 * ApiResponse with isSuccess true and non-null data succeeds. Any other reply fails, with the body
 * read as ErrorResponse.
 */
package com.valdano.veldevia.ipo.repository

import app.response3.ApiResponse
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import app.ipo.model.Application2
import app.network5.NetworkRequestExecutor

suspend fun IpoNetworkRepository.cancelBid(executor: NetworkRequestExecutor) : BaseResponse.Outcome<Application2> {
    val response = executor.executeRequest()
    // The anonymous subclass lets TypeToken capture ErrorResponse as the target type for parsing.
    val errorType = object : TypeToken<ErrorResponse>() {}.type
    return when {
        response.isSuccess && response.body != null -> {
            // Generics are erased, so ApiResponse<Application2> is built at runtime for parsing.
            val responseType = TypeToken.getParameterized(ApiResponse::class.java, Application2::class.java).type
            val successData : ApiResponse<Application2>? = response.parseBody(responseType)
            when {
                successData?.isSuccess == true && successData.data != null -> {
                    BaseResponse.Outcome(isSuccess = true, data = successData.data)
                }
                else -> {
                    BaseResponse.Outcome(isSuccess = false, data = null, error = response.parseBody(errorType))
                }
            }
        }
        else -> {
            // Reached when the HTTP call failed or the body is null.
            BaseResponse.Outcome(isSuccess = false, data = null, error = response.parseBody(errorType))
        }
    }
}
