package webview

import android.net.Uri

/**
 * What a page's JavaScript bridge handlers ask of the screen that shows the page (BaseJsHandler's
 * callbacks, the FAQ and chat handlers); BaseWebViewViewModel implements it and the web view
 * composable carries out each request.
 */
interface JsHandler {
    fun loadUrl(url: String)

    fun openUrl(url: String?)

    fun finishLoading()

    fun navigate(route: String)

    fun showError(message: String)

    fun openLink(uri: Uri?, newTab: Boolean)

    fun refresh()

    /**
     * Runs a callback script in the page. The script starts with "javascript:", so loading it as a
     * URL runs it in the current page.
     */
    fun evaluateJavascript(script: String) = loadUrl(script)
}
