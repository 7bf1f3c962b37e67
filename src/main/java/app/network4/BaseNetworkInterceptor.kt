/*
 * Base for OkHttp interceptors that adds analytics helpers. intercept hands the chain straight to
 * the subclass's doIntercept, and subclasses report their timing through trackLatency and their
 * failures through buildErrorParams and sendAnalytics. sendAnalytics stamps every payload with
 * local IPv4 and IPv6 addresses before passing it to the PayloadListener, and swallows any
 * Exception so that reporting cannot fail the call. Debug logging depends on a private flag that
 * starts false.
 */
package app.network4

import app.errors.NetworkException
import app.errors.Progress
import app.errors.ResponseDecryptionException
import app.errors.WrappedIOException
import app.payload.PayloadListener
import app.payload.ResultPayload
import app.payload.ServiceNameResolver
import java.net.NetworkInterface
import java.util.Collections
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

abstract class BaseNetworkInterceptor(
    private val networkAnalyticMangerContract: PayloadListener
) : Interceptor {

    val tag: String = "BaseNetworkInterceptor"

    abstract val interceptorName: String

    abstract fun doIntercept(chain: Interceptor.Chain): Response

    override fun intercept(chain: Interceptor.Chain): Response = doIntercept(chain)

    fun sendAnalytics(
        category: String,
        action: String,
        payload: ResultPayload?,
        forwardFirebaseAnalyticsFlag: Boolean
    ) {
        try {
            payload?.values?.forEach { (key, value) ->
                // The per-entry message is built but not emitted
                tag
                "NETWORK CALL FAILURE ISSUE $key : $value"
            }
            logDebug { "NETWORK CALL FAILURE ISSUE Map data ends $category, $action " }

            // A null payload, or one whose values map is null, is replaced by a fresh
            // ResultPayload with a random UUID and an empty map, so the !! below does not meet a
            // null map.
            val safePayload = payload
                ?.takeIf { it.values != null }
                ?: ResultPayload(UUID.randomUUID().toString(), hashMapOf<String, Any>())

            val map = safePayload.values!!
            // The IP entries go into the payload's own map, so a payload the caller passed in also
            // gains the ip and ip4 keys.
            map["ip"] = getLocalIpAddress(false)
            map["ip4"] = getLocalIpAddress(true)

            networkAnalyticMangerContract.onPayload(
                action,
                category,
                safePayload,
                forwardFirebaseAnalyticsFlag
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Builds a new map for one interceptor's local time on a URL, adds the service name resolved
     * from that URL, and sends it as NETWORK_CALL / NETWORK_INTERCEPTOR_TIME without forwarding it
     * to Firebase.
     */
    fun trackLatency(latency: Long, url: String, enableInterceptor: Boolean) {
        val map = hashMapOf<String, Any>()
        map["interceptor"] = interceptorName
        map["interceptorLatency"] = latency
        map["url"] = url
        map["enabled"] = enableInterceptor
        map["service_name"] = ServiceNameResolver.serviceNameFor(url)

        logDebug {
            "INTERCEPTOR_LATENCY : ${latency}, name: ${this::class.simpleName}, url: $url} "
        }
        sendAnalytics(
            category = "NETWORK_CALL",
            action = "NETWORK_INTERCEPTOR_TIME",
            payload = ResultPayload(UUID.randomUUID().toString(), map),
            forwardFirebaseAnalyticsFlag = false
        )
    }

    /**
     * Uses "None" when the exception has no message, and the simple name when canonicalName is
     * null, as it is for anonymous or local classes.
     */
    fun buildErrorParams(e: Exception): HashMap<String, Any> {
        val errorMap = hashMapOf<String, Any>()
        errorMap["interceptor"] = interceptorName
        errorMap["errorMessage"] = e.message ?: "None"
        errorMap["exception"] = e.javaClass.canonicalName ?: e.javaClass.simpleName
        return errorMap
    }

    /**
     * ResponseEncryptionInterceptor rethrows exceptions of these types unchanged, and reports and
     * wraps any other exception.
     */
    fun isNetworkException(e: Exception): Boolean {
        return e is NetworkException ||
                e is Progress ||
                e is WrappedIOException ||
                e is ResponseDecryptionException
    }

    /**
     * Walks every interface and address, skips loopback addresses and returns the first match. An
     * address counts as IPv4 when it contains no colon. IPv6 results lose any zone suffix from %
     * onward and are upper-cased, so fe80::1%wlan0 becomes FE80::1. Returns an empty string when
     * nothing matches or when enumeration throws.
     */
    private fun getLocalIpAddress(ipv4: Boolean): String {
        try {
            Collections.list(NetworkInterface.getNetworkInterfaces()).forEach { networkInterface ->
                Collections.list(networkInterface.inetAddresses).forEach { inputAddress ->
                    if (!inputAddress.isLoopbackAddress) {
                        val sAddr = inputAddress.hostAddress
                        val isIPv4 = sAddr.indexOf(':') < 0
                        if (ipv4) {
                            if (isIPv4) return sAddr
                        } else {
                            if (!isIPv4) {
                                val suffixPos = sAddr.indexOf('%')
                                return if (suffixPos < 0) sAddr.uppercase() else sAddr.substring(0, suffixPos)
                                    .uppercase()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * While this is false, logDebug never invokes its lambda, so the message string is never
     * built.
     */
    private var loggingEnabled = false

    fun logDebug(message: () -> String) {
        if (loggingEnabled) {
            message()
        }
    }
}
