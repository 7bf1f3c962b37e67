/*
 * Wraps the androidx BiometricPrompt so results reach an app Authenticator through coroutines
 * launched in TaskExecutor.mainScope. initPrompt must run before authenticate, because the prompt
 * is a lateinit built there. setCallback may be called before or after initPrompt, since the
 * callback is only read when an event arrives. Events that arrive while no callback is set are
 * dropped.
 */
package app.auth2

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.thread.TaskExecutor
import auth.biometric.AuthenticationResult
import auth.biometric.Authenticator
import java.util.concurrent.Executor
import kotlinx.coroutines.launch

class BiometricAuthenticator {
    /**
     * This is read each time an event is delivered, not when the prompt is built, so a later
     * setCallback also covers a prompt that is already showing.
     */
    private var callback: Authenticator? = null
    /**
     * If authenticate is called before initPrompt, this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var biometricPrompt: BiometricPrompt

    private val authCallback = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            TaskExecutor.mainScope.launch {
                callback?.onError(errorCode, errString)
            }
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            TaskExecutor.mainScope.launch {
                // A rejected attempt is reported as error code 2 without a message
                callback?.onError(2)
            }
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            TaskExecutor.mainScope.launch {
                // The cryptoObject is null when the prompt was started without one.
                callback?.authenticate(
                    AuthenticationResult(
                        cryptoObject = result.cryptoObject,
                        resultType = result.authenticationType
                    )
                )
            }
        }
    }

    private fun getMainExecutor(context: Context): Executor {
        return ContextCompat.getMainExecutor(context)
    }

    fun initPrompt(fragmentActivity: FragmentActivity) {
        // The prompt is bound to this activity and its main executor; calling this again replaces
        // the earlier prompt.
        biometricPrompt = BiometricPrompt(
            fragmentActivity,
            getMainExecutor(fragmentActivity),
            authCallback
        )
    }

    fun setCallback(callback: Authenticator) {
        this.callback = callback
    }

    fun authenticate(
        promptInfo: BiometricPrompt.PromptInfo,
        cryptoObject: BiometricPrompt.CryptoObject?
    ) {
        // A non-null crypto object selects the crypto-bound overload; a null one falls through to
        // run and uses the plain overload.
        cryptoObject?.let {
            biometricPrompt.authenticate(promptInfo, it)
        } ?: run {
            biometricPrompt.authenticate(promptInfo)
        }
    }

}
