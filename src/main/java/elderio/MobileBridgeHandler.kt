package elderio

import android.webkit.JavascriptInterface
import com.valdano.veldevia.common.ui.webview.handler.WebViewHandler
import com.valdano.veldevia.webview.viewModel.EldeRioViewModel

/**
 * Handler registered under the "mobileBridge" name.
 * Forwards messages from the page to the view model together with the page url.
 */
class MobileBridgeHandler(
    private val viewModel: EldeRioViewModel,
    private val url: String
) : WebViewHandler {

    override fun getHandlerName(): String = "mobileBridge"

    /**
     * Page scripts can reach this method only with this annotation.
     */
    @JavascriptInterface
    fun triggerParentApp(data: String) {
        // Always sends the url given at construction, even after navigation.
        viewModel.handleBridgeMessage(data, url)
    }
}
