/*
 * Decides whether a URL may be gauged. Its host must match an allowed domain and its path must
 * contain no blocked endpoint. Both lists come from PerfConfigStore.
 */
package app.melvolin

import app.logging.DebugLogger
import com.valdano.perf.config.PerfConfigStore
import java.net.URI

object UrlFilter {

    /**
     * Loaded lazily once, so later config changes are not seen; an empty set rejects every URL
     * with a host.
     */
    private val allowedDomains: Set<String> by lazy {
        PerfConfigStore.whitelistedHosts
    }

    private val blockedEndpoints: Set<String> by lazy {
        // The ingest path is always blocked, in addition to the configured endpoints.
        PerfConfigStore.blacklistedEndpoints.plus("/apis/garfield/v1/app/ingest")
    }

    private fun matchesAllowedDomain(uri: URI): Boolean {
        // Urls without a host are not filtered by domain.
        val host = uri.host ?: return true
        for (domain in allowedDomains) {
            DebugLogger.log { "allowListedDomain: $domain " }
            // With domain example.com, the hosts example.com and api.example.com match, but
            // badexample.com does not because of the leading dot.
            if (host == domain || host.endsWith(".$domain")) return true
        }
        return false
    }

    private fun isPathAllowed(uri: URI): Boolean {
        for (endpoint in blockedEndpoints) {
            DebugLogger.log { "blackListedEndPoint: $endpoint "  }
            // A substring match, so an endpoint blocks any path containing it anywhere.
            if (uri.path.contains(endpoint)) return false
        }
        return true
    }

    fun isAllowed(uri: URI): Boolean {
        return matchesAllowedDomain(uri) && isPathAllowed(uri)
    }
}
