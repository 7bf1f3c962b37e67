package app.webview3

import webbridge.BridgeConfig
import webview.EldeRioDao

class WebViewAllowlist
    (private val eldeRioDao: EldeRioDao) {

    private val productIds = listOf("SB", "WEALTH_DESK")

    private val allowedConfigs = listOf(
        BridgeConfig(
            applicationId = "SB",
            baseUrl = "payments.example",
            blacklistedUrl = emptyList(),
            supportedBridgeIntents = listOf()
        ),
        BridgeConfig(
            applicationId = "SB",
            baseUrl = "brokerage.example",
            blacklistedUrl = emptyList(),
            supportedBridgeIntents = listOf()
        ),
        BridgeConfig(
            applicationId = "WEALTH_DESK",
            baseUrl = "advisory.example",
            blacklistedUrl = emptyList(),
            supportedBridgeIntents = listOf("login",
                "faqs",
                "help",
                "viewticket",
                "addFunds",
                "kyc",
                "download",
                "sendEvent",
                "authorizeSellOrders",
                "openExternalUrl")
        )
    )

    // Built-in configs are added only for products that have none stored
    suspend fun loadAllowedConfigs(): List<BridgeConfig> {
        val dbConfigs = eldeRioDao.getAll()
        val missingProductIds = productIds.filter { id -> dbConfigs.none { it.applicationId == id } }
        val missingConfigs = allowedConfigs.filter { it.applicationId in missingProductIds }
        return dbConfigs + missingConfigs
    }
}
