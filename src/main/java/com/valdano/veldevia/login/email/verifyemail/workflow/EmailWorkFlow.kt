/*
 * Sets an email address through a repository call, then reports the result both to the caller's
 * lambdas and to every registered hurdle callback. A failed call has its body parsed as an error,
 * which is passed to onError and to each callback's processResponse. A successful call whose
 * envelope also reports success stores the email in the user config, calls onSuccess with the raw
 * body, and asks each callback to navigate.
 */
package com.valdano.veldevia.login.email.verifyemail.workflow

import app.hurdle4.InstanceResponse
import app.response3.ApiResponse
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.ErrorResponse
import app.hurdle6.HurdleCoordinator as HurdleManager
import hurdle.workflow.HurdleCallback
import hurdle.workflow.HurdleCoordinator
import hurdle.workflow.HurdleRequestOptions
import ppi.PpiRepository
import user.UserRepository

class EmailWorkFlow(
    hurdleManager: HurdleManager,
    private val userRepository: UserRepository,
    private val ppiRepository: PpiRepository
) : HurdleCoordinator(hurdleManager) {
    override val stepCount: Int
        get() = 2
    override val callbacks: MutableSet<HurdleCallback> = mutableSetOf()

    /**
     * Verify Email Id
     * @param [onError] a block to be called if the email is not successfully verified.
     * @param [onSuccess] a block to be called if the email id is successfully verified.
     * @param [email] a email id to be saved
     */
    suspend fun verifyEmail(
        email: String,
        request: InstanceResponse? = null,
        onSuccess: (email: String, InstanceResponse?, String?) -> Unit,
        onError: (email: String, InstanceResponse?, ErrorResponse?) -> Unit
    ) {
        val response =
            ppiRepository.setEmailInit(email, request?.instanceId, request?.handshakeKey)
        if (!response.isSuccess) {
            // A body that cannot be parsed is logged and yields null, so onError and
            // processResponse may receive a null error.
            val errorResponse = try {
                response.gson.fromJson(response.body, ErrorResponse::class.java)
            } catch (e: Exception) {
                response.logCrashlytics(e, ErrorResponse::class.java, response.body)
                null
            }

            onError(email, request, errorResponse)

            // toList iterates over a copy, so a callback that changes the set during the loop does
            // not disturb the iteration.
            callbacks.toList().onEach {
                it.processResponse(errorResponse)
            }
            return
        }

        val baseResponse = (try {
            val type = object : TypeToken<ApiResponse<Unit>>() {}.type
            response.gson.fromJson<ApiResponse<Unit>>(response.body, type)
        } catch (e: Exception) {
            response.logCrashlytics(e, ApiResponse::class.java, response.body)
            null
        }) ?: return

        // If the body cannot be parsed or its envelope is not successful, the method returns
        // without calling onSuccess, onError or any callback.
        if (!baseResponse.isSuccess) return

        saveEmail(email)
        onSuccess(email, request, response.body)

        val requestOptions = HurdleRequestOptions(
            state = Pair("email_hurdle_result", true),
            autoSubmit = true
        )
        callbacks.toList().onEach { it.sendNavigation(requestOptions) }
    }

    private suspend fun saveEmail(email: String) {
        // The current user config is fetched and saved again with only the email replaced.
        val emailPasscodeStatus = userRepository.fetchUserConfig()
        userRepository.saveUser(emailPasscodeStatus.copy(email = email))
    }
}
