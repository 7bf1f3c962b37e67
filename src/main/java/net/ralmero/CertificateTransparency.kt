/*
 * Installs a hostname verifier on an OkHttp builder. It is either the logging default-hostname
 * check alone, or that same check passed as the delegate to a certificate-transparency verifier
 * set up for one host pattern, a result callback and a date provider. The failOpen flag and the
 * ctResult callback reach only the second path.
 */
package net.ralmero

import android.content.Context
import com.pp.certificatetransparency.CTData
import app.date.AppDateProvider
import app.security.CertificateTransparencyHelper
import app.security.CtResultCallback
import okhttp3.OkHttpClient
import javax.net.ssl.SSLSession

object CertificateTransparency {

    fun configure(
        builder: OkHttpClient.Builder,
        logSSLHostVerificationFailedEvent: (String, SSLSession) -> Unit,
        context: Context,
        failOpen: Boolean,
        ctResult: (Int, CTData?, Throwable?) -> Unit,
        enabled: Boolean
    ) {
        // With certificate transparency disabled, the logging default check is still installed, so
        // hostname failures are reported in both cases.
        if (!enabled) {
            builder.hostnameVerifier(
                CertificatePinning.createHostnameVerifier(
                    logSSLHostVerificationFailedEvent
                )
            )
            return
        }

        val delegate =
            CertificatePinning.createHostnameVerifier(
                logSSLHostVerificationFailedEvent
            )

        val ctHelper =
            CertificateTransparencyHelper.certificateTransparencyHostnameVerifier(
                delegate
            ) {
                host("*.service.example")
                enforce(false)
                // failOpen and ctResult are wrapped together in one CtResultCallback, and the date
                // provider is built from the given context.
                ctResultCallback(
                    CtResultCallback(failOpen, ctResult)
                )
                dateProvider(AppDateProvider(context))
            }

        builder.hostnameVerifier(ctHelper)
    }

    // No-op
    fun configureDisabled(builder: OkHttpClient.Builder) {
    }
}
