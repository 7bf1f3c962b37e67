/*
 * Exposes one method, callable from page JavaScript under the name "JsHandler", that sets a flag
 * named by a link string to true in the flag store.
 */
package com.valdano.veldevia.accounts.help.handler

import android.util.Base64
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.valdano.veldevia.common.ui.webview.handler.BaseJsHandler
import app.flags.FlagStore

class DeeplinkJsHandler(private val jsHandler: FlagStore, gson: Gson) :
    BaseJsHandler(jsHandler, gson) {

    override fun getHandlerName(): String {
        return "JsHandler"
    }

    // this function is used for navigation
    @JavascriptInterface
    fun navigateDeeplink(deeplink: String, type: Boolean) {
        // When type is true, the link arrives Base64-encoded and is decoded with the default
        // charset; otherwise it is used as given.
        val decodedDeeplink = if (type) {
            val decoded = Base64.decode(deeplink, Base64.DEFAULT)
            String(decoded)
        } else {
            deeplink
        }
        jsHandler.setFlag(decodedDeeplink, true)
    }
}
