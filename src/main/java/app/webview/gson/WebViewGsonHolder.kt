package app.webview.gson

import app.bridge.BaseBridgeIntent
import app.webview.BridgeHandlerRegistry
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valdano.veldevia.webview.contract.adapter.EldeRioIntentAdapter

/**
 * Each holder builds its own Gson, with EldeRioIntentAdapter bound to the registry given
 * here.
 */
class WebViewGsonHolder(webViewManager: BridgeHandlerRegistry) {
    val gson: Gson =
        GsonBuilder()
            .registerTypeAdapter(BaseBridgeIntent::class.java, EldeRioIntentAdapter(webViewManager))
            .create()
}
