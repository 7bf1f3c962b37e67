package app.bridge2

import app.webview.BridgeHandlerRegistry

/**
 * Each call builds a new registry from the given map; nothing is cached or reused.
 */
open class BridgeHandlerFactory {
    fun createBridgeHandlers(bridgeHandlerMap:Map<String,Any>):BridgeHandlerRegistry{
        return BridgeHandlerRegistry(bridgeHandlerMap)
    }
}
