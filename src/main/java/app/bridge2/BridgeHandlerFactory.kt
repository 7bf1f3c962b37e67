/*
 * Wraps the given key-to-handler map in a BridgeHandlerRegistry; the class is open for
 * subclassing.
 */
package app.bridge2

import app.webview.BridgeHandlerRegistry
import app.webview.bridge.EldeRioBridgeHandler

open class BridgeHandlerFactory {
    fun createBridgeHandlers(bridgeHandlerMap:Map<WebViewBridgeHandlerKey,EldeRioBridgeHandler>):BridgeHandlerRegistry{
        return BridgeHandlerRegistry(bridgeHandlerMap)
    }
}
