/*
 * Shows an instrument chart in a web view, with optional close, orientation and buy/sell controls
 * around it. chartWebView collects several view-model flows and pushes the basic info into the
 * model. It also switches between an error screen and buildWebViewContent. Its page-loaded
 * callback loads a URL built by buildChartUrl and records which instrument is loaded.
 * buildWebViewContent reads the model's ready flow as a portrait flag, applies it to the host
 * activity's requested orientation and picks portraitHeader or landscapeHeader. Non-empty script
 * text from the model runs in the stored web view, so scripts only take effect once the web view
 * has been created.
 */
package chart.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.chart.fullChart.viewmodel.WebViewViewModel
import kotlinx.coroutines.launch
import ape.dialogs.twoActionDialog
import ape.image.ApeImage as AppImage
import ape.text.ApeText as AppText
import app.ape.divider.ApeDivider as AppDivider
import app.ape.divider.DividerOrientation
import app.bolt.lifecycle.BoltLifecycleEffect
import app.layout2.WelneVoBasicInfo
import app.orderform.TransactionType
import app.theme.ApeTheme as AppTheme
import ui.loadstate.UnableToFetchData

/**
 * Holds the screen's local state: the created web view, the error flag and the saveable id of the
 * loaded instrument. Effects keyed on model values forward results to the caller's callbacks, so
 * each one fires on first composition and again on every change of its key.
 */
@Composable
fun chartWebView(
    isExpanded: Boolean = false,
    instrumentId: String,
    isLandscape: Boolean = false,
    evbeRiaBasicInfo: WelneVoBasicInfo,
    model: WebViewViewModel = hiltViewModel(),
    onOpenFullView: (Boolean) -> Unit,
    onBuySellButtonClick: (transactionType: TransactionType) -> Unit,
    onDialogResult: ((String, String) -> Unit)? = null,
    error: ChimeraErrorCodeVM? = null,
) {
    val isLight = MaterialTheme.colors.isLight
    val coroutineScope = rememberCoroutineScope()

    BoltLifecycleEffect(boltLifeCycleHandler = model.getBoltSubscriptionHandler())

    // Stays null until onWebViewCreated fires, and the script and reload effects below do nothing
    // while it is null.
    var webView by remember { mutableStateOf<WebView?>(null) }
    val dialogResult by model.snackBar.collectAsStateWithLifecycle()
    val showClearPreferenceDialog by model.loading.collectAsStateWithLifecycle()
    val scriptSource by model.statement.collectAsStateWithLifecycle()
    val isChartReady by model.busy.collectAsStateWithLifecycle()

    // Reports the model's busy value to the caller, once with the initial value and again on each
    // change.
    LaunchedEffect(isChartReady) {
        onOpenFullView(isChartReady)
    }

    // Set by the web view's error callback; the retry button flips it back to false, so the web
    // view content is composed again.
    var hasError by remember { mutableStateOf(false) }
    // Instrument whose chart is currently loaded in the web view
    var loadedInstrumentId by rememberSaveable { mutableStateOf<String?>(null) }

    // Restarts only when a basic info that is not equal to the previous one arrives, and copies it
    // into the model's holder.
    LaunchedEffect(evbeRiaBasicInfo) {
        model.getWelneVo().value = evbeRiaBasicInfo
    }

    // Forwards each non-null result as its status enum name and message; a null result or a null
    // callback sends nothing, and a result equal to the previous one does not restart the effect.
    LaunchedEffect(dialogResult) {
        dialogResult?.let { result ->
            onDialogResult?.invoke(result.status.name, result.message)
        }
    }

    if (hasError) {
        UnableToFetchData(
            title = error?.title,
            subTitle = error?.subTitle,
            onClickRetry = { hasError = !hasError },
        )
    } else {
        buildWebViewContent(
            model = model,
            isExpanded = isExpanded,
            isLandscape = isLandscape,
            onWebViewCreated = { webView = it },
            onWebViewLoaded = { view ->
                coroutineScope.launch {
                    // The base URL is read from the model when the launched block runs, but
                    // loadedInstrumentId is set right away, so the instrumentId effect below
                    // already treats this instrument as loaded.
                    view.loadUrl(model.getChartUrl().buildChartUrl(instrumentId, isLight))
                }
                loadedInstrumentId = instrumentId
            },
            onError = { hasError = true },
            onBuySellButtonClick = onBuySellButtonClick,
        )
    }

    // Visible while the model's loading flow is true; dismissing or cancelling calls
    // finishRequest, and confirming calls resumePendingPreference.
    if (showClearPreferenceDialog) {
        twoActionDialog(
            onDismissRequest = { model.finishRequest() },
            title = stringResource(R.string.clear_preference_title),
            body = stringResource(R.string.clear_preference_message),
            primaryText = stringResource(R.string.clear_preference_confirm),
            primaryActionClick = model::resumePendingPreference,
            secondaryText = stringResource(R.string.clear_preference_cancel),
            secondaryActionClick = { model.finishRequest() },
        )
    }

    // Runs each new statement in the page and ignores the JavaScript result; an empty statement is
    // skipped.
    LaunchedEffect(scriptSource) {
        if (scriptSource.isNotEmpty()) {
            webView?.evaluateJavascript(scriptSource) {}
        }
    }

    // Reload the chart when a different instrument is shown
    LaunchedEffect(instrumentId) {
        // On first composition loadedInstrumentId is still null, so the first load is left to
        // onWebViewLoaded. After that, switching from A to B reloads the page with symbol=B and
        // records B.
        if (loadedInstrumentId != null && loadedInstrumentId != instrumentId) {
            webView?.loadUrl(model.getChartUrl().buildChartUrl(instrumentId, isLight))
            loadedInstrumentId = instrumentId
        }
    }
}

/**
 * Requests a fixed portrait or landscape orientation, so the screen rotates even when the device
 * is not turned.
 */
private fun applyOrientation(activity: Activity, isPortrait: Boolean) {
    if (isPortrait) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    } else {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }
}

/**
 * Appends the query to the receiver base URL, inserting instrumentId as given without encoding.
 * For example, "base".buildChartUrl("ABC", false) gives
 * "base?symbol=ABC&theme=dark&platform=APP&showFullScreen=true".
 */
fun String.buildChartUrl(instrumentId: String, isLight: Boolean): String {
    val theme: String = if (isLight) "light" else "dark"

    return "${this}?symbol=${instrumentId}&theme=${theme}&platform=APP&showFullScreen=true"
}

/**
 * Puts the header above the web view in portrait or beside it in landscape, and only when
 * expanded. The caller's isLandscape reaches the headers as their isExpanded argument, which only
 * controls whether the buy and sell buttons appear.
 */
@Composable
private fun buildWebViewContent(
    model: WebViewViewModel,
    isExpanded: Boolean,
    isLandscape: Boolean,
    onWebViewCreated: (WebView) -> Unit,
    onWebViewLoaded: (WebView) -> Unit,
    onError: () -> Unit,
    onBuySellButtonClick: (transactionType: TransactionType) -> Unit,
) {
    val activity = LocalContext.current.findActivity()
    val isPortrait by model.ready.collectAsStateWithLifecycle()

    // When not portrait, back calls flipReady; when expanded and portrait, back calls
    // startBusyLoop like the close icon. The two conditions never hold together, and when not
    // expanded in portrait neither handler is enabled.
    BackHandler(enabled = !isPortrait) {
        model.flipReady()
    }
    BackHandler(enabled = isExpanded && isPortrait) {
        model.startBusyLoop()
    }

    // Reapplies the orientation on every change of the flag, including the first composition;
    // nothing happens when no AppCompatActivity is found in the context chain.
    LaunchedEffect(isPortrait) {
        activity?.let { applyOrientation(it, isPortrait) }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        if (isExpanded && isPortrait) {
            portraitHeader(
                isLandscape,
                onBuySellButtonClick,
                onOrientationClick = { model.flipReady() },
                onCloseClick = { model.startBusyLoop() },
            )
            AppDivider()
        }
        Row {
            if (isExpanded && !isPortrait) {
                // This branch only runs when isPortrait is false, so buy or sell first requests
                // portrait, then calls flipReady and forwards the transaction type.
                landscapeHeader(
                    isLandscape,
                    onBuySellButtonClick = { transactionType ->
                        activity?.let { applyOrientation(it, !isPortrait) }
                        model.flipReady()
                        onBuySellButtonClick(transactionType)
                    },
                    onOrientationClick = { model.flipReady() },
                    onCloseClick = { model.startBusyLoop() },
                )
                AppDivider(orientation = DividerOrientation.VERTICAL)
            }
            // The bridge provider wraps the model in a ChartWebViewBridge, and the created, loaded
            // and error callbacks feed the state held by chartWebView.
            CommonWebView(
                modifier = Modifier.fillMaxSize(),
                bridgeProvider = { ChartWebViewBridge(model) },
                onCreated = onWebViewCreated,
                onPageLoaded = onWebViewLoaded,
                onError = onError,
                enableJavascript = true,
            )
        }
    }
}

/**
 * Builds a vertical strip with optional buy and sell buttons at the top and the orientation icon
 * below them. The weighted spacer pushes the close icon to the bottom.
 */
@Composable
private fun landscapeHeader(
    isExpanded: Boolean,
    onBuySellButtonClick: (transactionType: TransactionType) -> Unit,
    onOrientationClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = AppTheme.dimens.spacingMedium, vertical = AppTheme.dimens.spacingSmall)
            .width(AppTheme.dimens.buttonContainerSize)
            .fillMaxHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (isExpanded) {
            textButton(
                text = stringResource(R.string.buy),
                color = AppTheme.colors.buy,
                onClick = { onBuySellButtonClick(TransactionType.BUY) },
            )
            Spacer(modifier = Modifier.height(AppTheme.dimens.spacingSmall))
            textButton(
                text = stringResource(R.string.sell),
                color = AppTheme.colors.negative,
                onClick = { onBuySellButtonClick(TransactionType.SELL) },
            )
            Spacer(modifier = Modifier.height(AppTheme.dimens.iconSize))
        }
        AppImage(
            painter = painterResource(R.drawable.ic_orientation),
            contentDescription = "Orientation",
            modifier = Modifier
                .size(AppTheme.dimens.iconSize)
                .clickable { onOrientationClick() },
        )
        Spacer(modifier = Modifier.weight(1f))
        AppImage(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "Close Button",
            modifier = Modifier
                .size(AppTheme.dimens.iconSize)
                .clickable { onCloseClick() },
        )
    }
}

/**
 * Builds a horizontal strip with close at the start and a weighted spacer after it. Orientation
 * follows, then buy and sell at the end when isExpanded is true.
 */
@Composable
private fun portraitHeader(
    isExpanded: Boolean,
    onBuySellButtonClick: (transactionType: TransactionType) -> Unit,
    onOrientationClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(horizontal = AppTheme.dimens.spacingSmall, vertical = AppTheme.dimens.spacingMedium)
            .height(AppTheme.dimens.buttonContainerSize)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppImage(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "Close Button",
            modifier = Modifier
                .size(AppTheme.dimens.iconSize)
                .clickable { onCloseClick() },
        )
        Spacer(modifier = Modifier.weight(1f))
        AppImage(
            painter = painterResource(R.drawable.ic_orientation),
            contentDescription = "Orientation",
            modifier = Modifier
                .size(AppTheme.dimens.iconSize)
                .clickable { onOrientationClick() },
        )
        if (isExpanded) {
            Spacer(modifier = Modifier.width(AppTheme.dimens.iconSize))
            textButton(
                text = stringResource(R.string.buy),
                color = AppTheme.colors.buy,
                onClick = { onBuySellButtonClick(TransactionType.BUY) },
            )
            Spacer(modifier = Modifier.width(AppTheme.dimens.spacingSmall))
            textButton(
                text = stringResource(R.string.sell),
                color = AppTheme.colors.negative,
                onClick = { onBuySellButtonClick(TransactionType.SELL) },
            )
        }
    }
}

/**
 * Builds a filled circle of the button container size with a centered caption in the onPrimary
 * color; clip comes before clickable, so the click ripple stays inside the circle.
 */
@Composable
fun textButton(text: String, color: Color, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .background(color, CircleShape)
            .clip(CircleShape)
            .size(AppTheme.dimens.buttonContainerSize)
            .clickable { onClick() }
    ) {
        AppText(
            text = text,
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.Center),
            style = AppTheme.typography.captionLarge.copy(color = AppTheme.colors.onPrimary),
        )
    }
}

/**
 * Walks the baseContext chain while the context is a ContextWrapper and returns the first
 * AppCompatActivity. It returns null when the chain ends at a context that is not a wrapper, which
 * also happens for an activity that is not an AppCompatActivity.
 */
private fun Context.findActivity(): AppCompatActivity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) return context
        context = context.baseContext
    }
    return null
}
