/*
 * Drives a get-started login screen: a page load clears the stored session and logs an event, and
 * a CTA click saves a visibility flag, logs the choice, then publishes a Gson-serialized login
 * config through a StateFlow that clearConfigJson resets.
 */
package com.valdano.veldevia.login.authentication.workflow.viewmodel.getstarted

import app.auth.AuthFactor
import session.SessionHelper
import com.google.gson.Gson
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import app.remoteconfig.UserConfig
import login.config.LoginScreenConfig
import app.ui.util.launchInLifecycle
import analytics.screen.LoginAnalytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
class GetStartedViewModel(
    private val gson: Gson,
    private val userSession: SessionHelper,
    private val userConfig: UserConfig,
    private val analyticsLogger: LoginAnalytics
) : BaseViewModel() {
    /**
     * Null until a click; StateFlow drops equal values, so a repeated identical config only
     * re-emits after a reset to null.
     */
    private val _configJson = MutableStateFlow<String?>(null)
    val configJsonFlow: StateFlow<String?> = _configJson

    private fun buildConfigJson(isRegisterFlow: Boolean, authLevel: AuthFactor): String {
        return gson.toJson(
            LoginScreenConfig(
                isRegisterFlow = isRegisterFlow, authFlow = authLevel
            )
        )
    }

    /**
     * The session is cleared before the page event is logged.
     */
    fun trackPageLoaded() = launchInLifecycle {
        userSession.clearSession(
        )
        analyticsLogger.log("LOGIN_PHONEPE_SSO_PAGE_LOADED") {
            this["pageType"] = "GET_STARTED"
        }
    }

    /**
     * Observers get the JSON only after the flag is saved and the click logged.
     */
    fun onCtaClicked(isRegisterFlow: Boolean) = launchInLifecycle {
        userConfig.saveGetStartedVisibility(true)
        // The attributes are filled in by the block.
        analyticsLogger.log("LOGIN_PHONEPE_SSO_PAGE_CTA_CLICKED", block = {
            this["cta"] = if (isRegisterFlow) "dont_have_a_phonePe_account"
            else "continue_with_phonePe"
        })

        // Both CTA choices use FIRST_FACTOR and differ only in isRegisterFlow.
        _configJson.value = buildConfigJson(
            isRegisterFlow = isRegisterFlow, authLevel = AuthFactor.FIRST_FACTOR
        )
    }

    fun clearConfigJson() {
        _configJson.value = null
    }
}
