/*
 * Shows a CDSL page in an Android WebView and lets the system back button move through that
 * WebView's history. The page is opened by POSTing a form-encoded body to url. The body holds the
 * DP id, the request id, the version and the transaction details. canGoBack is shared state:
 * CDSLWebViewClient writes it at each page start, and BackHandler reads it. Auth results are not
 * handled here; they go straight to onAuthStatusChange from the client.
 */
package com.valdano.veldevia.orders.cdsl

import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.redirect.RedirectionData
import java.net.URLEncoder

@Composable
fun CDSLWebView(
    modifier: Modifier = Modifier,
    url: String,
    reqId: String,
    redirectionDataDto: RedirectionData,
    onAuthStatusChange: (AuthStatus) -> Unit,
    onCDSLWebViewLoaded: () -> Unit,
) {
    val canGoBack = remember {
        mutableStateOf(false)
    }
    // This plain local is reset on each recomposition, so the update block sets it again and
    // BackHandler can reach the current WebView.
    var webView: WebView? = null
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                webViewClient =
                    CDSLWebViewClient(
                        onCDSLWebViewLoaded = onCDSLWebViewLoaded,
                        canGoBack,
                        onAuthStatusChange
                    )
                settings.javaScriptEnabled = true

                val redirectionDto = checkNotNull(redirectionDataDto)
                // Form-encoded body posted to the CDSL page
                val postData = (
                        "DPId=${URLEncoder.encode(redirectionDto.dpId, "UTF-8")}" +
                                "&ReqId=${URLEncoder.encode(reqId, "UTF-8")}" +
                                "&Version=${URLEncoder.encode(redirectionDto.version, "UTF-8")}" +
                                "&TransDtls=${URLEncoder.encode(redirectionDto.tnxDetails ?: "", "UTF-8")}"
                        ).toByteArray()
                // With null tnxDetails nothing is posted and the WebView stays blank.
                if (redirectionDto.tnxDetails != null) {
                    postUrl(url, postData)
                }
                webView = this
            }
        },
        modifier = modifier,
        update = {
            webView = it
        }
    )

    // This handler is enabled only while the client reports back history; otherwise the back press
    // goes to the next handler.
    BackHandler(canGoBack.value) {
        webView?.goBack()
    }
}
