package app.webview

import app.bridge2.WebViewBridgeHandlerKey
import kotlin.reflect.KClass

/**
 * Maps each bridge handler key's intent to its handler object and implementing class.
 */
class BridgeHandlerRegistry(bridgeHandlerMap: Map<WebViewBridgeHandlerKey, Any>) {

    val handlerMap: Map<String, Pair<Any, KClass<*>>> = bridgeHandlerMap.entries.associate {
        it.key.intent().identifier() to Pair(it.value, it.key.implementingClass().kotlin)
    }
}
