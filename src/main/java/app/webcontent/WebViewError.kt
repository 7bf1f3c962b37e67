package app.webcontent

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest

/**
 * An error encountered in [WebView].
 *
 * @param request: Web request which gave an error.
 * @param error Error that occurred for the web request.
 */
data class WebViewError(
    val request: WebResourceRequest?,
    val error: WebResourceError,
)
