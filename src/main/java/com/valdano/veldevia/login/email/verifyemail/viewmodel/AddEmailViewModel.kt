/*
 * Holds the state of an add-email screen as StateFlows: a numeric step, an email error message, a
 * token error, the latest navigation options and the latest hurdle event. The step moves through 0
 * (editing or invalid), 1 (workflow completion checked), 2 (verification succeeded) and 3
 * (failure). submitEmail chains the workflow completion check, a PPI token fetch and
 * EmailWorkFlow.verifyEmail, whose outcome comes back through onSuccess or onFailed. The view
 * model registers itself as the workflow's HurdleCallback in init and unregisters in onCleared, so
 * the workflow can push navigation, events, resets and error responses into these flows meanwhile.
 */
package com.valdano.veldevia.login.email.verifyemail.viewmodel

import analytics.screen.LoginAnalytics
import app.crashlytics.CrashReporter
import app.hurdle.util.HurdleUtils
import app.hurdle4.InstanceResponse
import uistate.ErrorMessageResolver
import app.remoteconfig.UserConfig
import app.resources.ResourceKeys
import app.thread.TaskExecutor
import app.ui.util.empty
import app.ui.util.launchInLifecycle
import auth.hurdle.HurdleElement
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.core.network.response.ErrorResponse
import com.valdano.veldevia.login.email.verifyemail.workflow.EmailWorkFlow
import com.valdano.veldevia.login.ppi.token.PPITokenProvider
import com.valdano.veldevia.login.ppi.token.PPITokenResult
import hurdle.workflow.HurdleCallback
import hurdle.workflow.HurdleRequestOptions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AddEmailViewModel(
    private val workFlow: EmailWorkFlow,
    private val loginAnalyticsLogger: LoginAnalytics,
    private val userConfig: UserConfig,
    private val ppiTokenProvider: PPITokenProvider,
    private val crashlytics: CrashReporter
) : BaseViewModel(), HurdleCallback {

    // -------------------------------------------------------------------------
    // Step state
    // -------------------------------------------------------------------------

    private val _step = MutableStateFlow(0)
    val step = _step.asStateFlow()
    /**
     * Every step change in this class goes through this setter, so the flow only ever holds 0, 1,
     * 2 or 3.
     */
    private val setStep: (Int) -> Unit = { step -> _step.value = step }

    // -------------------------------------------------------------------------
    // Email field state
    // -------------------------------------------------------------------------

    private val _emailErrorMessage = MutableStateFlow(String.empty())
    val emailErrorMessage = _emailErrorMessage.asStateFlow()
    /**
     * An empty string means no error is shown; every other value is displayed as the email error.
     */
    private val setEmailError = { error: String ->
        _emailErrorMessage.value = error
    }

    // -------------------------------------------------------------------------
    // Navigation and token error
    // -------------------------------------------------------------------------

    private val _navigation = MutableStateFlow<HurdleRequestOptions?>(null)
    /**
     * Stays null until the workflow first calls sendNavigation, then holds the last options it
     * sent.
     */
    val navigation: StateFlow<HurdleRequestOptions?> = _navigation

    /**
     * Set only when the PPI token fetch fails and emptied again by clearTokenError.
     */
    private val _tokenError = MutableStateFlow(String.empty())
    val tokenError: StateFlow<String> = _tokenError

    /**
     * Latest event received through [sendHurdleEvent]; cleared on reset.
     */
    private val _hurdleState = MutableStateFlow<HurdleElement?>(null)
    val hurdleState: StateFlow<HurdleElement?> = _hurdleState.asStateFlow()

    // -------------------------------------------------------------------------
    // Regex (lazy — compiled once)
    // -------------------------------------------------------------------------

    private val emailRegex: Regex by lazy { HurdleUtils.getEmailRegex() }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    init {
        // Must be matched by removeCallback in onCleared, otherwise the workflow keeps a reference
        // to a cleared view model.
        workFlow.addCallback(this)
        loginAnalyticsLogger.trackKycVerifyEmailPageLoaded()
    }

    // -------------------------------------------------------------------------
    // HurdleCallback overrides
    // -------------------------------------------------------------------------

    override fun sendNavigation(navigation: HurdleRequestOptions) {
        _navigation.value = navigation
    }

    override fun reset() {
        // The base reset runs first; after it this class returns the step to 0 and drops the
        // stored hurdle event, but leaves the email and token errors as they are.
        super.reset()
        setStep(0)
        _hurdleState.value = null
    }

    override fun sendHurdleEvent(event: HurdleElement?) {
        // A null event is forwarded too, which clears hurdleState just as reset does.
        launchInLifecycle { _hurdleState.emit(event) }
    }

    /**
     * Clears the token error.
     */
    fun clearTokenError() {
        _tokenError.value = String.empty()
    }

    // -------------------------------------------------------------------------
    // Email validation logic
    // -------------------------------------------------------------------------

    /**
     * Updates the error message and resets the flow step back to 0 if the
     * email is invalid.
     */
    fun onEmailChanged(email: String, isSubmitted: Boolean) {
        val isValid = isEmailValid(email)
        updateEmailError(isValid, email, isSubmitted)
        resetStepIfInvalid(isValid)
    }

    private fun updateEmailError(isValid: Boolean, email: String, isSubmitted: Boolean) {
        // For example, a submitted "abc" gets the invalid-email text, while a submitted "" or any
        // unsubmitted input clears the error.
        if (isSubmitted && !isValid && email.isNotEmpty()) {
            setEmailError(resourceProvider.getString(ResourceKeys.invalidEmail))
        } else {
            // Otherwise clear the error
            setEmailError(String.empty())
        }
    }

    private fun resetStepIfInvalid(isValid: Boolean) {
        // Reset the flow step on invalid input
        if (!isValid) {
            // Valid input leaves the step alone, so a screen at step 2 stays there while the user
            // types a valid address.
            setStep(0)
        }
    }

    // -------------------------------------------------------------------------
    // Workflow completion
    // -------------------------------------------------------------------------

    private suspend fun awaitCompletion() {
        // If this suspending check throws, the step never reaches 1 and submitEmail stops before
        // fetching a token.
        workFlow.checkCompletion()
        setStep(1)
    }

    // -------------------------------------------------------------------------
    // HurdleCallback overrides
    // -------------------------------------------------------------------------

    override suspend fun processResponse(response: ErrorResponse?) {
        // Null when the workflow passes no response, which ErrorMessageResolver then receives as
        // the code.
        val code = response?.code
        val errorMap = userConfig.loadLoginErrorMessage()
        val errorMessage =
            errorFromResponse(response, errorMap).subTitle

        // When the resolver yields null, the generic default error text is used.
        val message = ErrorMessageResolver(code, errorMessage).resolve()
                ?: resourceProvider.getString(ResourceKeys.defaultError)

        // The message goes to the email error rather than to tokenError, so it appears under the
        // email field.
        _emailErrorMessage.value = message
        setStep(3)
    }

    // -------------------------------------------------------------------------
    // Workflow callbacks
    // -------------------------------------------------------------------------

    private fun onFailed(email: String, response: InstanceResponse?, error: ErrorResponse?) {
        // The step is set before analytics; the instance id, error code and message may each be
        // null.
        setStep(3)
        loginAnalyticsLogger.trackKycVerifyEmailErrorShown(
            email = email,
            instanceId = response?.instanceId,
            errorCode = error?.code,
            errorMessage = error?.message,
        )
    }

    private fun onSuccess(email: String, response: InstanceResponse?, traceId: String?) {
        // Marks verification done before logging the success with the instance id and trace id.
        setStep(2)
        loginAnalyticsLogger.trackKycVerifyEmailSuccess(
            email = email,
            instanceId = response?.instanceId,
            response = traceId,
        )
    }

    override fun onCleared() {
        super.onCleared()
        workFlow.removeCallback(this)
    }

    // -------------------------------------------------------------------------
    // Analytics helpers
    // -------------------------------------------------------------------------

    fun onBackClicked() {
        loginAnalyticsLogger.trackKycVerifyEmailBackClicked()
    }

    fun logException(exception: Exception?) {
        // A null exception is ignored, so nothing is sent to the crash reporter.
        exception?.let(crashlytics::recordException)
    }

    /**
     * Logs the pick, validates the picked email and submits it.
     */
    fun onEmailPicked(email: String) {
        loginAnalyticsLogger.trackKycVerifyEmailPicked()
        // Because isSubmitted is false here, the email error is always cleared; an invalid address
        // still resets the step to 0 and is still submitted.
        onEmailChanged(email, isSubmitted = false)
        submitEmail(email)
    }

    // -------------------------------------------------------------------------
    // Public helpers
    // -------------------------------------------------------------------------

    fun isEmailValid(email: String): Boolean = emailRegex.matches(email)

    /**
     * Drives the email verification flow: awaits work-flow completion,
     * fires analytics, fetches the PPI token, then kicks off
     * [EmailWorkFlow.verifyEmail].
     */
    fun submitEmail(email: String) = TaskExecutor.ioScope.launch {
        // Runs before the token fetch, so the step reads 1 while the token is being requested.
        awaitCompletion()

        // Analytics runs in a child coroutine so it does not hold up the token fetch; the returned
        // Job still completes only after it finishes.
        launch {
            loginAnalyticsLogger.trackKycVerifyEmailProceedClicked(email = email)
        }

        // Suspends until the token deferred completes; only its result type decides between the
        // error path and verification.
        when (ppiTokenProvider.getTokenAsync().await()) {
            is PPITokenResult.Failure -> {
                // On failure verifyEmail is never called; step 3 and the token error text are set
                // instead.
                setStep(3)
                _tokenError.value = resourceProvider.getString(ResourceKeys.tokenFetchFailed)
            }

            is PPITokenResult.Success -> {
                // The method references let the workflow report back later: onSuccess moves to
                // step 2 and onFailed to step 3.
                workFlow.verifyEmail(
                    email = email,
                    onSuccess = ::onSuccess,
                    onError = ::onFailed,
                )
            }
        }
    }
}
