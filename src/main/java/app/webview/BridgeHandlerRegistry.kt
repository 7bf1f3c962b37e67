package app.webview

import app.bridge2.WebViewBridgeHandlerKey
import app.webview.bridge.EldeRioBridgeHandler
import kotlin.reflect.KClass

/**
 * Maps each bridge handler key's intent to its handler object and implementing class.
 */
class BridgeHandlerRegistry(bridgeHandlerMap: Map<WebViewBridgeHandlerKey, EldeRioBridgeHandler>) {

    val handlerMap: Map<String, Pair<EldeRioBridgeHandler, KClass<*>>> = bridgeHandlerMap.entries.associate {
        it.key.intent().value to Pair(it.value, it.key.implementingClass().kotlin)
    }
}
