/*
 * Hosts an Android WebView inside Compose. The view is configured once in the factory, and its
 * page-start, page-finish and main-frame HTTP error events, along with navigation filtering, are
 * routed to caller callbacks; the object from handlerBlock is exposed to page JavaScript. A
 * saveable Bundle carries the WebView's state: the dispose effect writes into it and the factory
 * restores from it. The created view is stored in remembered state, which keys the dispose effect
 * to that instance.
 */
package app.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import app.theme.ApeTheme
import com.valdano.veldevia.common.ui.webview.handler.WebViewHandler

@Composable
fun SetupWebView(
    modifier: Modifier = Modifier.fillMaxSize(),
    handlerBlock: () -> WebViewHandler,
    update: (WebView) -> Unit = {},
    onFirstLoad: (WebView) -> Unit = {},
    onPageStarted: (WebView) -> Unit = {},
    onPageFinished: (WebView) -> Unit = {},
    denyUrl: (String) -> Boolean = { false },
    onHttpError: () -> Unit = {},
    clearStorage: Boolean = false
) {
    // rememberSaveable keeps this Bundle across activity recreation, so state written on dispose
    // is what restoreState reads the next time the factory runs.
    val bundle = rememberSaveable { mutableStateOf(Bundle()) }

    // This is set only at the end of the factory, so the dispose effect below is registered on the
    // recomposition that follows the view's creation.
    val webView = remember { mutableStateOf<WebView?>(null) }

    webView.value?.let { non_nullWebView ->
        DisposableEffect(non_nullWebView) {
            onDispose {
                // Cleared first so keys left by an earlier save do not mix with this one.
                bundle.value.clear()
                webView.value?.saveState(bundle.value)
                if (clearStorage) {
                    // This deletes storage data for every origin, not only pages this view loaded.
                    WebStorage.getInstance().deleteAllData()
                }
            }
        }
    }
    // The colour is captured once by the factory, so later theme changes do not recolour an
    // existing WebView.
    val resolvedBackgroundColor = ApeTheme.colors.backgroundColor()


    AndroidView(
        modifier = modifier,
        factory = {
            WebView.setWebContentsDebuggingEnabled(false)
            WebView(it).apply {
                setBackgroundColor(resolvedBackgroundColor.toArgb())
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    useWideViewPort = true
                    allowContentAccess = false
                    safeBrowsingEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                    setSupportMultipleWindows(true)
                    setSupportZoom(false)

                }
                setLayerType(WebView.LAYER_TYPE_HARDWARE, null)
                webViewClient = object : WebViewClient() {
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        view?.let {
                            onPageStarted(it)
                        }
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        view?.let {
                            onPageFinished(it)
                        }
                    }

                    override fun onReceivedHttpError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        errorResponse: WebResourceResponse?
                    ) {
                        // Errors on subresources such as images or scripts are ignored; only the
                        // main frame reaches onHttpError.
                        if (request?.isForMainFrame == true){
                            onHttpError()
                        }
                        super.onReceivedHttpError(view, request, errorResponse)
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        val url = request?.url?.toString()
                        return if (url?.startsWith("https://") == true) {
                            denyUrl(url)
                        } else true
                    }
                }
                val webHandler = handlerBlock()
                // This is registered before any state is restored, because an interface added
                // later is visible to JavaScript only after the next page load.
                addJavascriptInterface(webHandler, webHandler.handlerName)
                // Only a WebView with no saved state gets the first-load callback
                val isRestored = restoreState(bundle.value)
                // restoreState returns null for the empty Bundle of first composition, so the
                // caller starts the first load here, while a restored view resumes its saved
                // history.
                if (isRestored == null) onFirstLoad(this)
                // update runs here once and then again through AndroidView's update on each
                // recomposition.
                update(this)
                webView.value = this
            }
        }, update = {
            update(it)
        }

    )

}
