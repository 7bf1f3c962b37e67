package webviewstore

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The web view client of a BaseWebViewViewModel's page: it reports whether a page is loading, which
 * the web view composable shows as a progress indicator.
 */
abstract class DataStore : WebViewClient() {
    private val loadingState = MutableStateFlow(false)

    fun getLoadingState(): StateFlow<Boolean> = loadingState.asStateFlow()

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        loadingState.value = true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        loadingState.value = false
    }
}
