/*
 * Adds response encryption to POST JSON requests that carry the X-RESPONSE-ENCRYPTION-ENABLED
 * header. The interceptor wraps the original body together with a freshly generated public key,
 * sends that wrapped body, and decrypts a successful response with the matching private key
 * through HybridCrypto. Non-POST and non-JSON requests have the header removed and are sent
 * without the key wrapping, while POSTs without the header pass through untouched. The time spent
 * before and after the network call is added up and reported through trackLatency, so the server's
 * own time is excluded. Failures that are not network exceptions are reported to analytics and
 * rethrown as ResponseDecryptionException.
 */
package app.network4

import app.crypto4.KeyManager
import app.crypto4.KeyRequest
import app.errors.ResponseDecryptionException
import app.payload.PayloadListener
import app.payload.ResultPayload
import kotlin.text.Charsets
import com.google.gson.Gson
import encryption.HybridCrypto
import java.nio.charset.Charset
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

class ResponseEncryptionInterceptor(
    private val gson: Gson,
    networkAnalyticMangerContract: PayloadListener
) : BaseNetworkInterceptor(networkAnalyticMangerContract) {

    override val interceptorName: String = "ResponseEncryptionInterceptor"

    private fun reportException(originalException: Exception) {
        sendAnalytics(
            action = "NETWORK_CALL_EXCEPTION",
            category = "NETWORK_EXCEPTION",
            payload = ResultPayload(UUID.randomUUID().toString(), buildErrorParams(originalException)),
            forwardFirebaseAnalyticsFlag = false
        )
    }

    override fun doIntercept(chain: Interceptor.Chain): Response {
        val startTime = System.currentTimeMillis()
        try {
            val originalRequest = chain.request()
            // Non-POST requests never get the key wrapping, so the flag header is removed before
            // they are sent.
            if (originalRequest.method != "POST") {
                return chain.proceed(
                    originalRequest.newBuilder()
                        .removeHeader("X-RESPONSE-ENCRYPTION-ENABLED")
                        .build()
                )
            }

            // The header's presence alone opts the request in; its value is never read.
            if (chain.request().header("X-RESPONSE-ENCRYPTION-ENABLED") == null) {
                return chain.proceed(originalRequest)
            }

            val originalBody = chain.request().body
            val contentType = originalBody?.contentType()
            // A body with no content type, or no body at all, is treated as JSON; only an explicit
            // non-JSON type skips encryption.
            if (contentType != null && !contentType.toString().contains("application/json")) {
                return chain.proceed(originalRequest.newBuilder().removeHeader("X-RESPONSE-ENCRYPTION-ENABLED").build())
            }

            // The whole body is buffered in memory as a string so that it can be embedded in
            // KeyRequest beside the public key; a null body becomes null.
            val originalRequestBody = if (originalBody != null) {
                val buffer = Buffer()
                originalBody.writeTo(buffer)
                // Falls back to UTF-8 when the content type is absent or names no charset.
                var charset: Charset? = Charsets.UTF_8
                if (contentType != null) {
                    charset = contentType.charset(charset)
                }
                buffer.readString(charset!!)
            } else {
                null
            }

            // 1. Generate key bundle
            val keyBundle = KeyManager.createKeyBundle()

            // 2. Create secure request
            val secureRequest = KeyRequest(
                keyBundle.publicKey,
                originalRequestBody
            )

            // 3. Serialize the secure request as the new request body
            val newRequestBody = RequestBody.create(
                originalBody?.contentType() ?: "application/json; charset=utf-8".toMediaType(),
                gson.toJson(secureRequest)
            )

            // 4. Build a new request with the secure request body
            val newRequest = originalRequest.newBuilder()
                .method(originalRequest.method, newRequestBody)
                .build()

            // Measures only local work, so the time spent inside chain.proceed is left out of the
            // reported latency.
            val processingTimeBefore = System.currentTimeMillis() - startTime
            var response: Response = chain.proceed(newRequest)
            val processingStartTime = System.currentTimeMillis()
            // Unsuccessful responses, and responses whose body is null or empty, are returned as
            // received without decryption.
            if (response.isSuccessful) {
                val responseBody = response.body
                if (responseBody != null) {
                    // string() consumes the body, so the response must be rebuilt with a new body,
                    // or callers would read an exhausted stream.
                    val responseSecureBody = response.body?.string()
                    if (!responseSecureBody.isNullOrEmpty()) {
                        val string = HybridCrypto.decryptString(
                            responseSecureBody,
                            keyBundle.privateKey
                        )

                        // Headers are copied back onto the rebuilt response, and the new plaintext
                        // body keeps the content type the server sent.
                        val originalResponseTrailers = response.headers
                        val newResponseBody =
                            ResponseBody.create(responseBody.contentType(), string)
                        response = response.newBuilder()
                            .body(newResponseBody)
                            .headers(originalResponseTrailers)
                            .build()
                    }
                }
            }
            val processingTimeAfter = System.currentTimeMillis() - processingStartTime
            // Reports only the encoded path, so query parameters never reach analytics.
            trackLatency(
                processingTimeBefore + processingTimeAfter,
                chain.request().url.encodedPath,
                true
            )
            return response
        } catch (e: Exception) {
            // Network-type exceptions are rethrown unchanged and not reported. Any other
            // exception, such as a decryption failure, is reported and then wrapped, and only its
            // message is carried into the new exception.
            if (!isNetworkException(e)) {
                reportException(e)
                throw ResponseDecryptionException(e.message)
            }
            throw e
        }
    }
}
