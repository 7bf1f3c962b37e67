/*
 * Tracks navigation in the CDSL WebView. At each page start it copies the WebView's back-history
 * flag into the shared Compose state and reports that the page loaded. When a navigation targets a
 * path containing "holding/auth/status", it reads the result from that URL's query parameters and
 * reports it.
 */
package com.valdano.veldevia.orders.cdsl

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

class CDSLWebViewClient(
    private val onCDSLWebViewLoaded: () -> Unit,
    private var canGoBack: MutableState<Boolean>,
    private val onAuthStatusChange: (AuthStatus) -> Unit,
) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        canGoBack.value = view.canGoBack()
        onCDSLWebViewLoaded()

    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (request?.url?.path?.contains("holding/auth/status") == true) {
            val authStatus = request.url?.getQueryParameter("authStatus") ?: ""
            val message = request.url?.getQueryParameter("message") ?: ""
            val errorCode = request.url?.getQueryParameter("errorCode") ?: ""
            // Only the exact value "AUTHORISED" counts as success, so a missing authStatus ("") is
            // reported as Failed.
            if ("AUTHORISED" == authStatus) {
                onAuthStatusChange(AuthStatus.Authorised(message))
            } else {
                onAuthStatusChange(AuthStatus.Failed(message, errorCode))
            }

            // Returning false lets the WebView still load the status URL after reporting.
            return false
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
