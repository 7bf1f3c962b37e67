package network

import app.network7.HostConfig

/**
 * URL and connectivity checks for the network layer.
 */
object NetworkUtils {
    /** True when [url] points at the app's own API host, whose calls carry the session token. */
    fun isPlatformBaseUrl(url: String?): Boolean {
        val base = HostConfig.getBaseUrl()
        return !url.isNullOrEmpty() && base.isNotEmpty() && url.startsWith(base)
    }
}
