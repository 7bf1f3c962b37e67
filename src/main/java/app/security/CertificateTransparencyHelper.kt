package app.security

import app.date.AppDateProvider
import com.pp.certificatetransparency.CTData
import java.security.cert.X509Certificate
import java.util.Date
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

/**
 * Certificate transparency on top of a hostname verifier: for the configured hosts the leaf
 * certificate must be valid now and carry embedded signed certificate timestamps. Other hosts
 * only go through the delegate.
 */
object CertificateTransparencyHelper {
    const val VERIFIED = 0
    const val FAILED = 1

    /** The X.509 extension that carries embedded signed certificate timestamps. */
    private const val SCT_EXTENSION_OID = "1.3.6.1.4.1.11129.2.4.2"

    fun certificateTransparencyHostnameVerifier(delegate: HostnameVerifier, init: Builder.() -> Unit): HostnameVerifier =
        Builder(delegate).apply(init).build()

    class Builder(private val delegate: HostnameVerifier) {
        private val hosts = mutableListOf<String>()
        private var enforce = true
        private var callback: CtResultCallback? = null
        private var dateProvider: AppDateProvider? = null

        /** A host name, or "*.domain" for any one label in front of domain. */
        fun host(pattern: String) {
            hosts += pattern
        }

        /** With enforce off a failed check is reported but never blocks the connection. */
        fun enforce(enforce: Boolean) {
            this.enforce = enforce
        }

        fun ctResultCallback(callback: CtResultCallback) {
            this.callback = callback
        }

        fun dateProvider(dateProvider: AppDateProvider) {
            this.dateProvider = dateProvider
        }

        fun build(): HostnameVerifier = HostnameVerifier { host, session ->
            delegate.verify(host, session) && (!hosts.any { matches(it, host) } || check(host, session))
        }

        private fun matches(pattern: String, host: String): Boolean =
            if (pattern.startsWith("*.")) {
                host.endsWith(pattern.substring(1)) && !host.removeSuffix(pattern.substring(1)).contains('.')
            } else {
                pattern.equals(host, ignoreCase = true)
            }

        private fun check(host: String, session: SSLSession): Boolean {
            var data: CTData? = null
            val error = try {
                val leaf = session.peerCertificates.first() as X509Certificate
                leaf.checkValidity(Date(dateProvider?.now() ?: System.currentTimeMillis()))
                data = CTData(host, if (leaf.getExtensionValue(SCT_EXTENSION_OID) == null) 0 else 1)
                null
            } catch (e: Exception) {
                e
            }
            val status = if (error == null && data!!.sctCount > 0) VERIFIED else FAILED
            val allowed = callback?.onResult(status, data, error) ?: (status == VERIFIED)
            return allowed || !enforce
        }
    }
}
