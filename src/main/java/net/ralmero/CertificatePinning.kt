/*
 * Builds OkHttp certificate pins from a map of patterns to pins, and wraps the platform's default
 * hostname check in a HostnameVerifier that reports each failed check through a caller-supplied
 * callback.
 */
package net.ralmero

import okhttp3.CertificatePinner
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

object CertificatePinning{
    /**
     * Returns the default verifier's verdict unchanged; the callback runs only when that verdict
     * is false, just before false is returned.
     */
    private fun verifyHostname(
        logSSLHostVerificationFailedEvent: (String, SSLSession) -> Unit,
        hostname: String,
        session: SSLSession
    ): Boolean {
        val hostNameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
        val result: Boolean = hostNameVerifier.verify(hostname, session)
        if (!result) {
            logSSLHostVerificationFailedEvent(hostname, session)
            return false
        }
        return true
    }

    fun buildCertificatePinner(patternToPinMap: Map<String, Array<String>>): CertificatePinner {
        val builder = CertificatePinner.Builder()
        // Each pin in a pattern's array is added separately, so a pattern with two pins accepts
        // either one; an empty array adds nothing for its pattern.
        for ((key, value) in patternToPinMap) {
            value.forEach { pin ->
                builder.add(key, pin)
            }
        }
        return builder.build()
    }

    fun createHostnameVerifier(logSSLHostVerificationFailedEvent: (String, SSLSession) -> Unit): HostnameVerifier = HostnameVerifier { hostname, session ->
        verifyHostname(
            logSSLHostVerificationFailedEvent,
            hostname,
            session
        )
    }
}
