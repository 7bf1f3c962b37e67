/*
 * A base view model for a login hurdle screen that attaches to a Workflow as its HurdleCallback
 * and turns workflow results into state flows for the UI. startWorkflow must run first: it sets
 * the workflow and currentHurdle, registers the callback, then publishes the alternative hurdles,
 * computes the status and shows any error from the hurdle's meta data. Later workflow callbacks
 * feed the error, event and navigation flows, while onCleared unregisters the callback. Subclasses
 * decide how an error message is displayed by implementing showErrorMessage.
 */
package com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle

import analytics.screen.LoginAnalytics
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.core.network.response.ErrorResponse
import app.remoteconfig.UserConfig
import app.hurdle.biometric.HurdleEligibilityChecker
import app.ui.util.empty
import app.ui.util.launchInLifecycleScope
import auth.hurdle.Hurdle
import auth.hurdle.HurdleElement
import app.hurdle5.HurdleType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import hurdle.mapper.HurdleMapper as HurdleResponseToHurdleMapper
import app.auth3.AuthError
import app.hurdle4.ExternallyEvaluatedHurdleResponse
import app.hurdle4.HurdleInfo
import app.hurdle4.InstanceResponse
import app.login.resources.ResourceKeys
import retry.RetryErrorCodes
import app.hurdle2.HurdleNavigation
import hurdle.HurdleStatus
import app.hurdle.util.HurdleFormatter
import app.hurdle.util.HurdleUtils
import hurdle.workflow.HurdleCallback
import hurdle.workflow.HurdleRequestOptions
import hurdle.workflow.Workflow
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Both injected fields must be set before startWorkflow's coroutine runs, because building the
 * hurdle list reads them.
 */
abstract class LoginHurdleViewModel(
    val analyticsLogger: LoginAnalytics,
    val userConfig: UserConfig,
) : BaseViewModel(),
    HurdleCallback {

    /**
     * Stays null until startWorkflow, and dispatchWorkflowEvent does nothing while it is null.
     */
    private var workflow: Workflow? = null
    /**
     * Only startWorkflow assigns this, so authModeName, computeHurdleStatus and
     * handleHurdleResponse throw if they run before it.
     */
    lateinit var currentHurdle: Hurdle<*>
        private set

    @Inject
    lateinit var hurdleEligibility: HurdleEligibilityChecker

    @Inject
    lateinit var hurdleResponseToHurdleMapper: HurdleResponseToHurdleMapper

    /**
     * Holds the other hurdles offered by the current hurdle's navigation option, never the current
     * one, so selectHurdleType finds nothing until startWorkflow has emitted the list.
     */
    private val _hurdlesList: MutableStateFlow<List<HurdleStatus>> = MutableStateFlow(emptyList())
    val hurdlesList: StateFlow<List<HurdleStatus>> = _hurdlesList.asStateFlow()

    /**
     * With no replay, an event emitted while nothing collects is lost, and a late collector never
     * sees earlier events.
     */
    private val _eventFlow: MutableSharedFlow<HurdleElement?> = MutableSharedFlow()
    val eventFlow: SharedFlow<HurdleElement?> = _eventFlow.asSharedFlow()

    private val _countDownTime: MutableStateFlow<String> = MutableStateFlow(String.empty())
    val countDownTime: StateFlow<String> = _countDownTime.asStateFlow()

    private val _navigationFlow: MutableSharedFlow<HurdleRequestOptions?> = MutableSharedFlow()
    val navigationFlow: SharedFlow<HurdleRequestOptions?> = _navigationFlow.asSharedFlow()

    /**
     * Starts at 5, the one value for which isHurdleActive is false.
     */
    private val _hurdleStatus: MutableStateFlow<Int> = MutableStateFlow(5)
    val hurdleStatus: StateFlow<Int> = _hurdleStatus.asStateFlow()

    val isHurdleActive: Boolean
        get() = _hurdleStatus.value != 5

    /**
     * Emits the first listed hurdle of the chosen type, or null if none matches, which collectors
     * receive just like the reset event.
     */
    fun selectHurdleType(hurdleType: HurdleType) = launchInLifecycleScope {
        hurdleType.logAuthTypeClickEvent()
        val hurdle = hurdlesList.value.find { it.hurdle.type == hurdleType }?.hurdle
        _eventFlow.emit(hurdle)
    }

    /**
     * Each call launches its own coroutine; for a countDown of 3 it publishes the text for 3, 2
     * and 1 one second apart and then clears it, while zero or less clears it at once.
     */
    private fun startCountDown(countDown: Long) = launchInLifecycleScope {
        var remainingSeconds = countDown
        while (remainingSeconds > 0) {
            _countDownTime.value = resourceProvider.getString(
                ResourceKeys.RETRY_COUNTDOWN,
                HurdleFormatter.formatDuration(remainingSeconds)
            )
            remainingSeconds--
            delay(TimeUnit.SECONDS.toMillis(1L))
        }
        _countDownTime.value = String.empty()
    }

    fun updateHurdleStatus(hurdleStatusValue: Int) {
        refreshHurdleStatus(hurdleStatusValue)
    }

    /**
     * A value other than 5 is replaced by 5 when any enabled listed hurdle's meta data computes to
     * 5. For example, an incoming 3 with one enabled hurdle whose metaData is null becomes 5.
     */
    private fun refreshHurdleStatus(hurdleStatusValue: Int) {
        var status = hurdleStatusValue
        if (hurdleStatusValue != 5) {
            _hurdlesList.value.filter { it.isEnabled }.forEach {
                val isHurdleActive = it.hurdle.metaData.computeHurdleStatus(null)
                if (isHurdleActive == 5) {
                    status = 5
                }
            }
        }
        _hurdleStatus.value = status
    }

    /**
     * Returns 5 whenever the meta data reports a remainingAttempts other than 0. Otherwise it
     * prefers the meta data's own error code over the argument and returns 5 for a missing code or
     * a listed retry code. Any other code goes to resolveAttemptLimit for the current hurdle's
     * type.
     */
    private fun AuthError?.computeHurdleStatus(errorCode: String?): Int {
        if (this == null || this.remainingAttempts == 0) {
            val code = this?.errorCode ?: errorCode
            when {
                code == null || RetryErrorCodes.codes
                    .contains(errorCode) -> return 5

                else -> return HurdleUtils.resolveAttemptLimit(currentHurdle.type, code)
            }
        }
        return 5
    }

    /*
    Maps the other hurdles of the navigation option to their statuses
    */
    private suspend fun Hurdle<*>.getHurdleList(): List<HurdleStatus> {
        // With no navigation option the published list becomes empty.
        val navData = this.navigateOption ?: return emptyList()
        val hurdleMappings = navData.hurdleMappings
        val currentHurdleKey = key

        // Each mapping is mapped together with the current instance id, and results that are not a
        // Hurdle are dropped. Each kept hurdle gets a navigation built from the same key and the
        // full mapping list, so after switching it can list the others again.
        return hurdleMappings.filter { it.key != currentHurdleKey }
            .mapNotNull { mapping ->
                val mappedHurdle = hurdleResponseToHurdleMapper.map(mapping.response to instanceId)
                if (mappedHurdle is Hurdle<*>) {
                    mappedHurdle.navigateOption = HurdleNavigation(
                        navData.navigateKey,
                        mappedHurdle.instanceId,
                        hurdleMappings
                    )
                    // Eligibility is checked once here; the list is not rechecked later.
                    HurdleStatus(mappedHurdle, hurdleEligibility.isHurdleEligible(mappedHurdle))
                } else {
                    null
                }
            }
    }

    private suspend fun Hurdle<*>.emitHurdleList() {
        _hurdlesList.value = this.getHurdleList()
    }

    /*
    Shows the error derived from the validation response and meta data
    of the hurdle, starting the retry countdown where one is given
    */
    private suspend fun Hurdle<*>.handleMetaDataOfHurdle() {
        val validationResp = this.validationResponse
        val retuCountDown = this.metaData.retryAfterInSeconds
        val attempts = this.metaData.remainingAttempts
        var errorMessage: String? = null
        var errorCode: String? = null

        // Only a FAILED validation builds a message here. A positive retry delay starts the
        // countdown without a message, a null or negative attempt count uses the configured login
        // error, and any other count uses the attempts message.
        if (validationResp != null && validationResp.type == "FAILED") {
            errorCode = validationResp.errorCode
            when {
                retuCountDown != null && retuCountDown > 0L -> {
                    startCountDown(retuCountDown)
                }

                attempts == null || attempts < 0 -> {
                    errorMessage = buildError(
                        validationResp.errorCode,
                        null,
                        userConfig.loadLoginErrorMessage()
                    ).subTitle
                }

                else -> {
                    errorMessage =
                        HurdleFormatter.getHurdleMessage(resourceProvider, attempts, this)
                }
            }
        }
        // This fallback also runs after the countdown branch. For example, a retry delay of 30
        // together with a meta data error code still starts the countdown and shows that code's
        // error.
        if (errorMessage.isNullOrEmpty()) {
            if (!this.metaData.errorCode.isNullOrEmpty()) {
                errorCode = this.metaData.errorCode
                errorMessage = buildError(
                    this.metaData.errorCode,
                    this.metaData.message,
                    userConfig.loadLoginErrorMessage()
                ).subTitle
            }
        }
        if (!errorMessage.isNullOrEmpty()) {
            showError(errorMessage, errorCode)
        }
    }

    /**
     * Only PIN and BIOMETRIC clicks are logged. The pageType is the current hurdle's mode, not the
     * type that was clicked.
     */
    private fun HurdleType.logAuthTypeClickEvent() {
        when (this) {
            HurdleType.PIN -> {
                analyticsLogger.log("LOGIN_2FA_PAGE_USE_PIN_CLICKED") {
                    put("pageType", authModeName())
                }
            }

            HurdleType.BIOMETRIC -> {
                analyticsLogger.log("LOGIN_2FA_PAGE_USE_BIOMETRIC_CLICKED") {
                    put("pageType", authModeName())
                }
            }

            else -> {}
        }
    }

    /**
     * BIOMETRIC is reported as FINGERPRINT, and any other type gives an empty name.
     */
    private fun authModeName(): String {
        return when (currentHurdle.type) {
            HurdleType.PIN -> {
                "PIN"
            }

            HurdleType.BIOMETRIC -> {
                "FINGERPRINT"
            }

            else -> String.empty()
        }
    }

    private fun updateStatusFromMetaData(metaData: AuthError?, errorCode: String?) {
        refreshHurdleStatus(metaData.computeHurdleStatus(errorCode))
    }

    /**
     * Every shown error is logged first, with a null code when none is known.
     */
    private fun showError(message: String, errorCode: String?) {
        analyticsLogger.log("LOGIN_ERROR_MESSAGE_SHOWN") {
            put("errorCode", errorCode)
        }
        showErrorMessage(message)
    }

    abstract fun showErrorMessage(message: String)

    /**
     * The configured login error message is passed as the default for errorFromResponse, and the
     * response code, possibly null, goes to analytics.
     */
    override suspend fun processResponse(errorResponse: ErrorResponse?) {
        val defaultErrorMessage = userConfig.loadLoginErrorMessage()
        val errorMessage = errorFromResponse(
            errorResponse,
            defaultErrorMessage
        ).subTitle
        showError(errorMessage, errorResponse?.code)
    }

    override suspend fun handleHurdleResponse(response: InstanceResponse, finished: Boolean) {
        // Only a FAILED instance changes the status. The first externally evaluated response whose
        // AuthError type matches the current hurdle's type supplies the meta data, and its
        // validation error code is preferred over the instance's code. When none matches, the meta
        // data is null and the status rests on that code alone.
        if (response.instanceState == "FAILED") {
            val hurdleResp = response.hurdleResponses?.filterIsInstance<ExternallyEvaluatedHurdleResponse>()
                ?.firstOrNull { (it.meta.metaData as? AuthError)?.type == currentHurdle.type.type }
            val validationResp = hurdleResp?.validationResp
            val metaData = hurdleResp?.meta?.metaData as? AuthError
            val errorCode =
                validationResp?.errorCode ?: response.errorCode

            updateStatusFromMetaData(metaData, errorCode)
        }
    }

    /**
     * The callback is not suspending, so the emit runs in a coroutine and reaches only collectors
     * that are active when it runs.
     */
    override fun sendNavigation(navigation: HurdleRequestOptions) {
        launchInLifecycleScope {
            _navigationFlow.emit(navigation)
        }
    }

    override fun reset() {
        super.reset()
        // Push empty events to current collectors
        launchInLifecycleScope {
            _navigationFlow.emit(null)
            _eventFlow.emit(null)
        }
    }

    suspend fun dispatchWorkflowEvent(
        info: HurdleInfo,
        navigation: HurdleNavigation?
    ) {
        // Fails fast if the mapper was not injected
        hurdleResponseToHurdleMapper.toString()
        // Does nothing while no workflow is attached.
        workflow?.processWorkflow(info, navigation)
    }

    /*
    Attaches the workflow, publishes the available hurdles and
    processes the meta data of the given hurdle.
    */
    fun startWorkflow(workflow: Workflow, hurdle: Hurdle<*>): Job {
        // The workflow and currentHurdle are set before the launch, on the caller's thread, because
        // callbacks, authModeName and an answer entered as soon as the screen shows read
        // currentHurdle, and the lateinit throws if it is read before assignment. The list is
        // emitted before the status update because refreshHurdleStatus reads _hurdlesList.
        this.workflow = workflow
        currentHurdle = hurdle
        workflow.addCallback(this)
        // The returned Job lets the caller wait for or cancel this initial processing.
        return launchInLifecycleScope {
            hurdle.emitHurdleList()
            updateStatusFromMetaData(hurdle.metaData, hurdle.validationResponse?.errorCode)
            hurdle.handleMetaDataOfHurdle()
        }
    }

    /**
     * A null result is passed through unchanged, so collectors must handle null here as they do
     * for reset.
     */
    override fun sendHurdleEvent(hurdleResult: HurdleElement?) {
        launchInLifecycleScope {
            _eventFlow.emit(hurdleResult)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Matches the addCallback in startWorkflow, so a cleared view model no longer receives
        // workflow callbacks.
        workflow?.removeCallback(this)
    }

}
