/*
 * Shows a payment page in an Android WebView hosted by Compose, loading whatever URL and optional
 * form data the view model publishes in pageState, and reporting page starts and load errors back
 * to it. A remembered holder shares the single WebView between the AndroidView factory, the
 * loading effect and the dispose effect, and any call made while the holder is still null is
 * skipped. Once the view model's result becomes non-empty, the screen writes it to the back stack
 * under "payment_result" and pops. The system back key and the title bar back arrow open a
 * confirmation dialog, and only its confirm action calls cancelPayment.
 */
package com.valdano.veldevia.payments.sdk.client.netbanking

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import ape.dialogs.twoActionDialog
import app.ape.loader.ApeLoader
import ape.titlebar.ApeTitleBarL2
import app.resources3.ResourceIdTable
import app.theme.ApeTheme
import java.util.HashMap
import network.request.HttpMethod

@Composable
fun PaymentWebview(
    navHostController: NavHostController,
    viewModel: PaymentWebViewModel
) {
    // Controls the cancel confirmation dialog, destructured into its current value and a setter.
    val (showCancelDialog, setCancelDialog) = remember {
        mutableStateOf(false)
    }

    // The loader shows until the first onPageFinished and is never turned back on, so later
    // navigations inside the page show no loader.
    val isLoadingValue = remember {
        mutableStateOf(true)
    }

    // Stays null until the AndroidView factory builds the WebView.
    val webViewState = remember {
        mutableStateOf<WebView?>(null)
    }

    // The pair holds the URL as first and the nullable form data as second.
    val webViewData = viewModel.pageState.collectAsState()

    val result = viewModel.result.collectAsState()

    // The effect is keyed on the whole pair, so a new URL or new form data cancels the previous
    // effect and loads again; an empty URL loads nothing.
    if(webViewData.value.first.isNotEmpty())
        LaunchedEffect(key1 = webViewData.value) {
            val currentState = webViewData.value

            // Without form data the URL is simply loaded; otherwise the form's HTTP method decides how.
            when (val formData = currentState.second) {
                null -> {
                    webViewState.value?.loadUrl(currentState.first)
                }

                else -> {
                    // Both sides are lowercased, so a method such as "Post" still matches POST.
                    when (formData.method.lowercase()) {
                        // The query is appended with the right separator: a URL "pay?a=1" with
                        // query "b=2" becomes "pay?a=1&b=2", and "pay" becomes "pay?b=2"; an empty
                        // query leaves the URL unchanged.
                        HttpMethod.GET.name.lowercase() -> webViewState.value?.loadUrl(
                            formData.toQueryString().let { query ->
                                if (query.isEmpty()) currentState.first
                                else currentState.first + (if (currentState.first.contains('?')) "&" else "?") + query
                            },
                            formData.headers ?: HashMap()
                        )

                        HttpMethod.POST.name.lowercase() -> {
                            // The query string is sent as the request body, and the form headers
                            // are not used on this path.
                            webViewState.value?.postUrl(
                                currentState.first,
                                formData.toQueryString().toByteArray()
                            )
                        }

                        else ->
                            webViewState.value?.loadUrl(currentState.first)
                    }
                }
            }
        }

    if (webViewData.value.first.isNotEmpty()) {
        // Teardown runs when this composable leaves composition or the view model changes, and it
        // is registered only once a URL is present. The WebView is destroyed last, after it has
        // stopped loading and its history is cleared.
        DisposableEffect(key1 = viewModel, effect = {
            onDispose {
                webViewState.value?.removeAllViews()
                webViewState.value?.stopLoading()
                webViewState.value?.clearHistory()
                webViewState.value?.destroy()
            }
        })
    }

    if (result.value.isNotEmpty()) {
        // Keyed on Unit, so navigation is launched once with the result read at launch, even if
        // the result changes later.
        LaunchedEffect(key1 = Unit) {
            navigateBackWithResult(
                navHostController = navHostController,
                result = result.value
            )
        }
    }

    Scaffold(
        topBar = {
            ApeTitleBarL2(
                title = stringResource(id = ResourceIdTable.paymentTitle),
                onBackClick = {
                    setCancelDialog(true)
                }
            )
        }
    ) { _ ->
        val backgroundColor = ApeTheme.colors.background
        Box {
            if (isLoadingValue.value) {

                ApeLoader {}

            }
            AndroidView(
                modifier = Modifier
                    .fillMaxWidth(),
                factory = { context ->
                    WebView(context).apply {
                        // The color is read before the factory because the factory lambda runs
                        // outside composition.
                        setBackgroundColor(backgroundColor.toArgb())

                        WebViewConfigurer.configure(webView = this)
                        webChromeClient = WebChromeClient()

                        webViewClient = object : WebViewClient() {
                            override fun shouldOverrideUrlLoading(
                                view: WebView?,
                                request: WebResourceRequest?
                            ): Boolean {
                                // Every navigation stays inside this WebView.
                                return false
                            }

                            override fun onPageStarted(
                                view: WebView?,
                                url: String?,
                                favicon: Bitmap?
                            ) {
                                // A start is reported for every page the WebView begins, and a
                                // null URL is not reported.
                                super.onPageStarted(view, url, favicon)
                                if (url != null) {
                                    viewModel.onUrlChanged(url)
                                }
                            }

                            override fun onPageFinished(view: WebView?, url: String?) {
                                // The loader is cleared on any finish, including a page that
                                // failed to load.
                                isLoadingValue.value = false
                                super.onPageFinished(view, url)
                            }

                            override fun onReceivedError(
                                view: WebView?,
                                request: WebResourceRequest?,
                                error: WebResourceError?
                            ) {
                                // The request and error are passed on as received, which may be
                                // null, before the default handling runs.
                                viewModel.onReceivedError(
                                    request = request,
                                    error = error,
                                )
                                super.onReceivedError(view, request, error)
                            }

                            override fun onReceivedHttpError(
                                view: WebView?,
                                request: WebResourceRequest?,
                                eventResponse: WebResourceResponse?
                            ) {
                                viewModel.onReceivedHttpError(
                                    request = request,
                                    errorResponse = eventResponse,
                                )
                                super.onReceivedHttpError(view, request, eventResponse)
                            }
                        }
                        // The factory stores the new WebView so the effects can reach it, and
                        // update stores it again on each recomposition.
                        webViewState.value = this
                    }
                },
                update = {
                    webViewState.value = it
                }
            )
        }
    }

    // Back never pops directly; leaving happens only through the result path after cancelPayment.
    BackHandler {
        setCancelDialog(true)
    }

    if (showCancelDialog) {
        ShowCancelDialog(
            onDismiss = {
                setCancelDialog(false)
            },
            onRetry = {
                viewModel.cancelPayment()
                setCancelDialog(false)
            }
        )
    }
}

@Composable
private fun ShowCancelDialog(
    onDismiss: () -> Unit,
    onRetry: () -> Unit
) {
    // The primary button only closes the dialog, and the secondary button confirms cancellation
    // through onRetry.
    twoActionDialog(
        onDismissRequest = onDismiss,
        title = stringResource(id = ResourceIdTable.paymentTitle),
        body = stringResource(id = ResourceIdTable.cancelDialogMessage),
        primaryText = stringResource(id = ResourceIdTable.cancelDialogDismiss),
        primaryActionClick = onDismiss,
        secondaryText = stringResource(id = ResourceIdTable.cancelDialogConfirm),
        secondaryActionClick = onRetry,
    )
}

// Hands the result to the previous back stack entry (or the current one if there is none) and pops.
fun navigateBackWithResult(
    navHostController: NavHostController,
    result: String,
) {
    // With no previous entry, the result is written to the current entry before it is popped.
    val previousEntry = navHostController.previousBackStackEntry
        ?: navHostController.currentBackStackEntry
    if (previousEntry != null)
        previousEntry.savedStateHandle["payment_result"] = result
    // The pop happens even when no entry received the result.
    navHostController.popBackStack()
}
