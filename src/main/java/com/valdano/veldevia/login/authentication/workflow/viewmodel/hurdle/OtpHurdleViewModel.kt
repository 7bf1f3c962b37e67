/*
 * A view model for the OTP step of a login workflow: it asks for an OTP, keeps the response, and
 * sends the entered code back to the workflow. start hands the workflow to the base class,
 * restores any cached OTP response, and starts SMS listening. onHurdleStarted requests an OTP,
 * then saves the response in otpResponse and hurdleCache or publishes an error. onOtpVerified
 * builds the verification event from that response. The UI reads three flows: the phone number,
 * the error text and the verify state.
 */
package com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle

import analytics.screen.LoginAnalytics
import app.cache2.ValueStore
import app.ui.util.launchInLifecycle
import app.device3.DeviceInfoProvider
import auth.hurdle.OtpV3Hurdle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking
import app.auth.hurdle.OtpHurdle
import app.remoteconfig.UserConfig
import app.hurdle4.ExternallyEvaluatedHurdleInfo
import app.hurdle4.InstanceResponse
import app.hurdle4.SentinelGenerateOtpResponse
import sms.SmsReceiver
import uistate.DiscoveryState
import user.UserRepository
import app.ui.util.empty
import hurdle.workflow.Workflow

/**
 * hurdleCache keeps the last OTP response under KEY_OTP_RES, so prefetchOtpData can restore it
 * into otpResponse.
 */
class OtpHurdleViewModel(
    userConfig: UserConfig,
    private val hurdleCache: ValueStore,
    smsReceiver: SmsReceiver,
    analyticsLogger: LoginAnalytics,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val userRepository: UserRepository
) : OtpHurdleViewModel2(smsReceiver, analyticsLogger, userConfig) {


    // The phone number is loaded synchronously so the flow starts with it
    private val sendOtpState =
        MutableStateFlow(runBlocking { userConfig.loadPhoneNumber() })
    /**
     * Only the constructor writes sendOtpState, so this flow keeps the phone number that was
     * loaded then.
     */
    val sendOtpStateFlow = sendOtpState.asStateFlow()
    /**
     * Starts as an empty string; showErrorMessage and the retry loop in onHurdleStarted replace
     * it.
     */
    private val errorMessage = MutableStateFlow(String.empty())
    val errorMessageFlow = errorMessage.asSharedFlow()
    /**
     * Moves IDLE to PROGRESS during verify, to ERROR when no OTP response is held, and back to
     * IDLE in onPause.
     */
    private val verifyState =
        MutableStateFlow<DiscoveryState>(DiscoveryState.IDLE)
    val verifyStateFlow = verifyState.asSharedFlow()
    /**
     * Stays null until a request succeeds or the cache holds a response; verify and
     * getPendingSmsMessage depend on it.
     */
    private var otpResponse: SentinelGenerateOtpResponse? = null

    init {
        analyticsLogger.log(HURDLE_PAGE_LOADED) {
            this["pageType"] = "OTP"
        }
    }


    fun onBackClicked() {
        analyticsLogger.log(HURDLE_ENTER_OTP_PAGE_BACK_CLICKED)
    }



    /**
     * The base class receives the workflow before the prefetch block is handed to
     * launchInLifecycle and SMS listening starts.
     */
    fun start(workflow: Workflow, otpHurdle: OtpV3Hurdle) {
        super.startWorkflow(workflow, otpHurdle)
        prefetchOtpData(otpHurdle)
        startSmsListening()
    }

    private fun prefetchOtpData(otpHurdle: OtpV3Hurdle) = launchInLifecycle {
        // An empty cache leaves otpResponse null; a value of another type makes this cast throw.
        otpResponse = hurdleCache.getValue(KEY_OTP_RES) as SentinelGenerateOtpResponse?
        val otpReadTimeout = userConfig.loadOtpReadTimeout()
        val otpLength = userConfig.loadOtpLength()
        onHurdleUpdated(otpHurdle, otpReadTimeout, otpLength)
    }

    override fun onResumeHurdle() {
        super.onResumeHurdle()
        analyticsLogger.log(LOGIN_ENTER_NUMBER_OTP_RESEND_CLICKED)
    }

    /**
     * The analytics event below sits outside the launched block, so it is logged on every verify
     * call, whatever the outcome.
     */
    override fun onOtpVerified() {
        launchInLifecycle {
            verifyState.value = DiscoveryState.PROGRESS
            val otpRes = otpResponse
            // With no successful request and nothing cached, nothing is dispatched: the state
            // becomes ERROR and the default message is shown.
            if (otpRes == null) {
                verifyState.value = DiscoveryState.ERROR
                showErrorMessage(defaultErrorMessage())
            } else {
                val hurdle = currentHurdle
                // This cast throws if the current hurdle is not an OtpV3Hurdle.
                val otpV3Hurdle = (hurdle as OtpV3Hurdle)
                val navigateOption = otpV3Hurdle.navigateOption
                val key = otpV3Hurdle.key
                val instanceId = otpV3Hurdle.instanceId
                val otp = otpFlow.value
                val token = otpRes.token
                val phnNumber = userConfig.loadPhoneNumber()
                val otpRefernceId = deviceInfoProvider.getDeviceId()
                // The event always sets isOtpAutoRead to false and uses the device id as
                // otpReferenceId.
                dispatchWorkflowEvent(
                    ExternallyEvaluatedHurdleInfo(
                        key = key, data = OtpHurdle(
                            otp = otp,
                            token = token,
                            phoneNumber = phnNumber,
                            isOtpAutoRead = false,
                            otpReferenceId = otpRefernceId
                        ), instanceId = instanceId
                    ), navigateOption
                )
            }
        }
        // The entered OTP, in any form, is never part of this event.
        analyticsLogger.log(LOGIN_ENTER_NUMBER_OTP_VERIFY_CLICKED)
    }

    /**
     * Step 6 is set first, then step 7 on success or step 8 on failure.
     */
    override fun onHurdleStarted() {
        moveToStep(6)
        launchInLifecycle {
            val phnNumber = userConfig.loadPhoneNumber()
            val hurdle = currentHurdle
            val otpV3Hurdle = (hurdle as OtpV3Hurdle)
            val instanceId = otpV3Hurdle.instanceId
            val response = userRepository.requestSentinelOtp(phnNumber, instanceId)
            if (response.isSuccess) {
                moveToStep(7)
                val responseData = response.data
                // response.data may be null, which stores and caches a null response.
                otpResponse = responseData?.data
                hurdleCache.putValue(KEY_OTP_RES, otpResponse)
            } else {
                moveToStep(8)
                // Retry until the error message is swapped in atomically
                do {
                    // Each pass reads the current text and builds a fresh subtitle; if
                    // errorMessage changed in between, the pass repeats.
                    val currentError = errorMessage.value
                    val resendOtpErrorMessage = userConfig.loadLoginErrorMessage()
                    val error = errorFromResponse(
                        response.error,
                        resendOtpErrorMessage
                    ).subTitle
                } while (!errorMessage.compareAndSet(currentError, error))
            }
        }
    }

    /**
     * Returns the regex from the OTP response, or null while none is held.
     */
    override fun getPendingSmsMessage(): String? {
        return otpResponse?.regex
    }

    override fun showErrorMessage(message: String) {
        errorMessage.value = message
    }

    /**
     * Clears a PROGRESS or ERROR verify state, so the UI sees IDLE after a pause.
     */
    override fun onPause() {
        super.onPause()
        verifyState.value = DiscoveryState.IDLE
    }

    /**
     * Holds the cache key and the analytics event names.
     */
    companion object {
        private const val KEY_OTP_RES = "KEY_OTP_RES"
        private const val HURDLE_PAGE_LOADED = "HURDLE_PAGE_LOADED"
        private const val HURDLE_ENTER_OTP_PAGE_BACK_CLICKED = "HURDLE_ENTER_OTP_PAGE_BACK_CLICKED"
        private const val LOGIN_ENTER_NUMBER_OTP_RESEND_CLICKED = "LOGIN_ENTER_NUMBER_OTP_RESEND_CLICKED"
        private const val LOGIN_ENTER_NUMBER_OTP_VERIFY_CLICKED = "LOGIN_ENTER_NUMBER_OTP_VERIFY_CLICKED"
        private const val LOGIN_ENTER_NUMBER_OTP_VERIFIED = "LOGIN_ENTER_NUMBER_OTP_VERIFIED"
        private const val LOGIN_ENTER_NUMBER_OTP_VERIFY_FAILED = "LOGIN_ENTER_NUMBER_OTP_VERIFY_FAILED"
    }

    /**
     * The base class handles the response first; only the exact states SUCCESS and FAILED log an
     * event here.
     */
    override suspend fun handleHurdleResponse(
        resolvedHurdle: InstanceResponse,
        cancelled: Boolean
    ) {
        super.handleHurdleResponse(resolvedHurdle, cancelled)
        if (resolvedHurdle.instanceState == "SUCCESS") {
            analyticsLogger.log(LOGIN_ENTER_NUMBER_OTP_VERIFIED)
        }
        if (resolvedHurdle.instanceState == "FAILED") {
            analyticsLogger.log(LOGIN_ENTER_NUMBER_OTP_VERIFY_FAILED)
        }
    }
}
