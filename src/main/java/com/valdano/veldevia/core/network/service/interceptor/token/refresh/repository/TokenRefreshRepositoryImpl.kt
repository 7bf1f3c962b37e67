/*
 * Posts the auth and refresh tokens to the refresh endpoint on the network coroutine context, then
 * folds the reply into a BaseResponse.Outcome of SessionData. The reply body is parsed twice. The
 * first parse reads it as an ApiResponse envelope, for the success flag and data. The second reads
 * it as an ErrorResponse. Both parses run on every call, whatever the outcome.
 */
package com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository

import android.content.Context
import app.response3.ApiResponse
import app.thread.TaskExecutor
import auth.AuthTokens
import auth.SessionData
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import app.network5.RestRequestBuilder
import network.request.HttpMethod
import ui.base.BaseContextComponent
import kotlinx.coroutines.withContext
class TokenRefreshRepositoryImpl(context: Context) : BaseContextComponent(context),
    TokenRefreshRepository {

    override suspend fun refreshToken(
        authToken: String?,
        refreshToken: String?
    ):BaseResponse.Outcome<SessionData> = withContext(TaskExecutor.getNetworkContext()) {

        val networkRequestBuilder = RestRequestBuilder(context)
            .setSubUrl("apis/meta/v2/refreshToken")
            .setRetryEnabled(false)
            .setBody(AuthTokens(authToken = authToken, refreshToken = refreshToken))
            .setRetryCount(3)
            .setRequestType(HttpMethod.POST)

        // The request executes inside the withContext block, so it runs on the context
        // TaskExecutor supplies.
        val networkRequest = networkRequestBuilder.build().executeRequest()

        val config = networkRequest.gson
        // The anonymous TypeToken subclass keeps the generic argument SessionData, which a plain
        // class literal would erase.
        val successType = object : TypeToken<ApiResponse<SessionData>>() {}.type
        // An unparsable body gives null here, which makes success false and data null.
        val successBody = try {
            config.fromJson<ApiResponse<SessionData>>(networkRequest.body, successType)
        } catch (e: Exception) {
            null
        }
        // Both levels must agree. A reply with responseType 2 whose envelope says isSuccess false
        // still counts as a failure.
        val success = (networkRequest.isSuccess
                && (successBody?.isSuccess ?: false))

        // Data is taken whether or not success is true.
        val body = successBody?.data
        // A missing or unparsable error body is reported and yields null
        val errorBody = try {
            val config = networkRequest.gson
            config.fromJson(networkRequest.body, ErrorResponse::class.java)
        } catch (e: Exception) {
            val url = networkRequest.requestSubUrl
            // The placeholder gives the report some text when the body is null.
            val response = networkRequest.body ?: "NULL RESPONSE"
            networkRequest.reportResponseParseError(url, response, e)
            null
        }

        BaseResponse.Outcome(success, body, errorBody)
    }

    companion object {

    }

}
