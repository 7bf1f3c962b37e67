/*
 * Runs an already built request and turns its reply into an Outcome of Application2. Success needs
 * an HTTP success, a non-null body, and an ApiResponse envelope with isSuccess true and non-null
 * data. Every other case gives a failed Outcome carrying the body parsed as ErrorResponse.
 */
package com.valdano.veldevia.ipo.repository

import app.response3.ApiResponse
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import app.ipo.model.Application2
import app.network5.NetworkRequestExecutor

suspend fun IpoNetworkRepository.applyBid(requestExecutor: NetworkRequestExecutor): BaseResponse.Outcome<Application2> {
    val response = requestExecutor.executeRequest()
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
                    // An HTTP success whose envelope reports failure or lacks data lands here, so
                    // the same body is read a second time as ErrorResponse.
                    BaseResponse.Outcome(isSuccess = false, data = null, error = response.parseBody(errorType))
                }
            }
        }
        else -> {
            BaseResponse.Outcome(isSuccess = false, data = null, error = response.parseBody(errorType))
        }
    }
}
