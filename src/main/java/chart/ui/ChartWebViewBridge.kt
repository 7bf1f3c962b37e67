package chart.ui

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.valdano.veldevia.chart.fullChart.viewmodel.WebViewViewModel

/**
 * What the web chart's page calls on the app, under [NAME]: history, live quotes, the scrip's
 * info with its market hours, chart preferences, full view and orientation. Each call runs on the
 * main thread; answers go back through [WebViewViewModel.runCallback] to the page's callback
 * handler, named by the call's uuid.
 */
class ChartWebViewBridge(private val model: WebViewViewModel) {

    private val main = Handler(Looper.getMainLooper())

    private fun onMain(block: () -> Unit) {
        main.post(block)
    }

    @JavascriptInterface
    fun fetchHistory(to: Long, from: Long, interval: String, instrumentId: String, uuid: String) =
        onMain { model.fetchHistory(to, from, interval, instrumentId, uuid) }

    @JavascriptInterface
    fun fetchScripInfo(uuid: String) = onMain { model.setSymbolUuid(uuid) }

    @JavascriptInterface
    fun subscribeQuote(id: Long, uuid: String) = onMain { model.subscribeQuote(id, uuid) }

    @JavascriptInterface
    fun resubscribeQuote(id: Long) = onMain { model.subscribeQuoteWithFlag(id) }

    @JavascriptInterface
    fun fetchPreference(data: String, uuid: String) = onMain { model.fetchChartUrl(data, uuid) }

    @JavascriptInterface
    fun savePreference(data: String, uuid: String) = onMain { model.onSavePreference(data, uuid) }

    /** Asks the user first; the reset runs when they confirm. */
    @JavascriptInterface
    fun clearPreference(data: String, uuid: String) = onMain { model.storeRequest(data, uuid) }

    @JavascriptInterface
    fun toggleFullView() = onMain { model.startBusyLoop() }

    @JavascriptInterface
    fun toggleOrientation() = onMain { model.flipReady() }

    companion object {
        const val NAME = "ChartWebViewBridge"
    }
}

/**
 * A web view for a page that talks to the app through [bridgeProvider]'s object: it is handed to
 * [onCreated], then to [onPageLoaded] to load its page; a failed main page load calls [onError].
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
@Composable
fun CommonWebView(
    modifier: Modifier = Modifier,
    bridgeProvider: () -> Any,
    onCreated: (WebView) -> Unit,
    onPageLoaded: (WebView) -> Unit,
    onError: () -> Unit,
    enableJavascript: Boolean = false,
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = enableJavascript
                settings.domStorageEnabled = true
                addJavascriptInterface(bridgeProvider(), ChartWebViewBridge.NAME)
                webViewClient = object : WebViewClient() {
                    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                        if (request.isForMainFrame) onError()
                    }
                }
                onCreated(this)
                onPageLoaded(this)
            }
        },
    )
}
