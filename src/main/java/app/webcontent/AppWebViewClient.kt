package app.webcontent

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A specialized WebViewClient subclass to handle errors that are emitted from WebView by default.
 *
 * @property state Web content state holder
 * @property navigator WebView navigator
 */
open class AppWebViewClient : WebViewClient() {
    /**
     * Both must be assigned before any callback runs.
     */
    internal lateinit var state: WebContentState
    internal lateinit var navigator: ContentLoader

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        // Refreshed after every history change so the flags follow the WebView's back and forward
        // stack.
        navigator.loading = view.canGoBack()
        navigator.error = view.canGoForward()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        state.state = LoadState.Finished
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Resets all per-page fields so nothing from the previous page remains, including its
        // recorded errors.
        state.state = LoadState.Loading(0f)
        state.history.clear()
        state.title = null
        state.favicon = null
        state.url = url
    }

    /**
     * Received some error while loading the web content.
     */
    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)
        // Callbacks with a null error are dropped, and a null request is kept as is.
        error?.let { state.history += WebViewError(request = request, error = it) }
    }
}
