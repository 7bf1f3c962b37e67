/*
 * Drives a one-time-password hurdle in a login workflow. start passes the workflow and hurdle to
 * the base class, restores the cached OTP generation response, loads the phone number, timeout and
 * OTP length, and begins SMS listening. When the base class starts the hurdle, an OTP is requested
 * from the repository and its response is cached. Verification builds an OtpHurdleInfo from that
 * response and dispatches it to the workflow. Failed results with retry codes open a popup instead
 * of reaching the base handler; messages, loading state and popup reach the UI as flows.
 */
package com.valdano.veldevia.login.ppi.viewmodel

import analytics.screen.LoginAnalytics
import app.cache2.ValueStore
import app.ui.util.launchInLifecycle
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.OtpHurdleViewModel2
import app.remoteconfig.UserConfig
import app.device3.DeviceInfoProvider
import accountblocked.screen.ErrorDialogVM
import auth.hurdle.PpiOtpHurdle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.hurdle4.InstanceResponse
import app.hurdle4.OtpHurdleInfo
import app.hurdle4.SentinelGenerateOtpResponse
import ppi.PpiRepository
import resources.ResourceKeys
import retry.RetryErrorCodes
import sms.SmsReceiver
import uistate.DiscoveryState
import app.ui.util.empty
import hurdle.workflow.Workflow

class PPIOtpHurdleViewModel(
    userConfig: UserConfig,
    private val hurdleCache: ValueStore,
    smsReceiver: SmsReceiver,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val ppiRepository: PpiRepository,
    analyticsLogger: LoginAnalytics
) : OtpHurdleViewModel2(
    smsReceiver = smsReceiver,
    analyticsLogger = analyticsLogger,
    userConfig = userConfig
) {

    /**
     * Filled from user config when the OTP observer starts.
     */
    private val _phoneNumber = MutableStateFlow(String.empty())
    val phoneNumberFlow: StateFlow<String> = _phoneNumber.asStateFlow()

    // Response of the last OTP generation, also kept in the hurdle cache
    private var otpResponse: SentinelGenerateOtpResponse? = null

    init {
        analyticsLogger.log("LOGIN_ENTER_NUMBER_OTP_PAGE_LOADED")
    }

    /**
     * Backed by a StateFlow, so showing the same message twice in a row emits nothing new, and
     * collectors first receive the empty string.
     */
    private val _message = MutableStateFlow(String.empty())
    val messageFlow: SharedFlow<String> = _message.asSharedFlow()


    /**
     * PROGRESS while verification is running, ERROR when no OTP response exists, and IDLE again on
     * pause.
     */
    private val _loadingState = MutableStateFlow(DiscoveryState.IDLE)
    val loadingFlow: SharedFlow<DiscoveryState> = _loadingState.asSharedFlow()

    /**
     * Null means no popup; the dialog's dismiss callback sets it back to null.
     */
    private val _popupData = MutableStateFlow<ErrorDialogVM?>(null)
    val popupFlow: StateFlow<ErrorDialogVM?> = _popupData.asStateFlow()

    private fun startOtpObserver(otpHurdle: PpiOtpHurdle) {
        launchInLifecycle {
            // The nullable cast yields null when nothing is cached. A response cached by an
            // earlier OTP request can therefore still back verification.
            otpResponse = hurdleCache.getValue(KEY_OTP_RES) as SentinelGenerateOtpResponse?
            _phoneNumber.update {
                userConfig.loadPhoneNumber()
            }
            val timeout = userConfig.loadOtpReadTimeout()
            // The configured read timeout becomes the remaining countdown, and the PPI-specific
            // length sets the expected OTP size.
            onHurdleUpdated(hurdle = otpHurdle, remaining = timeout, length = userConfig.loadPpiOtpLength())
        }
    }

    private fun showErrorPopup(error: ChimeraErrorCodeVM){

        // The message flow always gets the limit-reached text, while the popup carries the error's
        // own title and subtitle.
        showErrorMessage(resourceProvider.getString(ResourceKeys.OTP_LIMIT_REACHED))
        _popupData.value = ErrorDialogVM(
            title = error.title,
            description = error.subTitle,
            onDismissRequest = { _popupData.value = null },
            logEvent = {
                analyticsLogger.log("OTP_LIMIT_REACHED_POPUP_SHOWN") {
                    put("isPPI", true)
                }
            }
        )
    }

    /**
     * Order of calls: register the workflow and hurdle first, then the observer, then SMS
     * listening.
     */
    fun start(workflow: Workflow, otpHurdle: PpiOtpHurdle) {
        startWorkflow(workflow, otpHurdle)
        startOtpObserver(otpHurdle)
        startSmsListening()
    }

    fun onBackClicked() {
        analyticsLogger.log("HURDLE_ENTER_OTP_PAGE_BACK_CLICKED")
    }

    /**
     * Null until an OTP response is loaded or received.
     */
    override fun getPendingSmsMessage(): String?{
        return otpResponse?.regex
    }

    override fun onHurdleStarted() {
        moveToStep(6)
        launchInLifecycle {
            val phoneNumber = userConfig.loadPhoneNumber()
            // The cast throws if the current hurdle is of another type.
            val hurdle = (currentHurdle as PpiOtpHurdle)
            val sentinelResult = ppiRepository.requestPhoneNumberOtp(phoneNumber = phoneNumber, instanceId = hurdle.instanceId)
            if(sentinelResult.isSuccess){
                moveToStep(7)
                otpResponse = sentinelResult.data
                // Cached so startOtpObserver can restore it.
                hurdleCache.putValue(KEY_OTP_RES, otpResponse)
            }else{
                moveToStep(8)

                // The repository error is mapped through the configured login error messages, and
                // only its subtitle is shown.
                showErrorMessage(errorFromResponse(
                    sentinelResult.error,
                    errorCodeMapping = userConfig.loadLoginErrorMessage()
                ).subTitle)
            }
        }
    }

    override fun onOtpVerified() {
        moveToStep(9)
        launchInLifecycle {
            _loadingState.value = DiscoveryState.PROGRESS
            // Without a generated response there is no token, so verification stops here with the
            // default error.
            if(otpResponse == null){
                _loadingState.value = DiscoveryState.ERROR
                showErrorMessage(defaultErrorMessage())
                return@launchInLifecycle
            }
            val hurdle = (currentHurdle as PpiOtpHurdle)
            // Combines the typed OTP, the response token, the phone number and the device id as
            // reference; auto-read is reported as false.
            val res = OtpHurdleInfo(
                key = hurdle.key,
                otp = otpFlow.value,
                token = otpResponse!!.token,
                phoneNumber = userConfig.loadPhoneNumber(),
                otpReferenceId = deviceInfoProvider.getDeviceId(),
                isOtpAutoRead = false,
                instanceId = hurdle.instanceId
            )
            dispatchWorkflowEvent(res, hurdle.navigateOption)
        }
        // The entered OTP, in any form, is never part of this event.
        analyticsLogger.log("LOGIN_ENTER_NUMBER_OTP_VERIFY_CLICKED")
    }

    override fun onPause() {
        super.onPause()
        // Prevents a progress indicator from persisting after the screen pauses.
        _loadingState.value = DiscoveryState.IDLE
    }

    override fun onResumeHurdle() {
        super.onResumeHurdle()
        analyticsLogger.log("LOGIN_ENTER_NUMBER_OTP_RESEND_CLICKED")
    }

    override suspend fun handleHurdleResponse(resolvedHurdle: InstanceResponse, cancelled: Boolean) {
        // Example: a FAILED result whose code is in the retry list shows the popup and returns,
        // skipping the base handler. A FAILED result with any other code is logged and still
        // passed on.
        if (resolvedHurdle.instanceState == "FAILED") {
            analyticsLogger.log("LOGIN_ENTER_NUMBER_OTP_VERIFY_FAILED")
            if (resolvedHurdle.errorCode in RetryErrorCodes.codes) {
                showErrorPopup(
                    buildError(
                        code = resolvedHurdle.errorCode,
                        message = defaultErrorMessage(),
                        errorCodeMapping = userConfig.loadLoginErrorMessage()
                    )
                )
                return
            }
        }
        if(resolvedHurdle.instanceState == "SUCCESS"){
            analyticsLogger.log("LOGIN_ENTER_NUMBER_OTP_VERIFIED")
        }
        super.handleHurdleResponse(resolvedHurdle, cancelled)
    }



    override fun showErrorMessage(message: String) {
        _message.value = message
    }

    companion object {
        private const val KEY_OTP_RES = "KEY_OTP_RES"
    }
}
