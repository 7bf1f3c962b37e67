/*
 * Runs a biometric second-factor login step. It reads a stored encrypted token, parses it into an
 * encrypted payload, has the crypto manager set up decryption, and shows a biometric prompt; a
 * successful result goes back into the hurdle workflow as an externally evaluated hurdle.
 * initialize hands the workflow and hurdle to the base class and shows any error carried in the
 * hurdle's metadata. Three state flows report submission progress, the prompt outcome and a single
 * user-facing message that every error path writes to.
 */
package com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import app.ui.util.launchInLifecycle
import auth.biometric.AuthenticationProcessor
import auth.biometric.AuthenticationResult
import app.auth3.BiometricAuthError
import biometric.BiometricAuth
import biometric.CryptoMode
import biometric.auth.Authenticator
import biometric.auth.BiometricCryptoManager
import app.biometric.BiometricAvailability
import com.google.gson.Gson
import app.crypto2.CipherData
import app.crypto2.EncryptedString
import uistate.DiscoveryState
import auth.hurdle.BiometricHurdle
import app.auth.hurdle.BiometricHurdle as AppBiometricHurdle
import app.hurdle4.ExternallyEvaluatedHurdleInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import analytics.screen.LoginAnalytics
import app.login.resources.ResourceKeys
import app.remoteconfig.UserConfig
import app.session2.SessionStore
import app.thread.TaskExecutor
import app.ui.util.empty
import hurdle.workflow.Workflow

internal class BiometricHurdleViewModel(
    userConfig: UserConfig,
    private val gson: Gson,
    private val coreConfig: SessionStore,
    analyticsLogger: LoginAnalytics,
    private val biometricManager: BiometricCryptoManager
) : LoginHurdleViewModel(analyticsLogger, userConfig) {

    /**
     * Moves to PROGRESS only when a token is submitted, and returns to IDLE in onCleared.
     */
    private val status = MutableStateFlow(DiscoveryState.IDLE)
    val statusFlow = status.asStateFlow()

    /**
     * Set to SUCCESS when the callback gets cipher data, and to ERROR when the data is null or the
     * prompt reports any error.
     */
    private val biometricStatus = MutableStateFlow(DiscoveryState.IDLE)
    val biometricStatusFlow = biometricStatus.asStateFlow()

    /**
     * Single message sink; the last writer wins, so a later error replaces an earlier one.
     */
    private val messageState = MutableStateFlow(String.empty())

    val messageFlow = messageState.asStateFlow()

    init {
        analyticsLogger.log("LOGIN_2FA_PAGE_LOADED") {
            put("pageType", "FINGERPRINT")
        }
    }

    /**
     * The base class gets the workflow first, then any server-side error in the hurdle's metadata
     * is shown.
     */
    fun initialize(workflow: Workflow, biometricHurdle: BiometricHurdle) {
        super.startWorkflow(workflow, biometricHurdle)
        startProcess(biometricHurdle)
    }

    override fun onCleared() {
        super.onCleared()
        status.value = DiscoveryState.IDLE
    }

    fun requestBiometricLogin(host: FragmentActivity) {
        // Checks availability before any token is read, so an unavailable device only gets the
        // generic message.
        if (!BiometricAvailability.isAvailable(host)) {
            showGenericError()
            return
        }
        launchInLifecycle {
            val title = host.getString(ResourceKeys.LOGIN_BIOMETRIC_TITLE)
            val negativeButtonText = host.getString(ResourceKeys.LOGIN_BIOMETRIC_NEGATIVE_TEXT)

            val encryptedToken = coreConfig.readBiometricToken()
            // With no stored token there is nothing to decrypt, so the prompt is never shown.
            if(encryptedToken == null) {
                showErrorMessage(resourceProvider.getString(ResourceKeys.LOGIN_FAILED_ERROR))
                return@launchInLifecycle
            }
            // If the stored string fails to parse, the default message is set first and then
            // replaced by the login-failed message in the else branch below.
            val cipherData = decryptToken(encryptedToken)

            if(cipherData != null) {
                // The prompt runs in decryption mode on the processor from the crypto manager; its
                // outcome arrives through BiometricAuthCallback.
                BiometricAuth.create(
                    activity = host,
                    purposeMode = CryptoMode.DECRYPTION
                ).configure {
                    setTitle(title)
                    setNegativeButtonText(negativeButtonText)
                }.authenticate(cipherData)
            } else {
                showErrorMessage(resourceProvider.getString(ResourceKeys.LOGIN_FAILED_ERROR))
            }
        }
    }

    private inner class BiometricAuthCallback: Authenticator {

        override suspend fun handleResult(
            cipherData: CipherData?,
            result: AuthenticationResult?
        ) {
            // The cipher data's string form is the token that gets submitted; null leaves only an
            // ERROR status and no message.
            val encryptedTokenStr = cipherData?.toString()
            if(encryptedTokenStr != null) {
                biometricStatus.value = DiscoveryState.SUCCESS
                submitBiometricLogin(encryptedTokenStr)
            } else {
                biometricStatus.value = DiscoveryState.ERROR
            }
        }

        override suspend fun onError(
            errorCode: Int,
            message: CharSequence?
        ) {
            biometricStatus.value = DiscoveryState.ERROR
            // Error codes other than these two set only the ERROR status and show no message.
            when (errorCode) {
                // app-defined error code reported by the crypto manager
                -888 -> {
                    // Clearing the stored token means the next attempt takes the no-token branch
                    // in requestBiometricLogin.
                    reportBiometricError(message?.toString())
                }
                BiometricPrompt.ERROR_LOCKOUT -> {
                    // A lockout sends the hurdle to the base class status update instead of
                    // showing a message.
                    handleFallback()
                }
            }
        }
    }

    private fun handleFallback() {
        updateHurdleStatus(4)
    }

    fun logDifferentUserClicked() {
        analyticsLogger.log("LOGIN_2FA_PAGE_DIFFERENT_USER_CLICKED") {
            put("pageType", "FINGERPRINT")
        }
    }

    private fun startProcess(biometricHurdle: BiometricHurdle): Job {
        return launchInLifecycle {
            val biometricAuthError = biometricHurdle.metaData as BiometricAuthError
            val errorCode = biometricAuthError.errorCode
            // Only a non-null, non-empty error code shows a message; the text is the subtitle that
            // buildError builds from the code, description and configured downtime text.
            if(!errorCode.isNullOrEmpty()) {
                val errorDescription = biometricAuthError.message
                val errorDownTime = userConfig.loadLoginErrorMessage()
                showErrorMessage(buildError(errorCode,errorDescription,errorDownTime).subTitle)
            }
        }
    }

    private fun submitBiometricLogin(encryptedToken: String) {
        // Set before the coroutine starts, so observers see progress at once.
        status.value = DiscoveryState.PROGRESS
        launchInLifecycle {
            // The submission reuses the current hurdle's key, instance id and navigate option, so
            // the workflow event refers to the hurdle being answered.
            val hurdle = currentHurdle as BiometricHurdle
            val option = hurdle.navigateOption
            val hurdleKey = hurdle.key
            val hurdleId = hurdle.instanceId
            val biometricHurdle = AppBiometricHurdle(
                token = encryptedToken
            )
            val externallyEvaluatedHurdleInfo = ExternallyEvaluatedHurdleInfo(
                key = hurdleKey,
                data = biometricHurdle,
                instanceId = hurdleId
            )
            dispatchWorkflowEvent(externallyEvaluatedHurdleInfo, option)
        }
    }

    private suspend fun reportBiometricError(errorMessage: String?) {
        coreConfig.writeBiometricToken(null)
        messageState.value = resourceProvider.getString(ResourceKeys.BIOMETRIC_ERROR)
        analyticsLogger.log("BIOMETRIC_ERROR") {
            put("errorMessage", errorMessage)
        }
    }

    private fun showGenericError() {
        messageState.value = resourceProvider.getString(ResourceKeys.GENERIC_ERROR)
    }

    override fun showErrorMessage(message: String) {
        messageState.value = message
    }

    /**
     * Parsing runs on the heavy-task context; a null result from Gson sets the default error
     * message and returns null to decryptToken.
     */
    private suspend fun fetchEncryptedData(encryptedData: String) = withContext(TaskExecutor.getHeavyTaskContext()) {
        val encryptedString = gson.fromJson(encryptedData, EncryptedString::class.java)
        if (encryptedString == null) {
            messageState.value = defaultErrorMessage()
        }
        encryptedString
    }

    private suspend fun decryptToken(encryptedToken: String): AuthenticationProcessor? {
        val encryptedData = fetchEncryptedData(encryptedToken)
        // A new callback is created for each decryption, and a failed parse returns null without
        // calling the crypto manager.
        return encryptedData?.let { biometricManager.authenticate(cipherData = it, authenticator = BiometricAuthCallback()) }
    }
}
