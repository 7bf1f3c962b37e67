/*
 * Wraps a BiometricAuthenticator: create initialises its prompt on an activity, configure builds
 * prompt info from a builder block and returns the same instance for chaining, and authenticate
 * registers the callback and starts authentication with that info and the callback's crypto
 * object.
 */
package biometric

import auth.biometric.AuthenticationProcessor
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import app.auth2.BiometricAuthenticator

class BiometricAuth private constructor() {
    private val biometricManager: BiometricAuthenticator = BiometricAuthenticator()

    /**
     * Calling authenticate before configure throws, since this stays unset until configure assigns
     * it.
     */
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    fun authenticate(callback: AuthenticationProcessor) {
        biometricManager.setCallback(callback)

        biometricManager.authenticate(promptInfo, callback.getCryptoObject())

    }

    fun configure(block: BiometricPrompt.PromptInfo.Builder.() -> Unit): BiometricAuth {
        val builder = BiometricPrompt.PromptInfo.Builder()

        builder.block()

        promptInfo = builder.build()

        return this
    }

    companion object {
        fun create(activity: FragmentActivity, purposeMode: CryptoMode): BiometricAuth {
            val result = BiometricAuth()

            result.biometricManager.initPrompt(activity)

            return result
        }
    }
}
