/*
 * Keeps a web page's request, load state, URL, title, favicon, error history and WebView as
 * Compose state, so UI reading them recomposes when they change; outside this module, only url can
 * be set.
 */
package app.webcontent

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

internal class WebContentState(
    webContent: WebViewRequest
) {
    var url: String? by mutableStateOf(null)
    var webContent by mutableStateOf(webContent)
        internal set
    var state by mutableStateOf<LoadState>(LoadState.Idle)
        internal set
    var title: String? by mutableStateOf(null)
        internal set
    var favicon: Bitmap? by mutableStateOf(null)
        internal set
    val history = mutableStateListOf<WebViewError>()
    var webView: WebView? by mutableStateOf(null)
        internal set
    /**
     * A plain field, so changing it does not trigger recomposition.
     */
    var savedState: Bundle? = null
}
