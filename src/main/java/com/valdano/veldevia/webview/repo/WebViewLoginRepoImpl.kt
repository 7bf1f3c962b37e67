/*
 * Sends an optional login request as a POST to a fixed sub-URL and turns the reply into an Outcome
 * that is either successful with parsed details or failed with a parsed error. The suspend method
 * builds the executor first, then suspends while the request runs on the IO scope. Every branch
 * ends in exactly one callback, and that callback resumes the suspended caller.
 */
package com.valdano.veldevia.webview.repo

import app.context.ContextHolder
import app.network5.NetworkRequestExecutor
import app.network5.RestRequestBuilder
import app.galtevo.GetGalteVoDetails as GalteVoDetails
import app.response3.ApiResponse
import app.thread.TaskExecutor
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import loginrepo.WebViewLoginRepo
import network.request.HttpMethod
import pwa.login.GalteVoRequest

class WebViewLoginRepoImpl(private val requestProvider: ContextHolder) : WebViewLoginRepo {

    override suspend fun getGalteVoDetails(request: GalteVoRequest?): BaseResponse.Outcome<GalteVoDetails> {

        val builder = RestRequestBuilder(requestProvider.context)
            .setSubUrl("apis/meta/v1/pwaLogin")
            .setRequestType(HttpMethod.POST)
        // A null request sends the POST without a body.
        request?.let { builder.setBody(it) }

        val executor: NetworkRequestExecutor = builder.build()

        // Bridges the launched callback work back into this suspend call, which returns whatever
        // Outcome a callback resumes with.
        return suspendCoroutine {
            val onSuccess = { response: GalteVoDetails? ->
                it.resume(BaseResponse.Outcome(true, response))
            }
            val onError = { error: ErrorResponse? ->
                it.resume(BaseResponse.Outcome(false, null, error))
            }
            TaskExecutor.ioScope.launch {
                val response: BaseResponse = executor.executeRequest()
                // Computed once and shared by all three failure branches.
                val errorType: Type = object : TypeToken<ErrorResponse>() {}.type
                if (response.isSuccess && response.body != null) {
                    // Builds ApiResponse<GalteVoDetails> at runtime, which a class literal cannot
                    // express.
                    val successType =
                        TypeToken.getParameterized(
                            ApiResponse::class.java,
                            GalteVoDetails::class.java
                        ).type
                    val apiResponse = response.parseBody<ApiResponse<GalteVoDetails>>(successType)
                    // A reply counts as success only if the HTTP call succeeded, the envelope
                    // parsed and reported success, and data is present.
                    if (apiResponse != null && apiResponse.isSuccess) {
                        // An envelope that reports success but has null data still fails, and its
                        // raw body is reparsed as an ErrorResponse.
                        if (apiResponse.data != null) {
                            onSuccess(apiResponse.data)
                        } else onError(response.parseBody<ErrorResponse>(errorType))
                    } else onError(response.parseBody<ErrorResponse>(errorType))
                } else onError(response.parseBody<ErrorResponse>(errorType))
            }
        }
    }
}
