package app.network3

import androidx.core.util.a_2
import okhttp3.Interceptor
import transparency.CtResult

/**
 * Holds pin lists keyed by pattern string, three interceptor lists, and separate idle-connection
 * caps for high, normal and low priority calls.
 */
data class OkHttpClientConfiguration(
        val patternToPins: Map<String, List<String>>,
        val preInterceptors: List<Interceptor>,
        val postInterceptors: List<Interceptor>,
        val networkInterceptors: List<Interceptor>,
        val ctResult: CtResult,
        val crashlyticsLogger: a_2,
        val maxIdleConnectionsForHighPriorityCalls: Int,
        val maxIdleConnectionsForNormalPriorityCalls: Int,
        val maxIdleConnectionsForLowPriorityCalls: Int
)
