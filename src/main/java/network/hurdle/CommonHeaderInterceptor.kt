/*
 * Adds JSON content headers and identity headers to each outgoing OkHttp request when a
 * SessionDataSource is present, then sends the rebuilt copy down the chain. Header values come
 * from NetworkPreferences and the session source, and null or empty values are skipped. The time
 * spent building headers is reported through trackLatency before the call proceeds. Any exception,
 * including one thrown by chain.proceed, goes through wrapException. Exceptions that
 * isNetworkException accepts are rethrown unchanged, and all others are reported to analytics and
 * wrapped.
 */
package network.hurdle

import android.text.TextUtils
import app.errors.WrappedIOException
import app.ipc.messages.SessionDataSource
import app.network3.NetworkPreferences
import app.network4.BaseNetworkInterceptor
import app.payload.PayloadListener
import app.payload.ResultPayload
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.UUID

class CommonHeaderInterceptor(
    private val config: SessionDataSource?,
    networkAnalyticManger: PayloadListener,
    private val headerHolder: NetworkPreferences
) : BaseNetworkInterceptor(networkAnalyticManger) {

    override fun doIntercept(chain: Interceptor.Chain): Response {
        try {
            val startTime = System.currentTimeMillis()

            val originalRequest = chain.request()
            val requestBuilder = originalRequest.newBuilder()

            // When config is null this block is skipped, so the copy that is sent carries no added
            // headers.
            config?.let { configSource ->
                requestBuilder.apply {
                    addHeader("Content-Type", "application/json; charset=utf-8")
                    addHeader("accept", "application/json")

                    addSourceTypeHeader(this)
                    // The map's values are nullable on purpose: addHeaders drops null or empty
                    // values, so a missing preference leaves its header out instead of sending an
                    // empty one.
                    val headers = buildMap<String, String?> {
                        put("X-SOURCE-PLATFORM", headerHolder.getPlatform())
                        put("X-SOURCE-VERSION", headerHolder.getVersion())
                        put("X-APP-ID", headerHolder.getAppId())
                        put("X-Device-Fingerprint", configSource.sessionToken)
                        put("X-SOURCE-LOCALE", configSource.deviceId)
                        put("X-MERCHANT-ID", headerHolder.getMerchantId())
                    }

                    addHeaders(this, headers)

                    // Location headers are sent only when both values are present
                    val userId = configSource.userId
                    val channel = configSource.channel

                    // For example, userId "A" with channel "B" adds X-SET-LOCATION-ID: B and
                    // X-LOCATION-ID: A. When both are "A", only X-LOCATION-ID: A is added. When
                    // either is empty, neither header is added.
                    if (!userId.isNullOrEmpty() && !channel.isNullOrEmpty()) {
                        if (userId != channel) {
                            addHeader("X-SET-LOCATION-ID", channel)
                        }
                        addHeader("X-LOCATION-ID", userId)
                    }
                }
            }

            val endTime = System.currentTimeMillis()
            // endTime is taken before proceed, so this duration covers only header building and
            // not the network call.
            trackLatency(endTime - startTime, chain.request().url.encodedPath, true)

            // proceed sits inside the try, so failures during the call itself also pass through
            // wrapException.
            return chain.proceed(requestBuilder.build())

        } catch (e: Exception) {
            throw wrapException(e)
        }
    }

    /**
     * addHeader appends rather than replaces, so a key already present on the request ends up with
     * a second value.
     */
    private fun addHeaders(requestBuilder: Request.Builder, headers: Map<String, String?>) {
        headers.entries.forEach { (key, value) ->
            value?.takeIf { it.isNotEmpty() }?.let {
                requestBuilder.addHeader(key, it)
            }
        }
    }

    private fun addSourceTypeHeader(requestBuilder: Request.Builder) {
        if (!TextUtils.isEmpty(headerHolder.getSource())) {
            requestBuilder.addHeader("X-SOURCE-TYPE", headerHolder.getSource())
        }
    }

    private fun wrapException(e: Exception): Exception {
        return when {
            !isNetworkException(e) -> {
                reportNetworkException(e)
                WrappedIOException(e)
            }
            else -> e
        }
    }

    /**
     * Each report gets a fresh random UUID as its payload id.
     */
    private fun reportNetworkException(e: Exception) {
        sendAnalytics("NETWORK_EXCEPTION", "NETWORK_CALL_EXCEPTION",
            ResultPayload(UUID.randomUUID().toString(), buildErrorParams(e)), false)
    }

    override val interceptorName: String get() {
        return "CommonHeaderInterceptor"
    }
}
