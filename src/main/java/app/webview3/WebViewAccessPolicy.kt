package app.webview3

import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.withContext
import app.thread.TaskExecutor
import webbridge.BridgeConfig
import webview.EldeRioDao

class WebViewAccessPolicy(
    private val eldeRioDao: EldeRioDao,
    private val webViewConfigProvider: WebViewAllowlist
) {
    private var allowedConfigs: List<BridgeConfig> = emptyList()
    private val configsByHost = ConcurrentHashMap<String, BridgeConfig>()

    suspend fun isUrlAllowed(url: String): Boolean {
        val host = extractHost(url)
        if (configsByHost[host] != null) return true
        if (allowedConfigs.isEmpty()) {
            allowedConfigs = loadConfigs()
        }
        allowedConfigs.forEach { config ->
            if (matchesDomain(host, config.baseUrl) &&
                !config.blacklistedUrl.contains(host)
            ) {
                configsByHost[host] = config // cache it
                return true
            }
        }
        return false
    }

    // Compares labels from the top-level domain down, so the allowed domain must be a suffix of the domain
    private fun matchesDomain(domain: String, allowedDomain: String): Boolean {
        val domainParts = domain.split(".").reversed()
        val allowedParts = allowedDomain.split(".").reversed()

        allowedParts.forEachIndexed { index, part ->
            if (domainParts.size <= index) return false
            if (part != domainParts[index]) return false
        }

        return true
    }

    fun isIntentAllowed(intent: String, webViewUrl: String): Boolean {
        val currentHost = extractHost(webViewUrl)
        val config = configsByHost[currentHost]
        return config?.supportedBridgeIntents?.contains(intent) == true
    }

    fun isRedirectAllowed(redirectUrl: String, webViewUrl: String): Boolean {
        val redirectHost = extractHost(redirectUrl)
        val webViewHost = extractHost(webViewUrl)

        return  matchesDomain(redirectHost, webViewHost) &&
                configsByHost[extractHost(webViewUrl)]?.blacklistedUrl?.contains(redirectHost) != true
    }

    private fun extractHost(url: String): String = URL(url).host

    private suspend fun loadConfigs(): List<BridgeConfig> = webViewConfigProvider.loadAllowedConfigs()

    suspend fun saveConfigs(configs: List<BridgeConfig>): Unit = withContext(TaskExecutor.ioContext) { eldeRioDao.insertAll(configs); allowedConfigs = emptyList(); configsByHost.clear() }
}
