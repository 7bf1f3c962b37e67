/*
 * Assembles one OkHttpClient in a fixed order. It adds interceptors, a connection pool and TLS
 * versions chosen by API level, then a custom socket factory from API 29. Pinning and the hostname
 * verifier come next unless the build is debug and non-production. Last come a dispatcher with
 * floored limits, an optional listener factory and DnsOrderResolver. A failure while setting the
 * socket factory is logged and reported, and the client is still built.
 */
package net.ralmero

import android.content.Context
import com.pp.certificatetransparency.CTData
import android.os.Build
import app.util.AppLogger
import okhttp3.ConnectionPool
import okhttp3.ConnectionSpec
import okhttp3.Dispatcher
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object TlsClientFactory {

    /**
     * A null KeyStore loads the platform's default trust store. The check throws
     * IllegalStateException unless exactly one X509TrustManager results, and createClient catches
     * that exception.
     */
    private fun defaultTrustManager(): X509TrustManager {
        val factory =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)

        val trustManagers = factory.trustManagers

        check(trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
            "Unexpected default trust managers:${trustManagers.contentToString()}"
        }
        return trustManagers[0] as X509TrustManager
    }

    fun createClient(
        maxIdleConnections: Int,
        interceptors: ArrayList<Interceptor>,
        networkInterceptors: ArrayList<Interceptor>,
        patternToPinMap: Map<String, Array<String>>,
        keepAliveDuration: Long,
        environmentType: String,
        maxRequestsPerHost: Int?,
        maxRequests: Int?,
        ipvMode: IpVersionMode,
        logSSLHostVerificationFailedEvent: (String, SSLSession) -> Unit,
        isDebug: Boolean,
        buildType: String,
        context: Context,
        logExceptionWhileConnection: (String, Map<String, String>) -> Unit,
        failOpen: Boolean,
        ctEnabled: Boolean,
        ctResult: (Int, CTData?, Throwable?) -> Unit,
        eventListenerFactory: EventListener.Factory?
        ): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // Interceptors are registered in list order, which is the order OkHttp runs them in.
        interceptors.forEach {
            builder.addInterceptor(it)
        }

        networkInterceptors.forEach {
            builder.addNetworkInterceptor(it)
        }

        // keepAliveDuration is read as seconds; for example, 5 and 300 keep up to five idle
        // connections for five minutes each.
        builder.connectionPool(
            ConnectionPool(
                maxIdleConnections,
                keepAliveDuration,
                TimeUnit.SECONDS
            )
        )

        // The list holds a single TLS spec and no cleartext spec: TLS 1.2 only below API 29, and
        // TLS 1.3 or 1.2 from API 29.
        builder.connectionSpecs(
            listOf(
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build()
                }
                else {
                    ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2)
                        .build()
                }
            )
        )

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            // SSL PINNING
            try {
                // OkHttp's sslSocketFactory overload takes the trust manager alongside the
                // factory. Below API 29 this block is skipped and the default factory stays.
                val trustManager = defaultTrustManager()
                val sslSocketFactory = DbSamplingConfig(trustManager)
                builder.sslSocketFactory(sslSocketFactory, trustManager)
            } catch (e: Exception) {
                AppLogger.logMessage {
                    "SSL PINNING exception: ${e.message}"
                }
                AppLogger.logException(e)
                // The failure is reported under EXCEPTION_WHILE_SETTING_SSL_FACTORY with the
                // localized message, or "NONE" when that message is null.
                val analyticsMap: MutableMap<String, String> = HashMap()
                analyticsMap["exception"] = e.localizedMessage ?: "NONE"
                logExceptionWhileConnection(
                    "EXCEPTION_WHILE_SETTING_SSL_FACTORY",
                    analyticsMap
                )
                // NOT USING CONNECTION SPEC IF ANY EXCEPTION OCCURS
                ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build()
            }
        }

        AppLogger.logMessage {
            "ENV_TYPE: $environmentType, isDebug: $isDebug"
        }

        // Pinning and the hostname verifier are skipped only for debug non-production builds:
        // "staging" with isDebug true skips them, while "staging" with false applies them.
        if (environmentType == "production" || !isDebug) {
            AppLogger.logMessage { " CERTIFICATE PINNING ENABLED" }
            builder.certificatePinner(
                CertificatePinning.buildCertificatePinner(
                    patternToPinMap
                )
            )

            CertificateTransparency.configure(
                builder,
                logSSLHostVerificationFailedEvent,
                context, failOpen, ctResult, ctEnabled
            )
        }

        // Hook for automation-test builds; the compared build types are fixed at compile time
        if ("automationtest" == "release" && "automationtest" == buildType) {
            CertificateTransparency.configureDisabled(builder)
        }

        val dispatcher = Dispatcher()

        // Both limits act as floors: null or anything below 5 becomes 5, while 8 stays 8.
        if (maxRequestsPerHost != null && maxRequestsPerHost >= 5) {
            dispatcher.maxRequestsPerHost = maxRequestsPerHost
        } else {
            dispatcher.maxRequestsPerHost = 5
        }

        // In the same way, null or anything below 64 becomes 64, while 100 stays 100.
        if (maxRequests != null && maxRequests >= 64) {
            dispatcher.maxRequests = maxRequests
        } else {
            dispatcher.maxRequests = 64
        }

        AppLogger.logMessage {
            dispatcher.queuedCallsCount()
            dispatcher.runningCallsCount()
        }

        // Without a factory, the builder keeps its default event listener.
        eventListenerFactory?.let {
            builder.eventListenerFactory(it)
        }

        builder.dispatcher(dispatcher)

        // Host lookups go through DnsOrderResolver, so ipvMode controls the order and filtering of
        // addresses.
        builder.dns(DnsOrderResolver(ipvMode))

        return builder.build()
    }
}
