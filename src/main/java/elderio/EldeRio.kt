/*
 * Shows a web page in a WebView inside a scaffold with a top bar, and keeps a view-model-driven
 * state machine in sync with that view. The view model sends out loading state, scripts to run,
 * routes to open, URLs to load and UI callbacks as flows. Each LaunchedEffect below applies one of
 * these to the captured WebView or the navigation lambdas, then clears the consumed value by
 * sending null back. Back presses walk the WebView history before leaving the screen.
 */
package elderio

import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.valdano.veldevia.webview.viewModel.EldeRioViewModel
import app.ui.util.empty
import ui.loadstate.DataNotAvailableContent
import app.resources.strings.IconResources
import app.resources.strings.MessageStrings
import app.theme.ApeTheme
import app.ape.topbar.drawTopBar
import adapter.BaseItemAdapter
import adapter.TimestampedValue
import app.webview.SetupWebView

/**
 * A generic WebView screen to show any web page from provided URL.
 *
 * @param webUrl The URL of the web page to load in WebView.
 * @param title Optional title to display; when empty, the page title is shown once the page has loaded.
 */
@Composable
fun EldeRio(
    webUrl: String,
    title: String = String.empty(),
    navHostController: NavHostController,
    openRoute: (route: String) -> Unit,
    onBack: () -> Unit,
) {
    // The non-lifecycle flows start as null, so none of the effects below act until the view model
    // sends a value.
    val viewModel: EldeRioViewModel = hiltViewModel()
    val isLoading by viewModel.loadingFlow.collectAsStateWithLifecycle()
    val webEvalString by viewModel.jsEvalFlow.collectAsState(initial = null)
    val webEvent by viewModel.pageEventFlow.collectAsState(initial = null)
    val newUrl by viewModel.pageUrlFlow.collectAsState(initial = null)
    val callback by viewModel.uiCallbackFlow.collectAsState(initial = null)

    // Starts as the supplied title and is replaced by the loaded page's title only when the
    // supplied one is empty.
    var screenTitle by remember { mutableStateOf(title) }
    // Holds the view handed over by SetupWebView's update callback; it stays null until then, and
    // every effect that needs it does nothing while it is null.
    var webView by remember { mutableStateOf<WebView?>(null) }
    // Saveable, so once a page has finished loading the spinner stays hidden after a configuration
    // change.
    var showProgressBar by rememberSaveable { mutableStateOf(true) }

    // Pressing back first steps back through the page history; onBack runs only when there is no
    // earlier page.
    BackHandler {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            onBack()
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            drawTopBar(
                title = screenTitle,
                painter = painterResource(IconResources.ICON_RES),
                onClick = { onBack() },
            )
        },
    ) {
        // While loadingFlow holds true, the not-available content takes the place of the whole web
        // view, so no WebView is set up.
        if (isLoading == true) {
            DataNotAvailableContent(
                modifier = Modifier.fillMaxSize(),
                title = stringResource(MessageStrings.TITLE_RES),
                subtitle = stringResource(MessageStrings.BODY_RES),
            )

        } else {
            Box {
                // The view model performs the first load, and denyUrl blocks any URL that
                // isRedirectAllowed rejects for this webUrl.
                SetupWebView(
                    handlerBlock = { MobileBridgeHandler(viewModel, webUrl) },
                    update = {
                        webView = it
                    },
                    onFirstLoad = {
                        viewModel.checkAndLoadUrl(webUrl)
                    },
                    onPageFinished = {
                        showProgressBar = false
                        // Only fall back to the page's own title when no title was supplied
                        if (title.isEmpty()) {
                            screenTitle = it.title ?: String.empty()
                        }
                    },
                    denyUrl = { !viewModel.isRedirectAllowed(it, webUrl) },
                )
                if (showProgressBar) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = ApeTheme.colors.primary,
                    )
                }
            }
        }
    }

    // The script runs once and is then cleared by passing null. Without that, a later run of this
    // effect with the same value could execute it again.
    LaunchedEffect(webEvalString) {
        val script = webEvalString
        if (script != null) {
            val view = webView
            if (view != null) {
                view.evaluateJavascript(script) {}
                viewModel.evaluateJavascript(null)
            }
        }
    }

    // The route is consumed as a one-shot event. It is opened, then reset to null so the same
    // navigation is not repeated.
    LaunchedEffect(webEvent) {
        val route = webEvent
        if (route != null) {
            openRoute(route)
            viewModel.sendPageEvent(null)
        }
    }

    // Loads each new URL the view model sends, but only once a WebView has been captured.
    LaunchedEffect(newUrl) {
        val view = webView
        if (view != null) {
            val urlToLoad = newUrl
            if (urlToLoad != null) {
                view.loadUrl(urlToLoad)
            }
        }
    }

    // Runs on every recomposition while the latest callback is non-null.
    callback?.let { HandleCallback(it, navHostController) }
}

@Composable
private fun HandleCallback(callback: TimestampedValue, navHostController: NavHostController) {
    // Only BaseItemAdapter callbacks bind to the nav controller; other TimestampedValue types are
    // ignored.
    if (callback is BaseItemAdapter) {
        // with makes the callback the receiver, so bindView resolves against the adapter.
        with(callback) {
            bindView(navHostController)
        }
    }
}
