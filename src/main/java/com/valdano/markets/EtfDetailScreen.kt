/*
 * Shows a list of instruments for a chosen time period, with pull-to-refresh, a retry path, an
 * error snackbar and live subscriptions tied to the visible rows. ETFDetailScreen holds the
 * selected period, gets the ETFViewModel for that period from etfDetailViewModel and collects its
 * flows into state. It wires the Bolt lifecycle effects and passes everything to the stateless
 * ETFDetailContent. User events flow back as callbacks: picking a period changes the state and so
 * the ViewModel key, and refresh and retry both go to the ViewModel.
 */
package com.valdano.markets

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.bolt.lifecycle.BoltLifecycleEffect
import app.bolt.subscription.BoltListLifecycleEffect
import app.bolt.subscription.rememberLazyListSubscriptionState
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2
import dagger.hilt.android.EntryPointAccessors
import app.markets.contract.MarketsSectionProvider as MarketsEntryPoint
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import period.Period
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.layout2.ScripItemInfo
import ape.titlebar.ApeTitleBarL2

@Composable
internal fun ETFDetailScreen(
    onScripItemClick: (ScripItemInfo) -> Unit,
    timeRange: Period,
    onBackClick: () -> Unit,
) {
    // The four periods offered in the range picker, in display order; remember keeps the same list
    // across recompositions.
    val TimeRanges = remember {
        mutableStateListOf(
            Period.TODAY,
            Period.WEEK,
            Period.MONTH,
            Period.YEAR_TO_DATE
        )
    }
    // Survives configuration changes and starts from the timeRange argument; a new timeRange
    // passed after the first composition is ignored.
    var selectedTimeRange by rememberSaveable { mutableStateOf(timeRange) }
    // The period label is the ViewModel key, so each period gets its own instance: switching TODAY
    // to WEEK creates a second ViewModel, and going back to TODAY reuses the first one with its
    // loaded data.
    val viewModel = etfDetailViewModel(selectedTimeRange, selectedTimeRange.label)
    val scaffoldState = rememberScaffoldState()
    val scripList by viewModel.instruments.collectAsState()
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
    val errorMessage by viewModel.error.collectAsStateWithLifecycle()
    val hasError by viewModel.hasError.collectAsStateWithLifecycle()
    val lazyListState = rememberLazyListState()

    BoltLifecycleEffect(
        boltLifeCycleHandler = viewModel.instrumentSubscriptionViewModel
            .getBoltHandler() as BoltLifeCycleSubscriptionHandlerV2
    )
    // The subscription state wraps the same lazyListState that the list scrolls, so it follows
    // what the user actually sees.
    BoltListLifecycleEffect(
        selectedTimeRange,
        boltListLifecycleHandler = viewModel.instrumentSubscriptionViewModel,
        state = rememberLazyListSubscriptionState(lazyListState)
    )
    // Keyed on Unit, so the impression is logged once when the screen enters composition, not on
    // recomposition or period changes.
    LaunchedEffect(Unit) {
        viewModel.logTabImpression()
    }

    // Show a pending error message once, then clear it
    LaunchedEffect(errorMessage) {
        if (!errorMessage.isNullOrBlank()) {
            // showSnackbar suspends until the snackbar is dismissed, so clearError runs only
            // afterwards; a new message arriving earlier cancels this run and starts another.
            scaffoldState.snackbarHostState.showSnackbar(errorMessage!!)
            viewModel.clearError()
        }
    }

    // Pull-to-refresh and the error retry button both end up calling viewModel.refresh.
    ETFDetailContent(
        onBackClick = onBackClick,
        timeRanges = TimeRanges.toImmutableList(),
        timeRange = selectedTimeRange,
        scaffoldState = scaffoldState,
        isLoading = isLoading,
        onRefresh = viewModel::refresh,
        scripList = scripList,
        onTimeRangeSelected = { newTimeRange ->
            selectedTimeRange = newTimeRange
        },
        onScripItemClick = { item ->
            viewModel.logScripClick(item.scriptId)
            onScripItemClick(item)
        },
        hasError = hasError,
        onRetry = { viewModel.refresh() },
        lazyListState = lazyListState,
    )
}

@Composable
private fun ETFDetailContent(
    onBackClick: () -> Unit,
    timeRanges: ImmutableList<Period>,
    timeRange: Period,
    scaffoldState: ScaffoldState,
    isLoading: Boolean,
    onRefresh: () -> Unit,
    scripList: ImmutableList<ScripItemInfo>,
    onTimeRangeSelected: (Period) -> Unit,
    onScripItemClick: (ScripItemInfo) -> Unit,
    hasError: Boolean,
    onRetry: () -> Unit,
    lazyListState: LazyListState,
) {
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            ApeTitleBarL2(
                title = stringResource(R.string.etf_title),
                onBackClick = onBackClick,
            )
        },
    ) {
        // The refresh state is fixed at false and the indicator slot is empty, so this shows no
        // spinner; progress is shown only through showLoader.
        SwipeRefresh(
            state = rememberSwipeRefreshState(false),
            onRefresh = onRefresh,
            indicator = { _, _ -> },
        ) {
            ScreenerPagerContent(
                modifier = Modifier.fillMaxSize().padding(it),
                timeRangeList = timeRanges,
                selectedTimeRange = timeRange,
                showLoader = isLoading,
                scripInfoList = scripList,
                onRangeSelect = onTimeRangeSelected,
                scripItemHeader = {},
                scriptItemContent = { scripInfo ->
                    StockMovementGainersItem(
                        Modifier,
                        scripInfo.scripName,
                        scripInfo.exchangeSymbol,
                        scripInfo.scriptUrl,
                        scripInfo.height,
                        scripInfo.scale,
                        scripInfo.width,
                        scripInfo.policy,
                    ) {
                        // The screen-level lambda logs the click with the item's scriptId before
                        // forwarding it.
                        onScripItemClick(scripInfo)
                    }
                },
                showError = hasError,
                onRetryClick = onRetry,
                scrollState = lazyListState,
            )
        }
    }
}

@Composable
internal fun etfDetailViewModel(timeRange: Period, key: String): ETFViewModel {
    // The context must be an Activity itself; any other context makes this cast throw
    // ClassCastException.
    val context = LocalContext.current as Activity
    // Needs the hosting Activity to take part in Hilt injection so the entry point can be
    // resolved.
    val assistedFactory = EntryPointAccessors.fromActivity(context, MarketsEntryPoint::class.java)
        .watchlistSection()

    // The factory is rebuilt on every call but is used only when no ViewModel exists yet for this
    // key, so timeRange takes effect only at creation.
    val factory = ETFViewModel.provideFactory(assistedFactory, timeRange)
    // Scoped to the current ViewModelStoreOwner, so instances outlive recomposition and are shared
    // by any caller using the same key.
    val viewModel: ETFViewModel = viewModel(key = key, factory = factory)
    return viewModel
}
