/*
 * Hosts a WebView in a Compose Scaffold and drives it from a view model's flows. ApeWebView
 * collects the view model's title, route, load-url, message, open-url, refresh and open-link flows
 * as state. It reacts by navigating, loading a url into the WebView, going back or opening a link
 * outside the app, and calls finishLoading after a route, a loaded url or an external link.
 * BaseWebView builds the WebView once, installs the view model's DataStore as its client and its
 * JS handlers, and passes the instance back through onWebView. Back requests from the system, the
 * title bar or the refresh flow walk WebView history before calling onBackPressed.
 */
package ui.webview.component

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import app.killswitch.ui.SnackBarHost
import app.theme.ApeTheme
import ape.titlebar.ApeTitleBarL2
import com.valdano.veldevia.common.ui.webview.handler.BaseJsHandler
import com.valdano.veldevia.common.util.openUriIfResolvable
import webview.viewmodel.BaseWebViewViewModel
import webviewstore.DataStore

@Composable
fun ApeWebView(
    initUrl: String,
    title: String = "",
    viewModel: BaseWebViewViewModel = hiltViewModel(),
    navigate: (route: String) -> Unit,
    onBackPressed: () -> Unit,
    showTopBar: Boolean = true,
    titleBarSlot: @Composable RowScope.() -> Unit = {},
) {
    // Starts null and is filled by BaseWebView through onWebView, so effects keyed on it wait
    // until the view exists.
    val webView: MutableState<WebView?> = remember { mutableStateOf(null) }
    // The first run sees null and does nothing; once onWebView stores the view the key changes and
    // initUrl loads, and a new WebView instance would load it again.
    LaunchedEffect(key1 = webView.value, block = {
        webView.value?.loadUrl(initUrl)
    })
    val context = LocalContext.current
    val titleState = viewModel.getTitleFlow().collectAsState()
    val stateFlow = viewModel.getRouteFlow().collectAsState()
    val progressFlow = viewModel.getLoadUrlFlow().collectAsState()
    // Despite its name this holds the message flow's values and only feeds the snackbar host.
    val loadUrlFlow = viewModel.getMessageFlow().collectAsState(initial = null)
    // Holds the open-url flow's values, which the effect below loads into the WebView.
    val messageFlow = viewModel.getOpenUrlFlow().collectAsState(initial = null)
    // The view model's refresh() is the page's back request.
    val routeFlow = viewModel.getRefreshFlow().collectAsState(initial = false)
    // A Uri and a flag; the initial (null, false) means there is no link to open.
    val isConnected = viewModel.getOpenLinkFlow().collectAsState(initial = Pair(null, false))
    val pageLoading = viewModel.getDataStore().getLoadingState().collectAsState()
    // Set to true once back leaves this screen, which disables the BackHandler so later presses go
    // to outer handlers instead of calling onBackPressed again.
    val isLoading = remember { mutableStateOf(false) }

    BackHandler(
        enabled = !isLoading.value,
        onBack = {
            // Go back in the WebView history if possible, else mark as leaving and propagate back
            if (webView.value?.canGoBack() == true) {
                webView.value?.goBack()
            } else{
                isLoading.value = true
                onBackPressed()
            }
        }
    )

    Scaffold(
        topBar = {
            if (showTopBar) {
                // Shows the view model's title unless it is empty, then falls back to the title
                // argument.
                ApeTitleBarL2(
                    title = titleState.value.takeIf { it.isNotEmpty() } ?: title,
                    onBackClick = {
                        if (webView.value?.canGoBack() == true) {
                            webView.value?.goBack()
                        } else {
                            isLoading.value = true
                            onBackPressed()
                        }
                    },
                    actions = titleBarSlot,
                )
            }
        },
        snackbarHost = {
            SnackBarHost(snackbarHostState = it, messages = loadUrlFlow.value)
        },
        content = { _ ->
            BaseWebView(
                handlers = viewModel.getJsHandlers(),
                client = viewModel.getDataStore(),
                onWebView = { webView.value = it }
            )
            if (pageLoading.value) {
                // Spinner drawn over the WebView while the DataStore's loading state is true.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier.fillMaxSize(),
                    content = { CircularProgressIndicator() }
                )
            }
        }
    )
    // A page the bridge opens in place (openUrl) loads once per new url.
    LaunchedEffect(key1 = messageFlow.value, block = {
        messageFlow.value?.takeIf { it.isNotEmpty() }?.let { webView.value?.loadUrl(it) }
    })
    // A route navigates once per new value; finishLoading then clears it (as it clears a loaded
    // url or script below), so coming back to this page does not navigate again.
    LaunchedEffect(key1 = stateFlow.value, block = {
        if (stateFlow.value.isNotEmpty()) {
            navigate(stateFlow.value)
            viewModel.finishLoading()
        }
    })
    // Runs during composition: every recomposition while the url stays non-empty repeats the load
    // until finishLoading clears it.
    if (progressFlow.value.isNotEmpty()) {
        webView.value?.loadUrl(progressFlow.value)
        viewModel.finishLoading()
    }

    // Keyed on the boolean, so only a change to true goes back; a value that stays true does not
    // repeat it, and it must return to false before another request can fire.
    LaunchedEffect(key1 = routeFlow.value, block = {
        if (routeFlow.value) {
            if (webView.value?.canGoBack() == true) {
                webView.value?.goBack()
            } else {
                isLoading.value = true
                onBackPressed()
            }
        }
    })

    // Only a non-null Uri opens a link; the string resource is read here because openExternalLink
    // runs outside composition and cannot call stringResource.
    if (isConnected.value.first != null) {
        val notOnline = isConnected.value.second
        // A message is prepared only when the flag is true, so a failed open with the flag false
        // shows nothing.
        val errorMessage = if (notOnline) {stringResource(id = R.string.open_link_error)} else null
        // Keyed on the Uri, so the same link arriving twice in a row does not reopen it; the
        // effect uses the errorMessage from the composition that launched it.
        LaunchedEffect(key1 = isConnected.value.first, block = {
            openExternalLink(context, viewModel, isConnected.value.first!!, errorMessage)
        })
    }
}

@Composable
private fun BaseWebView(
    handlers: List<BaseJsHandler>,
    client: DataStore,
    onWebView: (WebView) -> Unit
) {
    // Holds the page's pending file-chooser callback between onShowFileChooser and the picker
    // result.
    val fileUpload: MutableState<ValueCallback<Array<Uri>>?> = remember { mutableStateOf(null) }

    // GetContent yields one Uri, or null when cancelled, and null is passed on to the page as-is;
    // clearing the slot afterwards means each callback is answered once.
    val galleryLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.GetContent()) { uri ->
            fileUpload.value?.onReceiveValue(uri?.let { arrayOf(it) })
            fileUpload.value = null
        }

    // Read here because the factory lambda is not composable and cannot read the theme itself.
    val backgroundColor = ApeTheme.colors.background

    AndroidView(
        factory = { context ->
            WebView.setWebContentsDebuggingEnabled(false)

            WebView(context).apply {
                setBackgroundColor(backgroundColor.toArgb())

                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                // ✅ Enable JS, file, storage access
                settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    useWideViewPort = true
                    allowContentAccess = true
                    allowFileAccess = true
                    safeBrowsingEnabled = true
                }

                // ✅ Render with a software layer
                setLayerType(View.LAYER_TYPE_SOFTWARE, null)

                // ✅ Client provided by the view model
                webViewClient = client

                // ✅ Bind JS handlers
                handlers.forEach {
                    // Each handler is reachable from page scripts under the name its
                    // getHandlerName() returns.
                    addJavascriptInterface(it, it.getHandlerName())
                }

                // ✅ Handle file upload
                webChromeClient = object : WebChromeClient() {
                    override fun onShowFileChooser(
                        webView: WebView?,
                        filePathCallback: ValueCallback<Array<Uri>>?,
                        fileChooserParams: FileChooserParams?
                    ): Boolean {
                        // fileChooserParams is ignored and the picker always asks for images;
                        // returning true tells the WebView the callback will be answered later.
                        galleryLauncher.launch("image/*")
                        // Stored after launch; this works because the picker result arrives after
                        // this method has returned.
                        fileUpload.value = filePathCallback
                        return true
                    }
                }

                // Hands the new view to ApeWebView's state; update repeats this on each
                // recomposition with the same instance, which leaves the state unchanged.
                onWebView(this)
            }
        },
        modifier = Modifier.fillMaxSize(),
        update = { onWebView(it) }
    )
}

/**
 * Calls finishLoading first, then tries to open the uri outside the WebView; the error is shown
 * only when nothing resolved the uri and a non-empty message was given.
 */
private fun openExternalLink(
    context: Context,
    viewModel: BaseWebViewViewModel,
    uri: Uri,
    errorMessage: String?
) {
    viewModel.finishLoading()
    val opened = openUriIfResolvable(context, uri)
    if (!opened && !errorMessage.isNullOrEmpty()) {
        viewModel.showError(errorMessage)
    }
}
