package tickets

import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.crashlytics.CrashReporter
import com.valdano.veldevia.accounts.help.repository.HelpRepository
import kotlinx.coroutines.launch
import app.thread.TaskExecutor
import models.TicketsUrlRequest
import webview.JsHandler
import webviewstore.DataStore

/**
 * The client of the tickets page. The help desk signs the user in by sending the page to an
 * authorisation request (client_id, nonce, redirect_uri, state); that request is answered by the
 * app's backend, which returns the signed-in tickets page, and the page is loaded in its place.
 */
class TicketsDataStore(
    private val helpRepository: HelpRepository,
    private val jsHandler: JsHandler,
    private val crashlytics: CrashReporter,
) : DataStore() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val uri = request?.url ?: return false
        val clientId = uri.getQueryParameter("client_id")
        val redirectUri = uri.getQueryParameter("redirect_uri")
        if (clientId == null || redirectUri == null) return false
        val ticketsRequest = TicketsUrlRequest(
            clientId,
            uri.getQueryParameter("nonce"),
            redirectUri,
            uri.getQueryParameter("state")
        )
        TaskExecutor.ioScope.launch {
            val outcome = helpRepository.getTicketsUrl(ticketsRequest)
            val url = outcome.data?.url
            if (outcome.isSuccess && !url.isNullOrEmpty()) {
                jsHandler.loadUrl(url)
            } else {
                crashlytics.log("tickets url failed: ${outcome.error?.code}")
                jsHandler.showError(outcome.error?.message ?: "Some error occurred")
            }
        }
        return true
    }
}
