/*
 * Drives the email confirmation screen by reading the email stored under the "email" saved-state
 * key, fetching a PPI token and sending both to the user repository. startConfirmFlow is the entry
 * point: it sets uiState to loading, awaits the token, re-reads the email and then calls
 * confirmEmail. Every failure path ends in an ErrorState, either with a resource string or through
 * handleErrorResponse. verified turns true only together with the success state. Analytics events
 * fire at page load, at the confirm click, and on success or failure.
 */
package com.valdano.veldevia.login.email.verifyemail.viewmodel

import androidx.lifecycle.SavedStateHandle
import analytics.screen.LoginAnalytics
import app.response3.ApiResponse
import app.ui.util.launchInLifecycle
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.core.network.response.ErrorResponse
import com.valdano.veldevia.login.ppi.token.PPITokenProvider
import com.valdano.veldevia.login.ppi.token.PPITokenResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import user.UserRepository
import app.login.resources.ResourceKeys
import app.killswitch.ui.model.OrderListUiState

class ConfirmEmailViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val userRepository: UserRepository,
    private val loginAnalyticsLogger: LoginAnalytics,
    private val ppiTokenProvider: PPITokenProvider,
) : BaseViewModel() {

    /**
     * Read once at construction, so later writes to the saved-state handle do not reach this flow,
     * while startConfirmFlow re-reads the handle on each run.
     */
    private val mutableEmail = MutableStateFlow<String?>(readSavedEmail())
    val email: StateFlow<String?> = mutableEmail

    /**
     * Set only in onConfirmSuccess and never reset here, so once a confirmation succeeds it stays
     * true for this instance.
     */
    private val mutableVerified: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val verified: StateFlow<Boolean> = mutableVerified

    private val mutableUiState: MutableStateFlow<OrderListUiState> =
        MutableStateFlow(OrderListUiState.Loading)
    val uiState: StateFlow<OrderListUiState> = mutableUiState

    init {
        loginAnalyticsLogger.trackConfirmEmailPageLoaded()
    }

    private fun readSavedEmail(): String? =
        savedStateHandle["email"]

    /**
     * errorResponse is null when the body could not be parsed as an ErrorResponse; analytics then
     * receives null for both code and message.
     */
    private fun handleErrorResponse(emailId: String, errorResponse: ErrorResponse?) {
        loginAnalyticsLogger.trackConfirmEmailFailed(
            emailId,
            errorResponse?.code,
            errorResponse?.message,
        )
        showError(
            messageFromResponse(errorResponse)
        )
    }

    private fun onConfirmSuccess(emailId: String, token: String?) {
        loginAnalyticsLogger.trackConfirmEmailSuccess(emailId, token)
        mutableUiState.value = OrderListUiState.SuccessState()
        mutableVerified.value = true
    }

    private fun showError(message: String?) {
        mutableUiState.value = OrderListUiState.ErrorState(message)
    }

    fun trackScreenView() {
        loginAnalyticsLogger.trackConfirmEmailChangeClicked()
    }

    /**
     * Returns the launched Job so callers can cancel or join it. The saved email may be null here,
     * and it goes to the click analytics event as it is.
     */
    fun startConfirmFlow(): Job = launchInLifecycle {
        loginAnalyticsLogger.trackConfirmEmailClicked(readSavedEmail())
        mutableUiState.value = OrderListUiState.LoadingState()

        // The token is requested before the email null check, so a missing email still costs one
        // token fetch before EMAIL_MISSING is shown.
        when (val tokenResult = ppiTokenProvider.getTokenAsync().await()) {
            is PPITokenResult.Failure -> showError(resourceProvider.getString(ResourceKeys.PPI_TOKEN_FAILED))
            is PPITokenResult.Success -> {
                mutableUiState.value = OrderListUiState.LoadingState()
                val emailId = readSavedEmail()
                if (emailId != null) {
                    confirmEmail(emailId, tokenResult.token)
                } else {
                    showError(
                        resourceProvider.getString(ResourceKeys.EMAIL_MISSING)
                    )
                }
            }
        }
    }

    /**
     * Sets loading again before the network call, so the state stays loading even when this is
     * called directly.
     */
    private suspend fun confirmEmail(emailId: String, ppiToken: String) {
        mutableUiState.value = OrderListUiState.LoadingState()
        val response = userRepository.confirmEmail(emailId, ppiToken)
        // A successful HTTP status is not enough: the body must also parse as an ApiResponse whose
        // own isSuccess holds. Otherwise the body is re-read as an ErrorResponse.
        if (response.isSuccess) {
            // A malformed body is logged and treated as a failed confirmation
            val apiResponse: ApiResponse<Unit>? = try {
                response.gson.fromJson<ApiResponse<Unit>>(
                    response.body,
                    object : TypeToken<ApiResponse<Unit>>() {}.type
                )
            } catch (e: Exception) {
                response.logCrashlytics(e, ApiResponse::class.java, response.body)
                null
            }
            // For example, HTTP success with a body whose isSuccess is false falls to the else
            // branch, where the same body is parsed again as an ErrorResponse.
            if (apiResponse != null && apiResponse.isSuccess) {
                onConfirmSuccess(emailId, response.body)
            } else {
                val errorResponse = try {
                    response.gson.fromJson(response.body, ErrorResponse::class.java)
                } catch (e: Exception) {
                    response.logCrashlytics(e, ErrorResponse::class.java, response.body)
                    null
                }
                handleErrorResponse(emailId, errorResponse)
            }
        } else {
            // A failed status skips the ApiResponse parse entirely, and an unparseable body still
            // leads to handleErrorResponse with null.
            val errorResponse = try {
                response.gson.fromJson(response.body, ErrorResponse::class.java)
            } catch (e: Exception) {
                response.logCrashlytics(e, ErrorResponse::class.java, response.body)
                null
            }
            handleErrorResponse(emailId, errorResponse)
        }
    }

}
