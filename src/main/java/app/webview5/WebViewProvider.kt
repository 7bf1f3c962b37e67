package app.webview5

import app.wealth.TalteRioViewModel

/**
 * Implementations supply the TalteRioViewModel.AssistedFactory that getWebViewConfig hands
 * back.
 */
interface WebViewProvider {
    fun getWebViewConfig(): TalteRioViewModel.AssistedFactory
}
