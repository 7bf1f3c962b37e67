/*
 * Drives an OTP verification screen for a PpiOtpV3Hurdle on top of OtpHurdleViewModel2. Starting
 * the hurdle requests an OTP through PpiRepository and keeps the response both in memory and in
 * hurdleCache under "KEY_OTP_RES". Verifying packs the entered code and that response's token into
 * an ExternallyEvaluatedHurdleInfo, which is dispatched to the workflow. restoreHurdle reads the
 * cached response back instead. The UI observes three flows: phone number, error text, and a
 * DiscoveryState that goes to PROGRESS, then ERROR on failure, and back to IDLE on pause.
 */
package com.valdano.veldevia.login.ppi.viewmodel

import analytics.screen.LoginAnalytics
import app.auth.hurdle.OtpHurdle
import app.cache2.ValueStore
import app.device3.DeviceInfoProvider
import app.hurdle4.ExternallyEvaluatedHurdleInfo
import app.hurdle4.InstanceResponse
import app.hurdle4.SentinelGenerateOtpResponse
import app.remoteconfig.UserConfig
import app.ui.util.empty
import app.ui.util.launchInLifecycle
import app.ui.util.launchInLifecycleScope
import auth.hurdle.PpiOtpV3Hurdle
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.OtpHurdleViewModel2
import ppi.PpiRepository
import hurdle.workflow.Workflow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking
import uistate.DiscoveryState
import sms.SmsReceiver

class PPIOtpV3HurdleViewModel(
    userConfig: UserConfig,
    private val hurdleCache: ValueStore,
    smsReceiver: SmsReceiver,
    analyticsLogger: LoginAnalytics,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val ppiRepository: PpiRepository,
) : OtpHurdleViewModel2(smsReceiver, analyticsLogger, userConfig) {

    /**
     * Set by a successful OTP request or read from the cache on restore. While it is null,
     * verification fails with the default error and getPendingSmsMessage returns null.
     */
    private var otpResponse: SentinelGenerateOtpResponse? = null

    // Phone number is loaded synchronously so the flow starts with a value
    private val _config =
        MutableStateFlow(runBlocking { userConfig.loadPhoneNumber() })
    val configFlow = _config.asStateFlow()

    private val _errorMessage: MutableStateFlow<String> = MutableStateFlow(String.empty())
    /**
     * Starts as an empty string, so collectors first see no message. Because the backing StateFlow
     * drops equal values, setting the same message twice emits it only once.
     */
    val errorMessageFlow = _errorMessage.asSharedFlow()
    private val _hurdleState = MutableStateFlow(DiscoveryState.IDLE)
    val hurdleStateFlow = _hurdleState.asSharedFlow()

    init {
        analyticsLogger.log("RESET_PIN_OTP_PAGE_LOADED")
    }

    /**
     * Reads the cached OTP response rather than requesting a new one. It then passes the
     * configured read timeout and OTP length to the base class as remaining and length.
     */
    private fun loadOtpSettings(otpHurdle: PpiOtpV3Hurdle): Job {
        return launchInLifecycle {
            otpResponse = hurdleCache.getValue("KEY_OTP_RES") as SentinelGenerateOtpResponse?
            val otpReadTimeout = userConfig.loadOtpReadTimeout()
            val otpLength = userConfig.loadOtpLength()
            onHurdleUpdated(
                hurdle = otpHurdle,
                remaining = otpReadTimeout,
                length = otpLength,
            )
        }
    }

    override fun onOtpVerified() {
        launchInLifecycleScope {
            _hurdleState.value = DiscoveryState.PROGRESS
            // With no response there is no token to send, so the state ends as ERROR and the
            // coroutine returns before anything is dispatched.
            val otpResponse = otpResponse ?: run {
                _hurdleState.value = DiscoveryState.ERROR
                showErrorMessage(defaultErrorMessage())
                return@launchInLifecycleScope
            }
            // The cast assumes the base's current hurdle is a PpiOtpV3Hurdle; key, instanceId and
            // navigateOption all come from it.
            val currentHurdle = currentHurdle as PpiOtpV3Hurdle
            val navigateOption = currentHurdle.navigateOption
            val key = currentHurdle.key
            val instanceId = currentHurdle.instanceId

            val hurdleData = ExternallyEvaluatedHurdleInfo(
                key = key, instanceId = instanceId, data = OtpHurdle(
                    otp = otpFlow.value,
                    token = otpResponse.token,
                    phoneNumber = userConfig.loadPhoneNumber(),
                    isOtpAutoRead = hurdleStepFlow.value == 3,
                    otpReferenceId = deviceInfoProvider.getDeviceId()
                )
            )
            dispatchWorkflowEvent(hurdleData, navigateOption)
        }
        // Logged right after the coroutine is launched, without waiting for the dispatch inside
        // it.
        analyticsLogger.log("RESET_PIN_RESET_SUCCESSFUL")
    }

    override fun onPause() {
        super.onPause()
        _hurdleState.value = DiscoveryState.IDLE
    }

    /**
     * The SMS pattern comes from the OTP response, so it is null until a response is known.
     */
    override fun getPendingSmsMessage(): String? {
        return otpResponse?.regex
    }

    /**
     * Setting ERROR here also ends the PROGRESS state for every caller, including the failure
     * branch of onHurdleStarted.
     */
    override fun showErrorMessage(message: String) {
        _hurdleState.value = DiscoveryState.ERROR
        _errorMessage.value = message
    }

    override fun onHurdleStarted() {
        moveToStep(6)
        launchInLifecycle {
            val number = userConfig.loadPhoneNumber()
            val currentHurdle = currentHurdle as PpiOtpV3Hurdle
            val result = ppiRepository.requestPhoneNumberOtp(
                phoneNumber = number,
                instanceId = currentHurdle.instanceId
            )
            if (result.isSuccess) {
                // Step 6 is set before the request, then step 7 on success or step 8 on failure.
                // The response is written to the cache so restoreHurdle can reuse it.
                moveToStep(5 + 2)
                otpResponse = result.data
                hurdleCache.putValue("KEY_OTP_RES", otpResponse)
            } else {
                moveToStep(5 + 3)
                // Code and message are null when the result has no error. They go to buildError
                // together with the configured error table, and only the subTitle of its result is
                // shown.
                val code = result.error?.code
                val message = result.error?.message
                val errorMap = userConfig.loadLoginErrorMessage()
                showErrorMessage(
                    buildError(
                        code = code, message = message, errorCodeMapping = errorMap
                    ).subTitle
                )
            }
        }
        analyticsLogger.log("RESET_PIN_OTP_RESEND_CLICKED")
    }

    override suspend fun handleHurdleResponse(
        resolvedHurdle: InstanceResponse, cancelled: Boolean
    ) {
        // The base class handles the response first. SUCCESS and FAILED only add analytics, and
        // any other instanceState logs nothing.
        super.handleHurdleResponse(resolvedHurdle, cancelled)
        if (resolvedHurdle.instanceState == "SUCCESS") {
            analyticsLogger.log("LOGIN_ENTER_NUMBER_OTP_VERIFIED")
        }
        if (resolvedHurdle.instanceState == "FAILED") {
            analyticsLogger.log("LOGIN_ENTER_NUMBER_OTP_VERIFY_FAILED")
        }
    }

    override fun submitOtp(userOtp: String, auto: Boolean, errorMessage: String) {
        super.submitOtp(userOtp, auto, errorMessage)
        // Logged only for a full-length entry, such as 6 characters when otpLengthFlow holds 6;
        // shorter inputs still reach the base class.
        if (userOtp.length == otpLengthFlow.value) {
            analyticsLogger.log("RESET_PIN_OTP_VERIFY_CLICKED")
        }
    }

    fun restoreHurdle(workflow: Workflow, otpHurdle: PpiOtpV3Hurdle) {
        // Registers the workflow and hurdle with the base class first, then loads the cached
        // response and settings, then starts SMS listening.
        super.startWorkflow(workflow, otpHurdle)
        loadOtpSettings(otpHurdle)
        startSmsListening()
    }

    fun onBackClicked() {
        analyticsLogger.log("RESET_PIN_OTP_PAGE_BACK_CLICKED")
    }

    companion object
}
