/*
 * Decides whether an authentication hurdle can be offered and orders navigable hurdles so those
 * with a usable response come first. A single suspend check gates only the biometric hurdle type,
 * using the stored biometric token from SessionStore and device support from
 * BiometricCryptoManager. Other types always pass that check. isHurdleEligible applies it to one
 * hurdle plus its last validation result. sortHurdleResponse reorders the hurdles of a
 * NavigateHurdleResponse in place.
 */
package app.hurdle.biometric

import app.hurdle4.ExternallyEvaluatedHurdleResponse
import app.hurdle4.NavigateHurdleResponse
import app.hurdle4.NavigateHurdles
import app.hurdle4.RecordBase
import app.hurdle5.HurdleType
import app.session2.SessionStore
import auth.hurdle.Hurdle
import auth.hurdle.HurdleElement
import biometric.auth.BiometricCryptoManager
import kotlinx.coroutines.runBlocking

class HurdleEligibilityChecker(
    private val coreConfig: SessionStore,
    private val biometricManager: BiometricCryptoManager
) {

    /**
     * Only the biometric type is gated: it needs a stored token and device support, and any other
     * name returns true.
     */
    private suspend fun isBiometricAvailable(hurdleName: String): Boolean {
        if (hurdleName == HurdleType.BIOMETRIC.type) {
            if (coreConfig.readBiometricToken() == null) return false
            return biometricManager.isBiometricAvailable()
        }
        return true
    }

    // Hurdles that offer at least one eligible response are sorted first.
    private fun  sortHurdleOptions(hurdles: List<NavigateHurdles>): List<NavigateHurdles> =
        hurdles.sortedWith(Comparator { first, second ->

            val secondHasEligibleResponse = second.responses.firstOrNull { hurdleresponse ->
                val name = if (hurdleresponse is ExternallyEvaluatedHurdleResponse) hurdleresponse.meta.metaData?.type
                    else hurdleresponse?.hurdleType
                // runBlocking lets the suspend check run inside the non-suspending comparator, so
                // each comparison repeats it for both hurdles.
                name != null && runBlocking { isBiometricAvailable(name) }

            } != null

            val firstHasEligibleResponse = first.responses.firstOrNull { hurdleresponse ->
                val name = if (hurdleresponse is ExternallyEvaluatedHurdleResponse) hurdleresponse.meta.metaData?.type
                    else hurdleresponse?.hurdleType
                name != null && runBlocking { isBiometricAvailable(name) }

            } != null

            // Arguments are swapped so true sorts before false: first true and second false gives
            // compareValues(false, true) < 0. sortedWith is stable, so ties keep their order.
            compareValues(secondHasEligibleResponse, firstHasEligibleResponse)

        })

    suspend fun isHurdleEligible(hurdle: HurdleElement?): Boolean {

        // Null or any non-Hurdle element counts as eligible.
        if (hurdle !is Hurdle<*>) return true
        val isBiometricAvailable = isBiometricAvailable(hurdle.getTypeName())
        val response = hurdle.validationResponse

        return if (isBiometricAvailable && response != null) {
            // Only a FAILED validation with zero remaining attempts disqualifies.
            !(response.type == "FAILED" && hurdle.metaData.remainingAttempts == 0)
        } else { isBiometricAvailable }
    }

    fun sortHurdleResponse(hurdleResponse: RecordBase): RecordBase {
        if (hurdleResponse is NavigateHurdleResponse) {
            // The same instance is mutated and returned; other RecordBase subtypes pass through
            // unchanged.
            hurdleResponse.hurdles = sortHurdleOptions(hurdleResponse.hurdles)
        }
        return hurdleResponse
    }
}
