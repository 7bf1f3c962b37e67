/*
 * Picks the route string for the screen after login. A passcode redirect wins when the fetched
 * user config has passcode enabled. The biometric enable screen comes next when setup is still
 * due. Otherwise the deep-link route is returned.
 */
package auth.flow

import app.auth.AuthFactor
import app.deeplink.DeepLinks
import app.navigation.route.Route
import app.remoteconfig.UserConfig
import user.UserRepository
import session.SessionHelper
import app.session2.SessionStore
import biometric.auth.BiometricCryptoManager

class AuthFlowResolver(
    private val userRepository: UserRepository,
    private val coreConfig: SessionStore,
    private val userConfig: UserConfig,
    private val userSession: SessionHelper,
    private val sbBiometricManager: BiometricCryptoManager,
) {
    private fun getFirstStepRoute(): String = Route.LoginRoute.EnableBiometricRoute.withMode(1)

    private fun getSecondStepRoute(): String = DeepLinks.route

    private fun getRegistrationRoute(): String = Route.LoginRoute.PasscodeRedirectorRoute.path

    /**
     * Setup is due only for the second auth factor, when biometrics were not skipped, are
     * available, and no biometric token is stored yet.
     */
    private suspend fun shouldShowBiometricSetup(): Boolean {
        if (userSession.getAuthFactor() != AuthFactor.SECOND_FACTOR) return false
        if (userConfig.loadBiometricSkipped() || !sbBiometricManager.isBiometricAvailable()) return false
        return coreConfig.readBiometricToken() == null
    }

    suspend fun resolveNextScreen(): String {
        val status = userRepository.fetchUserConfig()
        // The order matters: the biometric check runs only when passcode is off.
        return when {
            status.passcodeEnabled -> getRegistrationRoute()
            shouldShowBiometricSetup() -> getFirstStepRoute()
            else -> getSecondStepRoute()
        }
    }
}
