/*
 * Copies WebView chrome callbacks into a shared WebContentState: loading progress, favicon and
 * page title. The state property is lateinit, so it must be set before any callback fires.
 */
package app.webcontent

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * WebChromeClient subclass to handle things like setting the page icon and title.
 */
open class AppWebChromeClient : WebChromeClient() {
    internal lateinit var state: WebContentState

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)

        // Once the page is Finished, later progress reports are ignored.
        if (state.state is LoadState.Finished) return
        // Converts percent to a fraction, e.g. 45 becomes 0.45f.
        state.state = LoadState.Loading(newProgress / 100f)
    }

    override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
        super.onReceivedIcon(view, icon)
        state.favicon = icon
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        state.title = title
    }
}
