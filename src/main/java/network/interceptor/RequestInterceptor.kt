/*
 * Provides an OkHttp interceptor created through a nested Builder; intercept hands each request
 * down the chain unchanged and returns the chain's response as is.
 */
package network.interceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class RequestInterceptor private constructor(builder: Builder) : Interceptor {

    class Builder(private val context: Context) {

        fun withLogging(enabled: Boolean) = apply {

        }

        fun build(): RequestInterceptor {
            return RequestInterceptor(this)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
