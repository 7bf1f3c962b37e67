/*
 * Fills the title and message of the blocked-account screen and logs its analytics events.
 * reportBlockedError stores the blocked type and sets both flows. For type 2 it builds them with
 * buildError from a PPI error message, a remote-config mapping and a fallback title, and for other
 * types it uses resource strings. After that it logs a screen-shown event. The click handlers read
 * the stored type and log one shared event for type 1 and dedicated popup events for every other
 * type.
 */
package com.valdano.veldevia.login.blocked

import analytics.screen.LoginAnalytics
import app.ui.util.launchInLifecycle
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.login.ppi.viewmodel.PPILoginErrorViewModel
import app.ui.util.empty
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.login.resources.ResourceKeys
import session.SessionHelper
import app.remoteconfig.UserConfig

class AccountBlockedViewModel(
    private val userConfig: UserConfig,
    private val userSession: SessionHelper,
    private val analyticsLogger: LoginAnalytics
) : BaseViewModel() {

    /**
     * Starts at 5, so until reportBlockedError sets a type the click handlers log the popup
     * events.
     */
    private var blockedType = 5

    private var titleState = MutableStateFlow(String.empty())
    var titleFlow: StateFlow<String> = titleState
        private set

    private var messageState = MutableStateFlow(String.empty())
    var messageFlow: StateFlow<String> = messageState
        private set

    private fun mapErrorCodeToMessage(errorCode: String?): String {
        // Gives the fallback title for type 2. A null code and an unknown code both get the same
        // text.
        return when (errorCode) {
            "USR1000" -> "Account temporarily blocked"
            "USR1007", "SEN1119" -> "Account blocked"
            "USR1067" -> "Your Account is deactivated"
            "USR1064" -> "Account Inactive"
            null -> "Unable to Proceed"
            else -> "Unable to Proceed"
        }
    }

    private fun updateBlockedMessage(errorCode: String?) {
        titleState.value = resourceProvider.getString(ResourceKeys.BLOCKED_TITLE)
        // Types 1 and 3 share one resource message, and types 0 and 4 share another. Any other
        // type shows the error code itself, or the fallback resource when the code is null.
        val message = when (blockedType) {
            1, 3 -> {
                resourceProvider.getString(ResourceKeys.BLOCKED_MESSAGE_ONE)
            }

            0, 4 -> {
                resourceProvider.getString(ResourceKeys.BLOCKED_MESSAGE_TWO)
            }

            else -> {
                errorCode ?: resourceProvider.getString(ResourceKeys.BLOCKED_MESSAGE_FALLBACK)
            }
        }
        messageState.value = message
    }

    private suspend fun processBlockedType(blockedType: Int, errorCode: String) {
        // Example: for code "USR1064" the fallback title passed to buildError is "Account
        // Inactive", alongside the PPI message and the remote-config mapping.
        if (blockedType == 2) {
            val ppiMessage = PPILoginErrorViewModel.getErrorMessage(errorCode)
            val errorMessages = userConfig.loadLoginErrorMessage()
            val errorDetails = buildError(
                code = errorCode,
                message = ppiMessage,
                errorCodeMapping = errorMessages,
                fallbackTitle = mapErrorCodeToMessage(errorCode)
            )
            titleState.value = errorDetails.title
            messageState.value = errorDetails.subTitle
        } else {
            updateBlockedMessage(errorCode)
        }
    }

    fun reportBlockedError(
        blockedType: Int,
        errorCode: String,
        isPPI: Boolean = false
    ): Job = launchInLifecycle {
        // Qualified because the parameter shadows the field. It is stored before processing
        // because updateBlockedMessage and the click handlers read the field.
        this@AccountBlockedViewModel.blockedType = blockedType
        processBlockedType(blockedType, errorCode)
        // Launched only after processBlockedType returns, so the title and message are set before
        // the event is logged. The event records the type's method name and the session's auth
        // factor label.
        launchInLifecycle {
            val authenticationStatus = this@AccountBlockedViewModel.userSession.getAuthFactor().label
            analyticsLogger.log<String>(
                "ACCOUNT_BLOCKED_SCREEN_SHOWN",
                params = {
                    set("type", BlockedLoginMethods.MAPPER.toMethodName(blockedType))
                    set("authenticationStatus", authenticationStatus)
                })
        }
    }


    fun onContactSupportClicked() {
        // The same type-1 split into one shared CTA event with a "cta" value, or a dedicated popup
        // event, is repeated in the two handlers below.
        if (blockedType == 1) {
            analyticsLogger.log<String>("LOGIN_ENTER_NUMBER_OTP_FAILURE_CTA_CLICKED", params = {
                set("cta", "contact_support")
            })
        } else {
            analyticsLogger.log("LOGIN_2FA_ACCOUNT_BLOCKED_POPUP_SUPPORT_CLICKED")
        }
    }

    fun onResetPinClicked() {
        if (blockedType == 1) {
            analyticsLogger.log<String>("LOGIN_ENTER_NUMBER_OTP_FAILURE_CTA_CLICKED", params = {
                set("cta", "reset_passcode")
            })
        } else {
            analyticsLogger.log("LOGIN_2FA_ACCOUNT_BLOCKED_POPUP_RESET_PIN_CLICKED")
        }
    }

    fun onDifferentUserClicked() {
        if (blockedType == 1) {
            analyticsLogger.log<String>("LOGIN_ENTER_NUMBER_OTP_FAILURE_CTA_CLICKED", params = {
                set("cta", "login_as_different_user")
            })
        } else {
            analyticsLogger.log("LOGIN_2FA_ACCOUNT_BLOCKED_POPUP_DIFFERENT_USER_CLICKED")
        }
    }

}
