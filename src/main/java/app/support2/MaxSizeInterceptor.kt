/*
 * Enforces a per-request response size limit taken from a Max-Size request header. The header is
 * stripped before the request goes out; if it holds a number, the response body is rewrapped in a
 * LimitedInputStream, so reading past that many bytes throws.
 */
package app.support2

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.buffer
import okio.source

class MaxSizeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var response: Response
        val request = chain.request()
        response = chain.proceed(request.newBuilder().apply { removeHeader("Max-Size") }.build())
        val body = response.body
        // A missing or non-numeric header leaves the response untouched.
        request.headers(maxSizeHeaderName).firstOrNull()?.toLongOrNull()?.let { maxSize ->
            // Wrap the body so that reading more than maxSize bytes fails
            response = response.newBuilder().body(
                    LimitedInputStream(body!!.byteStream(), maxSize).source().buffer()
                            .asResponseBody(body.contentType(), body.contentLength())
            ).build()
        }
        return response
    }

    companion object {
        private const val maxSizeHeaderName = "Max-Size"
    }
}
