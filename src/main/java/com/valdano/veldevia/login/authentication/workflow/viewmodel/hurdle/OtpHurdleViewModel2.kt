/*
 * Runs a one-time-code entry screen as a numbered step machine and publishes the typed code,
 * countdown, current step and expected code length as state flows. SMS messages reach smsCallback,
 * are matched against the pattern from getPendingSmsMessage, and the match goes through submitOtp
 * as if it had been typed. A code whose length equals otpLength moves to step 2 when typed or step
 * 3 when it came by SMS, which stops the countdown and calls onOtpVerified. Step 4 counts down
 * from remainingSeconds, and step 5 follows when the countdown reaches zero or the SMS receiver
 * times out. onHurdleUpdated supplies the timer and length that later steps read.
 */
package com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle

import analytics.screen.LoginAnalytics
import app.ui.util.empty
import app.ui.util.launchInLifecycle
import auth.hurdle.Hurdle
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import sms.SmsReceiver
import smscallback.AdvanceDecliner
import smscallback.BatchConfig
import smserror.InitError
import smserror.SmsError
import app.remoteconfig.UserConfig
import java.util.concurrent.TimeUnit

abstract class OtpHurdleViewModel2(
    private val smsReceiver: SmsReceiver,
    analyticsLogger: LoginAnalytics,
    userConfig: UserConfig
) : LoginHurdleViewModel(analyticsLogger, userConfig) {

    /**
     * Seconds the next countdown starts from; read once from remote config at construction and
     * replaced by onHurdleUpdated.
     */
    private var remainingSeconds = runBlocking { userConfig.loadOtpReadTimeout() }
    private val otpState = MutableStateFlow(String.empty())
    val otpFlow = otpState.asStateFlow()

    private val countdownState = MutableStateFlow(0)
    val countdownFlow = countdownState.asStateFlow()

    private val hurdleStep = MutableStateFlow(1)
    val hurdleStepFlow = hurdleStep.asStateFlow()

    /**
     * Stays 0 until onHurdleUpdated sets it, and autoSubmitIfComplete compares the code's length
     * against it.
     */
    private val otpLength = MutableStateFlow(0)
    val otpLengthFlow = otpLength.asStateFlow()

    private val smsListener = object : AdvanceDecliner {
        override fun onInitialized() {
        }

        override fun onInitFailed(error: InitError) {
        }
    }

    private var countdownJob: Job? = null

    private val smsCallback = object : BatchConfig {

        override fun onSmsReceived(message: String) {
            // Messages are ignored when no pattern is given, which is the default; otherwise the
            // first match is submitted as an SMS code.
            getPendingSmsMessage()?.let { pattern ->
                message.extractOtp(pattern)?.let {
                    onOtpReceived(otp = it)
                }
            }
        }

        override fun onSmsError(receiveErrorType: SmsError, error: String) {
            // Only a timeout is acted on, ending the wait at step 5 as an expired countdown would;
            // other errors leave the step unchanged.
            if (receiveErrorType == SmsError.TIMEOUT) {
                moveToStep(5)
            }
        }
    }

    private fun cancelCountdown() {
        if (countdownJob?.isActive == true) {
            countdownJob?.cancel()
        }
        // Set to 0 even when no job was running, so the shown countdown clears either way.
        countdownState.value = 0
    }

    private fun validateOtpInput(otp: String, errorMessage: String) {
        // Clears the visible error as soon as there is some input while an error message is set.
        if (otp.isNotEmpty() && errorMessage.isNotEmpty()) {
            showErrorMessage(message = String.empty())
        }
    }

    private fun updateTimerAndLength(seconds: Int, length: Int) {
        remainingSeconds = seconds
        otpLength.value = length
    }

    private fun onOtpReceived(otp: String) {
        // Passing true makes autoSubmitIfComplete pick step 3, which marks the code as delivered
        // by SMS.
        submitOtp(userOtp = otp, nonEmptyOtpCheckRequired = true, errorMessage = String.empty())
    }

    // Returns the first match of the given pattern in this message.
    private fun String.extractOtp(pattern: String): String? {
        return Regex(pattern).find(this)?.value
    }

    private fun startCountdown() {
        cancelCountdown()

        countdownJob = launchInLifecycle {
            // Example: with remainingSeconds at 30 this emits 30, then 29 after one second, and so
            // on down to 0 after thirty seconds, then moves to step 5. A value of 0 or less is
            // emitted and moves to step 5 at once.
            var remaining = remainingSeconds
            countdownState.value = remaining

            while (remaining > 0) {
                remaining--
                delay(TimeUnit.SECONDS.toMillis(1L))
                countdownState.value = remaining
            }

            moveToStep(5)
        }
    }

    private fun autoSubmitIfComplete(otp: String, shouldHandleSmsOtp: Boolean) {
        // Only an exact length match advances: with a length of 6, "12345" leaves the step
        // unchanged and "123456" moves on.
        if (otp.length == otpLength.value) {
            val step = if (shouldHandleSmsOtp) 3 else 2
            moveToStep(step)
        }
    }

    open fun onResumeHurdle() {
        onHurdleStarted()
    }

    open fun onPause() {
        stopSmsListening()
    }

    fun onHurdleUpdated(hurdle: Hurdle<*>, remaining: Int, length: Int) {
        // A null validationResponse also counts as not failed. The timer and length are stored
        // after onHurdleStarted runs, so that call still sees the previous values.
        if (hurdle.validationResponse?.type != "FAILED") {
            moveToStep(1)
            onHurdleStarted()
        }
        updateTimerAndLength(remaining, length)
    }

    open fun submitOtp(userOtp: String, nonEmptyOtpCheckRequired: Boolean, errorMessage: String) {
        otpState.update { userOtp }
        autoSubmitIfComplete(userOtp, nonEmptyOtpCheckRequired)
        validateOtpInput(userOtp, errorMessage)
    }

    fun moveToStep(step: Int) {
        // Steps other than 2, 3, 4 and 7, such as 1 and 5, only publish the value.
        hurdleStep.value = step

        // Steps 2 and 3 end the OTP entry, step 4 runs the countdown and step 7 continues as step 4.
        when (step) {
            2, 3 -> {
                cancelCountdown()
                onOtpVerified()
            }

            4 -> startCountdown()

            // Observers see 7 for a moment before the recursive call replaces it with 4.
            7 -> moveToStep(4)
        }
    }

    open fun getPendingSmsMessage(): String? {
        return null
    }

    abstract fun onHurdleStarted()

    abstract fun onOtpVerified()

    fun startSmsListening() {
        // The retriever starts before the message callback is registered, and onPause removes only
        // the callback.
        smsReceiver.startRetriever(smsListener)
        smsReceiver.startListening(smsCallback)
    }

    private fun stopSmsListening() {
        smsReceiver.stopListening(smsCallback)
    }
}
