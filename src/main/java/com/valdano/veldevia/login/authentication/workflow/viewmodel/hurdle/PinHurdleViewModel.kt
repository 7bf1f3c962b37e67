/*
 * Drives the PIN step of a login hurdle workflow and exposes UI state, the configured PIN length,
 * error text and a navigation target as state flows. start hands the workflow and hurdle to the
 * base class, then picks a navigation target from the user's passcode settings and the
 * session-login flag. Each entered PIN goes through onPinEntered to onPinChanged. That method
 * submits once the PIN reaches the configured length and no submission is in progress. A
 * submission hashes the PIN and dispatches it as an externally evaluated hurdle result. reset and
 * showErrorMessage move the state to IDLE or ERROR, and either one lets a later PIN be submitted
 * again.
 */
package com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle

import analytics.screen.LoginAnalytics
import app.ui.util.launchInLifecycle
import auth.hurdle.PinHurdle
import app.hurdle4.ExternallyEvaluatedHurdleInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking
import navigation.PinNavigationTarget
import app.remoteconfig.UserConfig
import app.hash.SaltedHasher
import server.time.ServerTimeProvider
import session.SessionHelper
import uistate.DiscoveryState
import user.UserRepository
import app.ui.util.empty
import hurdle.workflow.Workflow

class PinHurdleViewModel(
    userConfig: UserConfig,
    analyticsLogger: LoginAnalytics,
    private val serverTime: ServerTimeProvider,
    private val userSession: SessionHelper,
    private val userRepository: UserRepository,
    private val loginSecurityManager: SaltedHasher,
) : LoginHurdleViewModel(analyticsLogger,userConfig) {

    private val mutableUiState = MutableStateFlow(DiscoveryState.IDLE)
    val uiState: StateFlow<DiscoveryState> = mutableUiState.asStateFlow()

    /**
     * runBlocking blocks the constructing thread until the config returns, and the limit is read
     * only once, at construction.
     */
    private val mutablePinLengthLimit = MutableStateFlow(runBlocking { userConfig.loadPinLength() })
    val pinLengthLimit: StateFlow<Int> = mutablePinLengthLimit.asStateFlow()

    private val mutableErrorMessage = MutableStateFlow(String.empty())
    val errorMessage: StateFlow<String> = mutableErrorMessage.asStateFlow()


    private val mutableNavigation = MutableStateFlow<PinNavigationTarget?>(null)
    val navigation: StateFlow<PinNavigationTarget?> = mutableNavigation.asStateFlow()

    private var currentPin = String.empty()



    /**
     * The session check runs in a coroutine, so the navigation target may be set after start has
     * returned.
     */
    fun start(workflow: Workflow, hurdle: PinHurdle, sessionLogin: Boolean) {
        super.startWorkflow(workflow, hurdle)
        launchSessionCheck(sessionLogin)
    }

    /**
     * The passcode check wins over the flag: if the passcode is enabled and set, the target is
     * ACTIVATE_PASSCODE even when sessionLogin is true, and no page-load event is logged.
     */
    private fun launchSessionCheck(sessionLogin: Boolean) = launchInLifecycle {
        val passcodeStatus = userRepository.fetchUserConfig()
        if(passcodeStatus.passcodeEnabled && passcodeStatus.passcodeSet) {
            mutableNavigation.value = PinNavigationTarget.ACTIVATE_PASSCODE
        } else if (sessionLogin) {
            mutableNavigation.value = PinNavigationTarget.SESSION_LOGIN
            analyticsLogger.log("LOGIN_2FA_PAGE_LOADED") {
                this["pageType"] = "PIN"
                this["type"] = "session_login"
            }
        } else {
            mutableNavigation.value = PinNavigationTarget.VALIDATION_FLOW
            analyticsLogger.log("LOGIN_2FA_PAGE_LOADED") {
                this["pageType"] = "PIN"
                this["type"] = "repeat_login"
            }
        }
    }

    @Suppress("unchecked_cast")
    private fun submitPin(password: String) {
        // PROGRESS is set before the coroutine starts, so a second full-length entry that arrives
        // before dispatch is ignored by onPinChanged.
        mutableUiState.value = DiscoveryState.PROGRESS
        launchInLifecycle {
            // These casts need the current hurdle to be a PinHurdle; any other type throws
            // ClassCastException inside the launched coroutine.
            val option = (currentHurdle as PinHurdle).navigateOption
            val hashResult = loginSecurityManager.hash(data = password)
            // Only the encoded (first) element of the salted hash is sent as the passcode, not the raw PIN.
            dispatchWorkflowEvent(ExternallyEvaluatedHurdleInfo(
                    key = (currentHurdle as PinHurdle).key,
                    instanceId = (currentHurdle as PinHurdle).instanceId,
                    data = app.auth.hurdle.PinHurdle(passcode = hashResult.first)
                ),option
            )
        }
    }

    /**
     * Example with a limit of 4: "123" does nothing, "1234" submits unless a submission is in
     * PROGRESS, and "12345" never submits, because the check is for an exact length match.
     */
    private fun onPinChanged(password: String) {
        //Submit the PIN only when the entered length is equal to the
        //configured PIN length and no submission is in progress,
        // irrespective of the result of the last attempt
        if (password.length == pinLengthLimit.value) {
            if (mutableUiState.value != DiscoveryState.PROGRESS) {
                submitPin(password)
            }
        }
        //When user has started entering PIN again after he sees an error
        // clear the error message
        if (password.isNotEmpty() && mutableErrorMessage.value.isNotEmpty()) {
            // Clearing only resets the message and leaves the state as it is.
            // A non-PROGRESS state still lets the next full-length PIN submit.
            mutableErrorMessage.value = String.empty()
        }
    }

    fun onPinEntered(pin : String){
        currentPin = pin
        onPinChanged(pin)
    }

    fun onForgotMpinClicked() {
        analyticsLogger.log("LOGIN_2FA_PAGE_FORGOT_MPIN_CLICKED") {
            this["pageType"] = "PIN"
        }
    }

    fun onDifferentUserClicked(){
        analyticsLogger.log("LOGIN_2FA_PAGE_DIFFERENT_USER_CLICKED") {
            this["pageType"] = "PIN"
        }
    }

    /**
     * Going back to IDLE after the base reset lets the next full-length PIN be submitted.
     */
    override fun reset() {
        super.reset()
        mutableUiState.value = DiscoveryState.IDLE
    }

    /**
     * ERROR is not PROGRESS, so the next full-length PIN submits again; the message stays until
     * the user types a non-empty PIN.
     */
    override fun showErrorMessage(message: String){
        mutableUiState.value = DiscoveryState.ERROR
        mutableErrorMessage.value = message
        analyticsLogger.log("LOGIN_2FA_PAGE_WRONG_PIN_SHOWN")
    }
}
