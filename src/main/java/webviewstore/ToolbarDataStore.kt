package webviewstore

import android.webkit.WebResourceRequest
import android.webkit.WebView
import webview.JsHandler

/**
 * The client of help pages shown under the app's title bar: web links stay in the page, any other
 * scheme (tel:, mailto:, a store or app link) is handed to the screen to open outside.
 */
class ToolbarDataStore(private val jsHandler: JsHandler) : DataStore() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val uri = request?.url ?: return false
        if (uri.scheme == "http" || uri.scheme == "https") return false
        jsHandler.openLink(uri, true)
        return true
    }
}
