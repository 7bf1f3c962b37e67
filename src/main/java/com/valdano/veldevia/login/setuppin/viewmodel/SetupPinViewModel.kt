/*
 * Backs a PIN setup screen by holding the typed new and confirm PINs, turning each edit into a
 * validation state and, on submit, hashing the PIN and handing it to PinSetupWorkflow. With no
 * claim token in the attached IxsaLorContext the PIN is set with a PPI validity flag; otherwise it
 * is reset using that token. The view model registers itself as the workflow's HurdleCallback in
 * attachIxsaLor, so that call must come before submitting, and onCleared removes it. Progress,
 * error, navigation and hurdle results reach the UI only through the exposed flows.
 */
package com.valdano.veldevia.login.setuppin.viewmodel

import analytics.screen.LoginAnalytics
import app.ixsalor.IxsaLorContext
import app.remoteconfig.UserConfig
import app.thread.TaskExecutor
import app.ui.util.empty
import app.ui.util.launchInLifecycle
import auth.hurdle.HurdleElement
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.core.network.response.ErrorResponse
import com.valdano.veldevia.login.authentication.workflow.resetpin.PinSetupWorkflow
import hurdle.workflow.HurdleCallback
import hurdle.workflow.HurdleRequestOptions
import killswitch.PinAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import uistate.DiscoveryState
import app.killswitch.ui.model.OrderListUiState
import pin.validation.PinIncomplete
import pin.validation.PinMatched
import pin.validation.PinMismatch
import pin.validation.PinValidationState
import app.hash.SaltedHasher
import server.time.ServerTimeProvider
import session.SessionHelper

class SetupPinViewModel(private val userConfig: UserConfig,
                        private val userSession: SessionHelper,
                        private val serverTime: ServerTimeProvider,
                        private val workflow: PinSetupWorkflow,
                        private val analyticsLogger: LoginAnalytics) : BaseViewModel(), HurdleCallback
{
    private var ixsaLorContext: IxsaLorContext? = null
    private var newPin: String = String.empty()
    private var confirmPin: String = String.empty()

    private val mutableOrderListState = MutableStateFlow<OrderListUiState>(OrderListUiState.Loading)
    val orderListState: StateFlow<OrderListUiState> = mutableOrderListState.asStateFlow()

    private val mutableScreenState = MutableStateFlow(DiscoveryState.IDLE)
    // Backed by a StateFlow, so collectors still receive the current state as soon as they start
    // collecting.
    val screenState: SharedFlow<DiscoveryState> = mutableScreenState.asSharedFlow()

    // runBlocking loads the PIN length on the constructing thread so pinLength has a real value
    // before anything collects it; init then reloads it in the lifecycle scope.
    private val mutablePinLength = MutableStateFlow(runBlocking { userConfig.loadPinLength() })
    val pinLength: StateFlow<Int> = mutablePinLength.asStateFlow()

    private val mutableValidationState = MutableStateFlow<PinValidationState>(PinIncomplete())
    val validationState: StateFlow<PinValidationState> = mutableValidationState.asStateFlow()

    private val mutableNavigation: MutableStateFlow<HurdleRequestOptions?> = MutableStateFlow(null)
    val navigation: StateFlow<HurdleRequestOptions?> = mutableNavigation.asStateFlow()

    private val mutableHurdleEvent: MutableStateFlow<HurdleElement?> = MutableStateFlow(null)
    val hurdleEvent: StateFlow<HurdleElement?> = mutableHurdleEvent.asStateFlow()

    init
    {
        refreshPinLength()
    }

    fun onConfirmPinChanged(pin: String)
    {
        confirmPin = pin
        updateValidation(this.newPin, confirmPin)
    }

    fun onNewPinChanged(pin: String)
    {
        this.newPin = pin
        updateValidation(this.newPin, confirmPin)
    }

    private fun refreshPinLength() = launchInLifecycle {
        mutablePinLength.value = userConfig.loadPinLength()
    }

    private fun updateValidation(newPin: String, confirmPin: String)
    {
        mutableValidationState.value = validatePin(newPin, confirmPin)
    }

    // Example with pinLength 4: new "1234" and confirm "123" give PinIncomplete; confirm "1243"
    // gives PinMismatch; confirm "1234" gives PinMatched. The length test reads the confirmPin
    // field rather than the parameter, which is the same value for both callers.
    private fun validatePin(newPin: String, confirmPin: String): PinValidationState
    {
        if (newPin.isEmpty() || confirmPin.isEmpty() || this.confirmPin.length != pinLength.value)
            return PinIncomplete()

        if (newPin == confirmPin && newPin.length == pinLength.value)
            return PinMatched()

        return PinMismatch()
    }

    // Only the first component of the pair returned by SaltedHasher.hash is kept and sent on.
    private fun hashPin(pin: String): String = SaltedHasher().hash(pin).first

    // Despite the parameter name, onSubmitClicked passes the two typed PINs here; it checks only
    // that they are non-empty and equal, not their length against pinLength.
    private fun isPinMatching(confirmPin: String, claimToken: String): Boolean
    {
        return confirmPin.isNotEmpty() && claimToken.isNotEmpty() && (confirmPin == claimToken)
    }

    // A mismatch or an empty PIN skips the workflow and shows the error state built by
    // processResponse.
    fun onSubmitClicked() = launchInLifecycle {
        if (isPinMatching(newPin, confirmPin))
        {
            checkPinAndSubmit(newPin)
        }
        else
        {
            processResponse(null)
        }
    }

    // Runs in TaskExecutor's IO scope, so the lifecycle coroutine finishes without waiting for it;
    // results come back later through the workflow callbacks.
    private fun checkPinAndSubmit(newPin: String) = TaskExecutor.ioScope.launch {
        workflow.start()
        mutableScreenState.value = DiscoveryState.PROGRESS
        val hashedPin = hashPin(newPin)

        val claimToken = ixsaLorContext?.claimToken
        // PPI token validity is judged against server time instead of the device clock and is used
        // only on the set-PIN path.
        val isPPIValid = userSession.isPpiTokenValid(serverTime.getServerTime().toLong())

        // Without a claim token the PIN is being set for the first time; otherwise it is being reset.
        if (claimToken.isNullOrEmpty()) {
            submitSetPin(hashedPin, isPPIValid)
        } else {
            submitResetPin(hashedPin, claimToken)
        }
    }

    private suspend fun submitResetPin(hashedPin: String, claimToken: String) {
        analyticsLogger.log("RESET_PIN_ENTER_NEW_PIN_SAVE_CLICKED")
        // If no user id is available, the workflow is not called and the PROGRESS state set
        // earlier is replaced by ERROR.
        userSession.fetchUserId()?.let { userId ->
            workflow.verifyAndSetPin(hashedPin, userId, claimToken)
        } ?: processResponse(null)
    }

    private suspend fun submitSetPin(hashedPin: String, isPPIValid: Boolean) {
        analyticsLogger.log("LOGIN_SET_PIN_2FA_SET_PIN_SAVE_CLICKED")
        userSession.fetchUserId()?.let { userId ->
            workflow.startPinReset(hashedPin, userId, isPPIValid)
        } ?: processResponse(null)
    }

    // Being a StateFlow, emitting a value equal to the current one does not notify collectors
    // again.
    override fun sendNavigation(navigation: HurdleRequestOptions)
    {
        launchInLifecycle { mutableNavigation.emit(value = navigation) }
    }

    override fun sendHurdleEvent(hurdle: HurdleElement?) {
        launchInLifecycle { mutableHurdleEvent.emit(value = hurdle) }
    }

    // The stored context supplies the claim token for submission and the action used by the
    // back-click analytics.
    fun attachIxsaLor(ixsaLorContext: IxsaLorContext)
    {
        this.ixsaLorContext = ixsaLorContext
        logPageLoaded(action = ixsaLorContext.ixsaLor)

        workflow.addCallback(this)
    }

    // Any action other than SET_PIN, including null, is logged as the reset-PIN page.
    private fun logPageLoaded(action: PinAction?) {
        if (action == PinAction.SET_PIN)
            analyticsLogger.log("LOGIN_SET_PIN_2FA_SET_PIN_PAGE_LOADED")
        else
            analyticsLogger.log("RESET_PIN_ENTER_NEW_PIN_PAGE_LOADED")
    }

    fun onBackClicked() {
        if (ixsaLorContext?.ixsaLor == PinAction.SET_PIN)
            analyticsLogger.log("LOGIN_SET_PIN_2FA_CLOSE_CLICKED")
        else
            analyticsLogger.log("RESET_PIN_ENTER_NEW_PIN_PAGE_BACK_CLICKED")
    }

    // Builds the message from the response together with the configured login error message, and
    // publishes it before switching the screen to ERROR.
    override suspend fun processResponse(response: ErrorResponse?)
    {
        val errorStateMessage = errorFromResponse(response, userConfig.loadLoginErrorMessage()).subTitle
        mutableOrderListState.value = OrderListUiState.ErrorState(errorStateMessage)
        mutableScreenState.value = DiscoveryState.ERROR
    }

    // Clears the hurdle and screen state, then unregisters from the workflow so it no longer calls
    // back into a cleared view model.
    override fun onCleared()
    {
        super.onCleared()
        mutableHurdleEvent.value = null
        mutableScreenState.value = DiscoveryState.IDLE
        workflow.removeCallback(this)
    }
}
