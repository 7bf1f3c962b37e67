/*
 * Declares an HTTP sender that reports whether it works for a given Context and what its timeout
 * is. Requests go through the suspending send, which takes a method, a URL, an optional body and
 * auth and retry flags, and may return null instead of a response.
 */
package app.notify

import android.content.Context

interface NetworkClient {

    fun getTimeoutMillis(): Long

    suspend fun send(
        context: Context,
        method: HttpMethod,
        url: String,
        body: Any?,
        requireAuth: Boolean,
        shouldRetry: Boolean
    ): NetworkResponse?

    fun isSupported(context: Context): Boolean

    data class NetworkResponse(
        val isSuccess: Boolean = false,
        val response: String?,
        val httpCode: Int
    )

    enum class HttpMethod(private val type: String) {
        GET("GET"),
        PUT("PUT"),
        DELETE("DELETE"),
        POST("POST")
    }
}
