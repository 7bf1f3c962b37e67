/*
 * Immutable OkHttp client settings: pins keyed by pattern, three interceptor lists, two callbacks
 * and idle-connection limits per call priority.
 */
package app.network3

import androidx.core.util.Consumer
import com.pp.certificatetransparency.CTData
import okhttp3.Interceptor

data class HttpClientConfiguration(
        val patternToPins: Map<String, Array<String>>,
        val preInterceptors: List<Interceptor>,
        val postInterceptors: List<Interceptor>,
        val networkInterceptors: List<Interceptor>,
        val ctResult: (Int, CTData?, Throwable?) -> Unit,
        val crashlyticsLogger: Consumer<Exception>,
        val maxIdleConnectionsForHighPriorityCalls: Int,
        val maxIdleConnectionsForNormalPriorityCalls: Int,
        val maxIdleConnectionsForLowPriorityCalls: Int
)
