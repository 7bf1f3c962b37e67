/*
 * Shows an announcement as a modal dialog holding either a remote image or a web page, depending
 * on which PopupDialog overload the caller uses. Each overload wraps a Compose Dialog around a
 * content composable that sizes itself to a share of the screen height, rounds its corners and can
 * add a CloseButton under the content. By default, showCloseButton controls every way to dismiss
 * the dialog: back press, taps outside it, taps on the empty area around the content, and the
 * button itself. The image variant turns a tap into logging, a clipboard copy and a dismissal,
 * while the web variant forwards deeplinks to its caller and loads the URL once the WebView
 * exists.
 */
package announcement.ui

import android.content.res.Configuration
import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import announcement.ImageUrlData
import announcement.WebViewData as UrlData
import announcement.webview.DeeplinkWebViewClient
import app.theme.ApeTheme
import coil.compose.AsyncImage
import com.valdano.veldevia.common.util.UrlUtils
import ui.icons.R
import ui.surface.Surface
import app.webview.SetupWebView

/**
 * Used both to clip the outer box and as the surface shape, so the two rounded outlines coincide.
 */
private val imageCornerRadius: Dp = 8.dp

/**
 * Centres the image and the optional close button in a box whose height follows dialogHeight, and
 * sends the two kinds of tap to different callbacks.
 */
@Composable
fun ImageDialogContent(
    modifier: Modifier,
    imageURL: String,
    isCloseButtonVisible: Boolean,
    onClick: () -> Unit,
    onDismiss: () -> Unit
) {
    val configuration = LocalConfiguration.current
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(dialogHeight(configuration))
            .clip(RoundedCornerShape(imageCornerRadius))
    ) {
        // The column covers the whole box, so a tap that misses the image lands here; it dismisses
        // only when the close button is shown, otherwise the tap is swallowed with no visual
        // feedback.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null // Disable the ripple effect
                ) {
                    if (isCloseButtonVisible) {
                        onDismiss()
                    }
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Surface(
                modifier = modifier.fillMaxWidth(),
                shape = RoundedCornerShape(imageCornerRadius)
            ) {
                // Only the image itself calls onClick; its own clickable consumes the tap, so the
                // column handler behind it does not also fire.
                AsyncImage(
                    model = imageURL,
                    contentDescription = "dialog image",
                    modifier = Modifier.clickable {
                        onClick()
                    }
                )
            }
            if (isCloseButtonVisible) {
                CloseButton(onDismiss)
            }
        }
    }
}

/**
 * Image overload. With the default properties, hiding the close button also turns off back-press
 * and outside-tap dismissal, leaving the image tap as the path to onDismissRequest inside this
 * dialog.
 */
@Composable
fun PopupDialog(
    onDismissRequest: () -> Unit,
    logNavigateDeeplink: (String) -> Unit,
    modifier: Modifier = Modifier,
    imageUrlData: ImageUrlData,
    showCloseButton: Boolean,
    properties: DialogProperties = DialogProperties(
        dismissOnBackPress = showCloseButton,
        dismissOnClickOutside = showCloseButton
    )
) {
    // Read here in composable scope because the click lambda below runs outside composition and
    // cannot read CompositionLocals itself.
    val context = LocalContext.current

    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        // On an image tap the redirection URL is logged first, then copied to the clipboard using
        // the context captured above, and only after both does the dialog dismiss.
        ImageDialogContent(
            modifier = modifier,
            imageURL = imageUrlData.imageURL,
            isCloseButtonVisible = showCloseButton,
            onClick = {
                logNavigateDeeplink(imageUrlData.redirectionURL)
                UrlUtils.copyToClipboard(context, imageUrlData.redirectionURL)
                onDismissRequest()
            },
            onDismiss = onDismissRequest
        )
    }
}

/**
 * Web overload, selected at call sites by passing urlData instead of imageUrlData; its dismissal
 * defaults follow showCloseButton as in the image overload, and link handling goes to
 * onNavigateDeeplink.
 */
@Composable
fun PopupDialog(
    onDismissRequest: () -> Unit,
    onNavigateDeeplink: (String) -> Unit,
    modifier: Modifier = Modifier,
    urlData: UrlData,
    showCloseButton: Boolean,
    properties: DialogProperties = DialogProperties(
        dismissOnBackPress = showCloseButton,
        dismissOnClickOutside = showCloseButton
    )
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        WebViewDialogContent(
            modifier = modifier,
            urlData = urlData,
            isCloseButtonVisible = showCloseButton,
            onDismiss = onDismissRequest,
            onNavigateDeeplink = onNavigateDeeplink
        )
    }
}

@Composable
fun WebViewDialogContent(
    modifier: Modifier,
    urlData: UrlData,
    isCloseButtonVisible: Boolean,
    onDismiss: () -> Unit,
    onNavigateDeeplink: (String) -> Unit
) {
    // Holds the WebView handed back by SetupWebView; it stays null until the first-load callback,
    // and because it is state, setting it recomposes and restarts the effect below.
    var webView by remember { mutableStateOf<WebView?>(null) }

    val configuration = LocalConfiguration.current
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(dialogHeight(configuration))
            .clip(RoundedCornerShape(imageCornerRadius))
    ) {
        // As in the image content, taps outside the web surface dismiss only when the close button
        // is visible.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null // Disable the ripple effect
                ) {
                    if (isCloseButtonVisible) {
                        onDismiss()
                    }
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The weight makes the column measure the close button first and give the surface the
            // height left over; with a single weighted child, the 0.8 value does not shrink it
            // further.
            Surface(
                modifier = modifier
                    .fillMaxWidth()
                    .weight(0.8f),
                shape = RoundedCornerShape(imageCornerRadius)
            ) {
                // handlerBlock builds a DeeplinkWebViewClient around onNavigateDeeplink, and
                // onFirstLoad publishes the created view into the state above.
                SetupWebView(
                    handlerBlock = { DeeplinkWebViewClient(onNavigateDeeplink) },
                    onFirstLoad = {
                        webView = it
                    }
                )
            }
            if (isCloseButtonVisible) {
                CloseButton(onDismiss)
            }
        }
    }

    // This runs as an effect keyed on the view and the URL, so nothing loads until bindWebView stores
    // the view and the state change recomposes; after that it loads again only when either key changes.
    LaunchedEffect(webView, urlData.url) {
        // The safe call skips the first run, while the view is still null; the effect runs once
        // with null, then again with the view, and only that second run loads the URL.
        webView?.loadUrl(urlData.url)
    }
}

/**
 * Takes 62.5% of the screen height in dp, so an 800dp-tall screen gives a 500dp dialog; because
 * callers read LocalConfiguration, a rotation recomputes it.
 */
private fun dialogHeight(configuration: Configuration) = (configuration.screenHeightDp * 0.625f).dp

/**
 * The whole column is the tap target, not just the icon, and it is painted with the theme surface
 * colour behind the tinted icon.
 */
@Composable
fun CloseButton(onDismiss: () -> Unit) {
    Column(
        modifier = Modifier
            .background(ApeTheme.colors.surface)
            .clickable {
                onDismiss()
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The medium spacing above the icon sits inside the clickable column, so it extends the
        // tap area upward.
        Image(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "Popup dialog Close",
            modifier = Modifier
                .padding(
                    top = ApeTheme.spacing.medium
                )
                .size(closeButtonPadding),
            colorFilter = ColorFilter.tint(ApeTheme.colors.icon)
        )
    }
}

/**
 * Applied through size, so the close icon is drawn 40dp square.
 */
private val closeButtonPadding = 40.dp
