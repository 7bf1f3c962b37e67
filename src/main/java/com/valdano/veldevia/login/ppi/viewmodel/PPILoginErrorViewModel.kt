/*
 * Holds the state for a login error screen as read-only flows. At construction it starts two
 * launches: one fills the phone number from user config and one fills the session validity flag.
 * showError later picks a title and description from the error code. It passes them, with the raw
 * code, the message and a configured login error message, to buildError, then publishes the
 * resulting title and subtitle as a pair. The wrong-OTP text reads the phone number flow at the
 * moment it runs, so it only includes the loaded number if that launch has already finished.
 */
package com.valdano.veldevia.login.ppi.viewmodel

import app.remoteconfig.UserConfig
import session.SessionHelper
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.ui.util.empty
import app.ui.util.launchInLifecycle

class PPILoginErrorViewModel(
    private val userConfig: UserConfig,
    private val userSession: SessionHelper
) : BaseViewModel() {

    private val userConfigFlow: MutableStateFlow<String> = MutableStateFlow(String.empty())
    val userConfigState: StateFlow<String> = userConfigFlow.asStateFlow()

    private val errorFlow: MutableStateFlow<Pair<String, String>> = MutableStateFlow(Pair(String.empty(), String.empty()))
    val errorState: StateFlow<Pair<String, String>> = errorFlow.asStateFlow()

    private val sessionValidFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Stays false until the session check started in loadInitialState completes.
     */
    val sessionValidState: StateFlow<Boolean> = sessionValidFlow

    init {
        loadInitialState()
    }

    private fun loadInitialState() {
        launchInLifecycle {
            userConfigFlow.value = userConfig.loadPhoneNumber()
        }
        launchInLifecycle {
            sessionValidFlow.value = userSession.isSessionValid()
        }
    }

    /**
     * Returns the launched Job so a caller can wait for the new errorState value or cancel the
     * work.
     */
    fun showError(errorCode: String?, errorMessage: String?): Job {
        return launchInLifecycle {
            // Only SEN1104 gets a specific title; every other code, including null, gets the
            // generic one.
            val title = when (errorCode) {
                "SEN1104" -> "Sorry, wrong OTP"
                else -> "Unable to proceed"
            }
            val description = when (errorCode) {
                "SEN1104" -> "You have entered a wrong OTP. Please get a new OTP and try again. Make sure ${userConfigFlow.value} belongs to you and are able to receive messages."
                else -> when (errorMessage.isNullOrEmpty()) {
                    // A null or empty message falls back to the companion lookup, so USR1038 with
                    // a null message yields the mobile number prompt.
                    true -> getErrorMessage(errorCode)
                    else -> errorMessage
                }
            }
            // Loaded again on every call rather than cached, so each error sees the current
            // configured value.
            val displayedLoginErrorMessage = userConfig.loadLoginErrorMessage()
            val information = buildError(
                errorCode,
                errorMessage,
                displayedLoginErrorMessage,
                title,
                description
            )
            // Only title and subTitle from the built result are published, and they replace the
            // previous pair.
            errorFlow.value = Pair(information.title, information.subTitle)
        }
    }

    companion object {
        // Default user-facing message for a login error code.
        fun getErrorMessage(errorCode: String?): String {
            val securityErrorMessage = "Your Acme account is blocked for security reasons. Please tap Contact Support to request for account unblocking."
            // USR1007, USR1044 and BL_053 share one text; unknown or null codes get the generic
            // retry message.
            return when (errorCode) {
                "SEN1119" -> "Your Acme account or mobile device is blocked for security reasons. Please tap Contact Support to request for account unblocking."
                "USR1000" -> "Uh-oh! Your account is temporarily blocked as you’ve made too many incorrect login attempts. Try logging in again after 30 minutes or contact support."
                "USR1007" -> securityErrorMessage
                "USR1044" -> securityErrorMessage
                "BL_053" -> securityErrorMessage
                "BL_051" -> "Your account is temporarily blocked as you\\'ve tried to log in too many times. Don\\'t worry, it will be unblocked after 48 hours. Please tap Contact Support for more information\""
                "BL_052" -> "Your login failed for security reasons. Please try after 48 hours"
                "USR1064" -> "Your Acme account is inactive as you have not used it for a while\\nTap Contact Support if you want to reactivate your account"
                "USR1101" -> "There is a technical issue at the moment. Please try again after some time."
                "USR1038" -> "Please enter a valid mobile number"
                "USR1067" -> "Your Acme account was deactivated on your request. Tap Contact Support if you want to activate it again"
                else -> "Oops! Something went wrong. Please try again."
            }
        }
    }
}
