package webview

import webbridge.BridgeConfig

interface EldeRioDao {
    suspend fun getAll(): List<BridgeConfig>

    /**
     * Runs synchronously, unlike getAll, which suspends.
     */
    fun insertAll(list: List<BridgeConfig>)
}
