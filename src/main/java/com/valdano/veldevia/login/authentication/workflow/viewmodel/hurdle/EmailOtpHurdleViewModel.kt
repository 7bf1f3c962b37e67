/*
 * Drives the email one-time-code step of a login workflow, on top of the shared OTP logic in
 * OtpHurdleViewModel2. initializeWith starts the base workflow and then restores any cached
 * code-request response. It also sets the input to the hurdle's email and passes the configured
 * timeout and length to onHurdleUpdated. onHurdleStarted requests a code and caches a successful
 * response under one key. onOtpVerified later reads that response's token to build the hurdle
 * input it dispatches. handleHurdleResponse handles FAILED results with retry codes itself, and
 * all other results go to the base class.
 */
package com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle

import analytics.screen.LoginAnalytics
import app.ui.util.launchInLifecycle
import app.auth.hurdle.EmailOtpHurdle as EmailOtpHurdleInput
import app.cache2.ValueStore
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.core.network.response.BaseResponse
import app.device3.DeviceInfoProvider
import accountblocked.screen.ErrorDialogVM
import uistate.DiscoveryState
import auth.hurdle.EmailOtpHurdle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ppi.PpiRepository
import app.remoteconfig.UserConfig
import resources.ResourceKeys
import retry.RetryErrorCodes
import app.hurdle4.ExternallyEvaluatedHurdleInfo
import app.hurdle4.InstanceResponse
import app.hurdle4.SentinelGenerateOtpResponse
import sms.SmsReceiver
import app.ui.util.empty
import hurdle.workflow.Workflow

class EmailOtpHurdleViewModel(
    userConfig: UserConfig,
    smsReceiver: SmsReceiver,
    analyticsLogger: LoginAnalytics,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val hurdleCache: ValueStore,
    private val ppiRepository: PpiRepository,

    ) : OtpHurdleViewModel2(
    smsReceiver, analyticsLogger, userConfig
) {
    companion object {
        /**
         * Cache key shared by onHurdleStarted (write) and fetchHurdleStatus (read), so a code
         * request survives the view model being rebuilt.
         */
        private const val KEY_EMAIL_OTP_RES = "KEY_EMAIL_OTP_RES"
    }

    // Stores the response of the generate otp api
    private var emailOtpResponse: BaseResponse.Outcome<SentinelGenerateOtpResponse>? = null

    private val mutableHurdleState = MutableStateFlow(DiscoveryState.IDLE)
    /**
     * A read-only view of a StateFlow, so collectors still get the latest value on subscribe and
     * repeated equal states are dropped.
     */
    val hurdleState: SharedFlow<DiscoveryState> = mutableHurdleState.asSharedFlow()

    private val mutableOtpInput = MutableStateFlow(String.empty())
    val otpInputFlow: StateFlow<String> = mutableOtpInput.asStateFlow()

    private val mutableErrorMessage = MutableStateFlow(String.empty())
    val errorMessageFlow: SharedFlow<String> = mutableErrorMessage.asSharedFlow()

    /**
     * Null means no dialog is shown; showErrorPopup sets it and the dialog's dismiss callback sets
     * it back to null.
     */
    private val popupState = MutableStateFlow<ErrorDialogVM?>(null)
    val popupStateFlow: StateFlow<ErrorDialogVM?> = popupState.asStateFlow()

    init {
        analyticsLogger.trackKycVerifyEmailOtpPageLoaded()
    }

    /**
     * Evaluated on every access; the cast throws if currentHurdle is not an EmailOtpHurdle at that
     * moment.
     */
    private val userIdentifier get() = (currentHurdle as EmailOtpHurdle).metaData.email

    private fun fetchHurdleStatus(hurdle: EmailOtpHurdle) = launchInLifecycle {
        // The unchecked cast yields null when nothing was cached. onOtpVerified then takes its
        // error branch instead of using a token.
        emailOtpResponse = hurdleCache.getValue(KEY_EMAIL_OTP_RES) as BaseResponse.Outcome<SentinelGenerateOtpResponse>?
        mutableOtpInput.value = userIdentifier
        val readTimeOut = userConfig.loadOtpReadTimeout()
        val otpLength = userConfig.loadOtpLength()
        onHurdleUpdated(hurdle, readTimeOut, otpLength)
    }

    override fun onOtpVerified() {
        // Only the hash of the entered code is logged, not the code itself.
        analyticsLogger.trackKycVerifyEmailOtpProceedClicked(
            userIdentifier,
            otpFlow.value.hashCode().toString()
        )
        launchInLifecycle {
            mutableHurdleState.value = DiscoveryState.PROGRESS

            // This guard is what makes the non-null assertions on emailOtpResponse below hold.
            // showErrorMessage sets ERROR again and records the message.
            if (emailOtpResponse?.data == null) {
                mutableHurdleState.value = DiscoveryState.ERROR
                showErrorMessage(defaultErrorMessage())
                return@launchInLifecycle
            }

            // key, instanceId and navigateOption are read from the current email hurdle, so the
            // dispatched event targets the same hurdle instance.
            with(currentHurdle as EmailOtpHurdle) {
                val hurdle = EmailOtpHurdleInput(
                    otpFlow.value,
                    emailOtpResponse!!.data!!.token,
                    otpReferenceId = deviceInfoProvider.getDeviceId()
                )
                dispatchWorkflowEvent(
                    ExternallyEvaluatedHurdleInfo(
                        key = key,
                        data = hurdle,
                        instanceId = instanceId
                    ),
                    navigation = navigateOption
                )
            }
        }
    }

    override fun submitOtp(userOtp: String, resend: Boolean, errorMessage: String) {
        // The caller's errorMessage is ignored. The base receives whatever text this view model
        // currently holds, for example the subtitle set by a failed request.
        super.submitOtp(userOtp, resend, mutableErrorMessage.value)
    }

    override fun onResumeHurdle() {
        super.onResumeHurdle()
        analyticsLogger.trackKycVerifyEmailOtpResendClicked()
    }

    override fun onHurdleStarted() {
        launchInLifecycle {
            emailOtpResponse = ppiRepository.requestEmailOtp(
                userIdentifier,
                (currentHurdle as EmailOtpHurdle).instanceId
            )
            // Only a successful response is cached, so a restored value never comes from a failed
            // request.
            if (emailOtpResponse!!.isSuccess)
            {
                moveToStep(7)
                hurdleCache.putValue(KEY_EMAIL_OTP_RES, emailOtpResponse)

            } else {
                moveToStep(8)
                // The error may be absent. buildError is then given null code and
                // message plus the configured login error text.
                val err = emailOtpResponse!!.error
                val error = buildError(
                    code = err?.code,
                    message = err?.message,
                    errorCodeMapping = userConfig.loadLoginErrorMessage()
                )
                // If the error was absent, the subtitle comes from buildError's fallback built
                // from the configured login error text.
                mutableErrorMessage.update { error.subTitle }
            }
        }
    }

    override suspend fun handleHurdleResponse(
        resolvedHurdle: InstanceResponse,
        cancelled: Boolean
    ) {
        // States are matched as exact strings. Any state other than FAILED or SUCCESS skips both
        // analytics branches and goes straight to the base handler.
        if (resolvedHurdle.instanceState == "FAILED") {
            analyticsLogger.trackKycVerifyEmailOtpIncorrectShown(
                resolvedHurdle.instanceId,
                resolvedHurdle.errorCode
            )

            // A FAILED result with a listed retry code stops here and shows the limit popup. A
            // FAILED result with any other code is tracked and then passed to the base handler.
            if (RetryErrorCodes.codes.contains(resolvedHurdle.errorCode)) {
                val errorVM = buildError(
                    resolvedHurdle.errorCode,
                    defaultErrorMessage(),
                    userConfig.loadLoginErrorMessage()
                )

                showErrorPopup(errorVM)
                return
            }
        } else if (resolvedHurdle.instanceState == "SUCCESS") {
            analyticsLogger.trackKycVerifyEmailSuccess(
                userIdentifier,
                resolvedHurdle.instanceId
            )
        }

        super.handleHurdleResponse(resolvedHurdle, cancelled)
    }


    private fun showErrorPopup(err: ChimeraErrorCodeVM) {
        // The inline error text is always the otp-limit resource string, whatever err holds. err
        // only fills the dialog's title and description.
        showErrorMessage(resourceProvider.getString(ResourceKeys.otpLimitReachedMessage))
        popupState.value = ErrorDialogVM(
            title = err.title,
            description = err.subTitle,
            onDismissRequest = { popupState.value=null },
            logEvent = {
                analyticsLogger.log("OTP_LIMIT_REACHED_POPUP_SHOWN") {
                    put("isPPI", true)
                }
            }
        )
    }

    fun initializeWith(workflow: Workflow, emailOtpHurdle: EmailOtpHurdle) {
        // fetchHurdleStatus reads currentHurdle through userIdentifier, so the base workflow start
        // runs first.
        super.startWorkflow(workflow, emailOtpHurdle)
        fetchHurdleStatus(emailOtpHurdle)
    }

    fun onResendOtp() {
        analyticsLogger.trackKycVerifyEmailOtpCloseClicked()
    }


    fun openHelpScreen() = launchInLifecycle {
        analyticsLogger.trackOpenEmailAppClicked()
    }

    /**
     * Every caller both replaces the visible error text and moves the screen to ERROR. The
     * tracking call passes a null instance id with the message.
     */
    override fun showErrorMessage(message: String) {
        mutableErrorMessage.value = message
        mutableHurdleState.value = DiscoveryState.ERROR
        analyticsLogger.trackKycVerifyEmailOtpIncorrectShown(null, message)
    }
}
