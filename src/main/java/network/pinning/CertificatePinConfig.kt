/*
 * Builds the HTTP client configuration. Two host patterns are pinned to one shared array of three
 * SHA-256 pins, and the common-header interceptor runs before requests. A pass-through interceptor
 * is the only network interceptor, and logging and certificate-transparency callbacks go to
 * private methods. The idle-connection limits for high, normal and low priority calls come from
 * HostConfig.
 */
package network.pinning

import analytics.EventTracker
import app.network3.HttpClientConfiguration
import app.network7.HostConfig
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.pp.certificatetransparency.CTData
import network.hurdle.CommonHeaderInterceptor
import okhttp3.Interceptor
import okhttp3.Response

class CertificatePinConfig(
    private val chuckerInterceptor: ChuckerInterceptor,
    private val commonHeaderInterceptor: CommonHeaderInterceptor,
) {
    /**
     * Passed in as the configuration's exception logger, so client exceptions reach the
     * EventTracker logger.
     */
    private fun logException(e: Exception) {
        EventTracker.getLogger().log(e)
    }
    private fun onCTResult(status: Int, data: CTData?, exception: Throwable?) {
    }
    private class PassthroughInterceptor: Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
    }
    fun buildConfig(): HttpClientConfiguration {
        // Both host entries reference this one array, so editing it changes the pins of both
        // hosts.
        val pinArray = arrayOf(
            "sha256/dheU4yPj8WtwUzhe+HpAo2ldXhAiWxwpye8Ttkll+/I=","sha256/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=","sha256/Ko8tivDrEjiY90yGasP6ZpBU4jwXvHqVvQI0GS3GNdA="
        )
        return HttpClientConfiguration(
            patternToPins = mapOf(
                Pair("invest.example",pinArray),Pair("payments.example",pinArray)
            ),
            preInterceptors = listOf(commonHeaderInterceptor),
            postInterceptors = emptyList(),
            crashlyticsLogger = ::logException,
            ctResult = ::onCTResult,
            maxIdleConnectionsForHighPriorityCalls = HostConfig.envPrimary,
            maxIdleConnectionsForNormalPriorityCalls = HostConfig.envSecondary,
            maxIdleConnectionsForLowPriorityCalls = HostConfig.envDefault,
            networkInterceptors = listOf(PassthroughInterceptor()),
        )
    }
}
