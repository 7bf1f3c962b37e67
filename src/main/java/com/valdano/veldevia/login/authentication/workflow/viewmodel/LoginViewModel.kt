/*
 * Drives the phone-number entry step of login. It reads a JSON screen config from saved state and
 * picks the first-factor or second-factor path. The login work itself is handed to a workflow
 * object taken from the shared hurdle view model. This class registers as that workflow's callback
 * and turns its hurdle steps, navigation requests and error responses into flows the UI collects.
 * Phone input is checked against a length and a regex that come from user config.
 * attachSharedViewModel must run first, because the workflow stays null until then, and onCleared
 * unregisters the callback.
 */
package com.valdano.veldevia.login.authentication.workflow.viewmodel

import analytics.screen.LoginAnalytics
import androidx.lifecycle.SavedStateHandle
import app.auth.AuthFactor
import app.ui.util.launchInLifecycle
import com.google.gson.Gson
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.core.network.response.ErrorResponse
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.SharedHurdleViewModel
import app.crashlytics.CrashReporter
import app.ui.util.empty
import auth.hurdle.HurdleElement
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.runBlocking
import app.login.LoginViewModel2
import login.config.LoginScreenConfig
import app.navigation.HurdleNavigator
import app.remoteconfig.UserConfig
import user.UserRepository
import resources.ResourceKeys
import app.session2.SessionStore
import uistate.DiscoveryState
import app.killswitch.ui.model.OrderListUiState
import app.hurdle.util.HurdleUtils
import app.hurdle.util.NavGraphHolder
import validation.ValidationResult
import hurdle.workflow.HurdleCallback
import hurdle.workflow.HurdleRequestOptions

class LoginViewModel(
    private val gson: Gson,
    private val coreConfig: SessionStore,
    private val userConfig: UserConfig,
    private val crashlytics: CrashReporter,
    private val repository: UserRepository,
    private val savedStateHandle: SavedStateHandle,
    private val analyticsLogger: LoginAnalytics
) : BaseViewModel(), HurdleCallback {

    /**
     * Null until attachSharedViewModel runs; every use goes through a safe call, so workflow steps
     * are silently skipped before attachment.
     */
    private var loginViewModel2: LoginViewModel2? = null

    private val _phoneNumber = MutableStateFlow(String.empty())
    val phoneNumberFlow = _phoneNumber.asStateFlow()
    /**
     * Read once at construction, and runBlocking blocks the constructing thread until the config
     * returns; later config changes are not seen.
     */
    private val allowedMobileLength = MutableStateFlow(runBlocking { userConfig.loadMobileLength() })

    private val screenStateMutable = MutableStateFlow<OrderListUiState>(OrderListUiState.Loading)

    private val validationResult = MutableStateFlow<ValidationResult>(ValidationResult.Empty())
    val validationResultFlow = validationResult.asStateFlow()

    private val _isPageReady = MutableStateFlow(false)
    val pageReadyFlow = _isPageReady.asStateFlow()

    private val _state = MutableStateFlow<OrderListUiState>(OrderListUiState.Loading)
    /**
     * Backed by a StateFlow, so new collectors still get the current state even though the type is
     * SharedFlow.
     */
    val uiStateFlow: SharedFlow<OrderListUiState> = _state.asSharedFlow()
    private val progressStateFlow = MutableStateFlow(DiscoveryState.IDLE)
    val progressState: SharedFlow<DiscoveryState> = progressStateFlow.asSharedFlow()

    /**
     * Has no replay or buffer, so an event emitted while nothing is collecting is dropped.
     */
    private val _navigationEvent = MutableSharedFlow<HurdleRequestOptions?>()
    val navigationEvent: SharedFlow<HurdleRequestOptions?> = _navigationEvent.asSharedFlow()

    private val _dontHaveAccount = MutableStateFlow(false)
    val dontHaveAccountFlow = _dontHaveAccount.asStateFlow()

    /**
     * Loaded on the first validation that reaches the regex check, blocking the calling thread
     * once.
     */
    private val regex by lazy {
        runBlocking {
            userConfig.loadMobileRegex()
        }
    }

    init {
        launchInLifecycle {
            coreConfig.writeLoginState(0)
        }
    }

    fun attachSharedViewModel(
        sharedViewModel: SharedHurdleViewModel
    ) {
        // A null result leaves the workflow null, but a non-null object of another type makes the
        // cast throw ClassCastException.
        loginViewModel2 = sharedViewModel.createWorkflow(0) as LoginViewModel2?
        loginViewModel2?.addCallback(callback = this)
        // The workflow is reset to Loading before the config is applied, so a second-factor resume
        // starts from a clean state.
        launchInLifecycle {
            resetUiStateAndRefresh()
            val config = readLoginConfig()
            applyLoginConfig(config, sharedViewModel)
        }
    }

    private suspend fun applyLoginConfig(
        loginScreenConfig: LoginScreenConfig,
        sharedViewModel: SharedHurdleViewModel
    ) {
        val authFlow = loginScreenConfig.authFlow
        val instanceMeta = loginScreenConfig.hurdleInstanceMeta
        sharedViewModel.authLevel = authFlow
        _dontHaveAccount.value = loginScreenConfig.isRegisterFlow
        // Any flow other than SECOND_FACTOR clears the session and marks the page ready; on the
        // second-factor path the page-ready flag stays false.
        if (authFlow != AuthFactor.SECOND_FACTOR) {
            repository.clearSession()
            _isPageReady.value = true
            analyticsLogger.log<String>("LOGIN_ENTER_NUMBER_PAGE_LOADED", {})
            return
        }

        // A second-factor screen resumes from the saved instance data when present, and otherwise
        // starts the login directly.
        if (instanceMeta != null) {
            loginViewModel2?.applyInstanceResponse(instanceMeta)
        } else {
            loginViewModel2?.performLogin()
        }
    }

    fun logBackClicked() {
        analyticsLogger.log("LOGIN_ENTER_NUMBER_PAGE_BACK_CLICKED") {
            // The source value tells whether the screen was opened as a register flow.
            put(
                "source",
                if (_dontHaveAccount.value) "dont_have_a_examplepay_account"
                else "continue_with_examplepay"
            )
        }
    }

    fun updatePhoneNumber(phoneNumber: String): Boolean {
        _phoneNumber.value = phoneNumber
        // Returns true only when the number reached the Valid result.
        return validatePhoneNumber(number = phoneNumber)
    }

    fun onPhoneNumberPicked(phoneNumber: String) {
        analyticsLogger.log("LOGIN_PHONE_NUMBER_PICKED")
        // Auto-submits only when a non-empty number is extracted and it validates; otherwise the
        // picked value is ignored.
        val detectedPhone = HurdleUtils.extractPhoneNumber(phoneNumber, true)
        if (!detectedPhone.isNullOrEmpty() && updatePhoneNumber(phoneNumber = detectedPhone)) {
            submitPhoneNumber()
        }
    }

    override fun sendNavigation(navigation: HurdleRequestOptions) {
        launchInLifecycle { _navigationEvent.emit(navigation) }
    }

    private suspend fun resetUiStateAndRefresh() {
        _state.value = OrderListUiState.Loading
        loginViewModel2?.resetLogin()
    }


    override fun sendHurdleEvent(step: HurdleElement?) {
        // A null step produces no navigation.
        step ?: return
        // Second-factor hurdles open as cancellable; first-factor hurdles carry the shared nav
        // options instead.
        val options = if (loginViewModel2?.currentFactor == AuthFactor.SECOND_FACTOR) {
            HurdleRequestOptions(
                tag = HurdleNavigator.routeFor(email = 0, hurdle = step),
                cancellable = true
            )
        } else {
            HurdleRequestOptions(
                tag = HurdleNavigator.routeFor(email = 0, hurdle = step),
                data = NavGraphHolder.navOptions
            )
        }
        sendNavigation(navigation = options)
    }

    override suspend fun processResponse(response: ErrorResponse?) {
        val messageMap = userConfig.loadLoginErrorMessage()
        // The response code is mapped through the configured message map, and only the subtitle
        // reaches the UI state.
        val errorModel = errorFromResponse(response = response, errorCodeMapping = messageMap)
        _state.value = OrderListUiState.ErrorState(message = errorModel.subTitle)
        progressStateFlow.value = DiscoveryState.ERROR
        analyticsLogger.log("LOGIN_ERROR_MESSAGE_SHOWN") {
            put("errorCode", response?.code)
        }
    }

    fun reportError(exception: Exception?) {
        // A null exception is ignored.
        exception?.let { crashlytics.recordException(it) }
    }

    suspend fun getUserConfigData() = userConfig.loadPrivacyPolicyUrl()

    suspend fun refreshUserConfig() = userConfig.loadLoginTncUrl()

    /**
     * Returns the Job so callers can await or cancel the submission.
     */
    fun submitPhoneNumber(): Job {
        return launchInLifecycle {
            // Steps run in order: log acceptance, reset to Loading, show progress, persist the
            // number, then hand it to the workflow.
            logAcceptedPolicies()
            resetUiStateAndRefresh()
            progressStateFlow.value = DiscoveryState.PROGRESS
            val phone = phoneNumberFlow.value
            userConfig.savePhoneNumber(phone)
            loginViewModel2?.setPhoneNumber(phoneNumber = phone)
            loginViewModel2?.submitPhoneNumber(phone)
        }
    }

    // Resets the navigation event and the progress state.
    override fun reset() {
        super.reset()
        launchInLifecycle {
            // Null is emitted so collectors can drop the last navigation; it is lost if nothing is
            // collecting.
            _navigationEvent.emit(null)
        }
        // Set synchronously, so it can change before the null navigation emission runs in its
        // coroutine.
        progressStateFlow.value = DiscoveryState.IDLE
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters so the workflow stops calling back into a cleared model.
        loginViewModel2?.removeCallback(callback = this)
    }

    fun logPrivacyPolicyClicked() {
        analyticsLogger.log("LOGIN_ENTER_NUMBER_TNC_CLICKED") {
            put("type", "PRIVACY_POLICY")
        }
    }

    fun logTncClicked() {
        analyticsLogger.log("LOGIN_ENTER_NUMBER_TNC_CLICKED") {
            put("type", "TNC")
        }
    }

    private fun readLoginConfig(): LoginScreenConfig {
        val json = savedStateHandle.get<String>("loginConfig")
        // A missing key gives null JSON, and Gson returns null for it, so the default config is
        // used.
        return gson.fromJson(json, LoginScreenConfig::class.java) ?: LoginScreenConfig()
    }

    private fun validatePhoneNumber(number: String): Boolean {
        val maxLength = allowedMobileLength.value
        // With a max length of 10, "98765" gives Empty, so no error shows while typing. Ten
        // characters matching the whole regex give Valid, and ten that fail give Invalid with a
        // message. Longer input is also Empty.
        validationResult.value = when {
            number.length == maxLength ->
                if (regex.matches(number)) ValidationResult.Valid()
                else ValidationResult.Invalid(resourceProvider.getString(ResourceKeys.ENTER_VALID_NUMBER))

            else -> ValidationResult.Empty()
        }
        return validationResult.value is ValidationResult.Valid
    }

    private fun logAcceptedPolicies() {
        analyticsLogger.log("LOGIN_TNC_ACCEPTED")
        analyticsLogger.log("LOGIN_PRIVACY_POLICY_ACCEPTED")
        analyticsLogger.log("LOGIN_ENTER_NUMBER_PROCEED_CLICKED")
    }
}
