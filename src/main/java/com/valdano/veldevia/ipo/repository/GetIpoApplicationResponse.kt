/*
 * Executes a prepared request and unwraps its reply into an Outcome of Application2. A success
 * needs an HTTP success, a body, and an ApiResponse envelope reporting isSuccess with non-null
 * data. Anything else yields a failed Outcome whose error is the body parsed as ErrorResponse.
 */
package com.valdano.veldevia.ipo.repository

import app.response3.ApiResponse
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import app.ipo.model.Application2
import app.network5.NetworkRequestExecutor

suspend fun IpoNetworkRepository.getIpoApplication(executor: NetworkRequestExecutor): BaseResponse.Outcome<Application2> {
    val response = executor.executeRequest()
    val errorType = object : TypeToken<ErrorResponse>() {}.type
    return when {
        response.isSuccess && response.body != null -> {
            val responseType = TypeToken.getParameterized(ApiResponse::class.java, Application2::class.java).type
            val successData: ApiResponse<Application2>? = response.parseBody(responseType)
            when {
                successData?.isSuccess == true && successData.data != null -> {
                    BaseResponse.Outcome(isSuccess = true, data = successData.data)
                }
                else -> {
                    // Here the HTTP call succeeded but the envelope did not, so the error is read
                    // from that same successful body.
                    BaseResponse.Outcome(isSuccess = false, data = null, error = response.parseBody(errorType))
                }
            }
        }
        else -> {
            BaseResponse.Outcome(isSuccess = false, data = null, error = response.parseBody(errorType))
        }
    }
}
