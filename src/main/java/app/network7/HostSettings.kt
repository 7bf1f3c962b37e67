package app.network7

import android.content.Context
import java.util.HashMap

/**
 * HostConfig's host source: the API host (host or host:port) comes from the system property
 * [HOST_PROPERTY], read when HostConfig.init runs, so runs and tests can point the app at a
 * backend on this machine. Without it the production name [DEFAULT_HOST] is used.
 */
class HostSettings(private val context: Context) : HostConfig.ConfigSource {

    /** Group 1 holds the API host options HostConfig picks from; groups 2 and 3 are unused. */
    override fun getHostGroups(): HashMap<*, *> {
        val host = System.getProperty(HOST_PROPERTY) ?: DEFAULT_HOST
        return hashMapOf(1 to arrayOf(host, host), 2 to emptyArray<String>(), 3 to emptyArray<String>())
    }

    override fun getContext(): Context = context

    companion object {
        const val HOST_PROPERTY = "veldevia.api.host"
        const val DEFAULT_HOST = "api.service.example"

        /**
         * A base URL a caller names outright, as runs and tests reach it: when [HOST_PROPERTY] is
         * set, one on an app API host (a ".example" name) goes to that host instead, keeping its
         * path; otherwise, and for any other host, it is returned unchanged.
         */
        @JvmStatic
        fun resolve(baseUrl: String?): String? {
            val host = System.getProperty(HOST_PROPERTY) ?: return baseUrl
            val uri = runCatching { java.net.URI(baseUrl ?: return baseUrl) }.getOrNull() ?: return baseUrl
            return if (uri.host?.endsWith(".example") == true) "https://" + host + (uri.rawPath ?: "") else baseUrl
        }
    }
}
