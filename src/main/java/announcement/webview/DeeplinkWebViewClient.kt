package announcement.webview

import android.webkit.JavascriptInterface
import com.valdano.veldevia.common.ui.webview.handler.WebViewHandler

/**
 * The JavaScript bridge of an announcement page: the page calls openDeeplink to leave the popup
 * for a screen of the app.
 */
class DeeplinkWebViewClient(private val onNavigateDeeplink: (String) -> Unit) : WebViewHandler {

    override fun getHandlerName(): String = "DeeplinkHandler"

    @JavascriptInterface
    fun openDeeplink(deeplink: String) {
        onNavigateDeeplink(deeplink)
    }
}
