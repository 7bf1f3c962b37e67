/*
 * Fetches a TalteRio response with a GET request and turns the HTTP result into a
 * BaseResponse.Outcome for a suspending caller. provideRequest builds the request, then suspends
 * while a coroutine on the executor's IO scope runs it and parses the body. A success outcome
 * carries the unwrapped data, and any failure outcome carries the body re-parsed as an
 * ErrorResponse.
 */
package com.valdano.veldevia.wealth.basket.network

import android.content.Context
import app.network5.RestRequestBuilder
import app.response3.ApiResponse
import app.thread.TaskExecutor
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import kotlinx.coroutines.launch
import network.request.HttpMethod
import talterio.TalteRioResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TalteRioRequestProvider(private val context: Context) {

    suspend fun provideRequest(): BaseResponse.Outcome<TalteRioResponse?> {
        val request = RestRequestBuilder(context)
            .setSubUrl("apis/sb-talterio/v1/talterio/RALVATEC")
            .setRequestType(HttpMethod.GET)
            .build()
        // The caller stays suspended until resume at the end of the launched block; every branch
        // of the if/else yields an outcome, so resume is reached on both success and error paths.
        return suspendCoroutine { continuation ->
            // The request runs on the executor's scope; the caller resumes with the parsed outcome
            TaskExecutor.getIoScope().launch {
                val response = request.executeRequest()
                val errorType = object : TypeToken<ErrorResponse>() {}.type
                // Success needs both an HTTP success flag and a non-null body; otherwise the body
                // is read as an ErrorResponse.
                val outcome: BaseResponse.Outcome<TalteRioResponse?> = if (response.isSuccess && response.body != null) {
                    // The parameterized type keeps the TalteRioResponse argument of ApiResponse,
                    // so the parse target is not a raw ApiResponse.
                    val type = TypeToken.getParameterized(ApiResponse::class.java, TalteRioResponse::class.java).type
                    val parsedResponse = (response.parseBody(type) as ApiResponse<TalteRioResponse>?)
                    // An HTTP success can still wrap an API-level failure (isSuccess false or null
                    // data); the same body is then parsed again as an ErrorResponse.
                    if (parsedResponse != null && parsedResponse.isSuccess && parsedResponse.data != null) {
                        BaseResponse.Outcome(true, parsedResponse.data, null)
                    } else {
                        BaseResponse.Outcome(false, null, response.parseBody(errorType) as ErrorResponse?)
                    }
                } else {
                    BaseResponse.Outcome(false, null, response.parseBody(errorType) as ErrorResponse?)
                }
                continuation.resume(outcome)
            }
        }
    }

    companion object
}
