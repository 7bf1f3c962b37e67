/*
 * Shows the overview tab for one instrument. EvbeRiaOverviewTab gets a per-instrument view model
 * from rememberOverviewViewModel, which builds it through a Hilt entry point on the Activity and
 * keys it by the bolt id. It then collects the overview state and shows a loader, an error with
 * retry, or the widgets. When widgets are present, WelneVoOverviewContent registers the bolt
 * subscription handlers with the pager and the list lifecycle before it lays out a LazyColumn.
 * That column maps each widget to its items and ends with the disclaimer.
 */
package welnevo.overview.ui

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import androidx.compose.material.ModalBottomSheetState
import app.di.OverviewEntryPoint
import dagger.hilt.EntryPoints
import app.welnevo.ui.ScripItemsGainerLoserView
import app.welnevo.widgets.LoadingView
import app.analyst.ViewState
import app.bolt.subscription.BoltListLifecycleEffect
import app.bolt.subscription.rememberLazyListSubscriptionState
import app.bolt.subscription.AdapterPagerHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import app.ape.divider.ApeDivider
import app.theme.ApeTheme
import app.bolt.subscription.buildScripItemKey
import welnevo.overview.viewmodel.WelneVoWidget
import welnevo.overview.viewmodel.WelneVoOverviewViewModel
import welnevo.model.TabId
import ui.loadstate.DataNotAvailableContent
import ui.loadstate.UnableToFetchData
import app.layout2.WelneVoBasicInfo

@Composable
fun WelneVoOverviewContent(
    elements: List<WelneVoWidget>,
    welneVoOverviewViewModel: WelneVoOverviewViewModel,
    evbeRiaBasicInfoVM: WelneVoBasicInfo,
    openWelneVo: (details: WelneVoBasicInfo) -> Unit,
    evbeRiaViewModel: WelneVoViewModel,
    state: ModalBottomSheetState,
    pagerState: PagerState,
    selectedIndex: Int,
    onPageSelected: suspend () -> Unit = {},
    selectedData: (Long?, String) -> Unit,
) {
    // One scroll state serves both the LazyColumn and rememberLazyListSubscriptionState, so the
    // subscription reads the same list position the user sees.
    val listState = rememberLazyListState()
    // The handler must be a BoltViewPagerSubscriptionHandler, because the as cast throws
    // ClassCastException for any other type.
    val boltSubscriptionHandler =
        (welneVoOverviewViewModel.getBoltSubscriptionHandler().getBoltHandler()) as BoltViewPagerSubscriptionHandler
    // Binds the subscription handler to this tab's page, selectedIndex in pagerState, under the
    // bolt id's text as its key.
    AdapterPagerHandler(
        evbeRiaBasicInfoVM.boltId.toString(),
        pagerState = pagerState,
        pageIndex = selectedIndex,
        baseBoltSubscriptionHandler = (boltSubscriptionHandler)
    )
    // String.valueOf on the Long bolt id gives the same decimal text as toString, so the list
    // effect and both pager handlers share one key.
    BoltListLifecycleEffect(
        java.lang.String.valueOf(evbeRiaBasicInfoVM.boltId),
        boltListLifecycleHandler = welneVoOverviewViewModel.getBoltSubscriptionHandler(),
        state = rememberLazyListSubscriptionState(listState),
    )
    // A second pager registration with the same key and page, this time for the view model's own
    // pager handler.
    AdapterPagerHandler(
        evbeRiaBasicInfoVM.boltId.toString(),
        pagerState = pagerState,
        pageIndex = selectedIndex,
        baseBoltSubscriptionHandler = (welneVoOverviewViewModel.getBoltPagerHandler())
    )

    LazyColumn(state = listState) {
        elements.forEachIndexed { index, element ->
            when (element) {
                is WelneVoWidget.ScripWidget -> {
                    item(element.type.value) {
                        GainersLosers(welneVoOverviewViewModel.getGainersLosersViewModel())
                    }
                    // Snapshots the map's values in iteration order, so the key lambda and the
                    // content lambda index the same list.
                    val mapList = element.items.values.toList()
                    // Each row's key combines scriptId and boltId and must be unique within the
                    // column, or Compose rejects the duplicate key; contentType null puts every
                    // row in one reuse pool.
                    items(
                        mapList.size,
                        key = { idx -> mapList[idx].scriptId.buildScripItemKey(mapList[idx].boltId) },
                        contentType = { null },
                    ) { index ->
                        ScripItemsGainerLoserView(
                            data = mapList[index],
                            onItemClick = { id -> openWelneVo(evbeRiaBasicInfoVM.copy(instrumentId = id.orEmpty())) },
                        )
                    }
                }
                // Hidden only when every recommendation's share is zero (no analyst gave one).
                is WelneVoWidget.AnalystRecommendationWidget -> item(element.type.value) {
                    // Null recommendations also render nothing, and the keyed item still stays in
                    // the list, only empty.
                    element.recommendations?.takeIf { it.totalNumber > 0 }?.let {
                        WelneVoAnalystRecommendationsWidget(it, evbeRiaViewModel, onRetry = onPageSelected, state = state)
                    }
                }

                is WelneVoWidget.PriceChangeAnalysisWidget -> item(element.type.value) {
                    // An empty price-change list shows the not-available placeholder at full
                    // height rather than dropping the item.
                    if (element.items.isNotEmpty()) {
                        GetPriceChangeAnalysisWidget(element.items, evbeRiaViewModel)
                    } else {
                        DataNotAvailableContent(modifier = Modifier.fillMaxHeight())
                    }
                }

                is WelneVoWidget.PriceInfoWidget -> item(element.type.value) {
                    // Gets the bottom sheet state so the price widget can drive the shared sheet.
                    priceInfoWidget(element.quote, evbeRiaBasicInfoVM, evbeRiaViewModel, state)
                }

                // The live market depth is the order form's (app.orders.ui.MarketDepthComposable): its view
                // model is keyed by the scrip's live-data id, as this tab's own is, so one store cannot hold both.
                is WelneVoWidget.MarketDepthWidget -> Unit

                is WelneVoWidget.AdvancersDeclinersWidget -> item(element.type.value) {
                    EvbeRiaAdvancersDeclinersWidget(element.data)
                }

                is WelneVoWidget.ChartWidget -> item(evbeRiaBasicInfoVM.instrumentId + element.type.value) {
                    // The key starts with the instrument id, so a new instrument gives the chart a
                    // new item and drops state remembered under the old one.
                    renderChart(
                        evbeRiaBasicInfoVM.instrumentId,
                        element,
                        welneVoOverviewViewModel,
                        selectedData
                    )
                }

                // Dividers and spacers can repeat, so the widget's index is added to the type to
                // keep keys unique; dividers at index 3 and 7 get type+"3" and type+"7".
                WelneVoWidget.Divider -> item("${element.type.value}$index") { ApeDivider() }

                WelneVoWidget.Spacer -> item("${element.type.value}$index") {
                    Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))
                }
            }

        }
        // Always the last row, after all widgets, with no key.
        item {
            WelneVoDisclaimerWidget(evbeRiaViewModel = evbeRiaViewModel, state = state)
        }
    }
}

/**
 * The overview's line chart for the instrument on the widget's exchange, over the widget's live
 * price; a selected point's price and the chart's range go to [selectedData].
 */
@Composable
private fun renderChart(
    instrumentId: String,
    chart: WelneVoWidget.ChartWidget,
    welneVoOverviewViewModel: WelneVoOverviewViewModel,
    selectedData: (Long?, String) -> Unit,
) {
    OverviewLineChartWidget(
        instrumentId = instrumentId,
        exchange = chart.exchange.orEmpty(),
        layout = chart.layout,
        welneVoOverviewViewModel = welneVoOverviewViewModel,
        selectedData = selectedData,
    )
}


@Composable
fun EvbeRiaOverviewTab(
    evbeRiaBasicInfoVM: WelneVoBasicInfo,
    openWelneVo: (details: WelneVoBasicInfo) -> Unit,
    evbeRiaViewModel: WelneVoViewModel,
    state: ModalBottomSheetState,
    pagerState: PagerState,
    selectedIndex: Int,
    onPageSelected: suspend () -> Unit = {},
    selectedData: (Long?, String) -> Unit,
) {
    // Keyed by the bolt id, so each instrument gets its own view model in the store, and returning
    // to the same bolt id reuses the existing one.
    val welneVoOverviewViewModel = rememberOverviewViewModel(
        instrumentId = evbeRiaBasicInfoVM.instrumentId,
        instrumentToken = evbeRiaBasicInfoVM.boltId,
        key = evbeRiaBasicInfoVM.boltId.toString(),
        exchange = evbeRiaBasicInfoVM.selectedExchange,
        instrumentType = evbeRiaBasicInfoVM.instrumentType,
    )
    // Collection pauses while the lifecycle is below STARTED, so the tab does not recompose in the
    // background.
    val uiState by welneVoOverviewViewModel.overviewStateFlow.collectAsStateWithLifecycle()
    when (val overviewState = uiState) {
        // Empty means no result yet, so the tab shows the loader.
        ViewState.Empty -> LoadingView(
            modifier = Modifier.fillMaxWidth()
        )

        is ViewState.IsError -> {
            // The message is always looked up with the fixed code INTERNAL_SERVER_ERROR, whatever
            // the error held, and both title and subTitle are null if mapError returns null.
            UnableToFetchData(
                modifier = Modifier.fillMaxWidth(),
                subTitle = welneVoOverviewViewModel.mapError("INTERNAL_SERVER_ERROR")?.subTitle,
                title = welneVoOverviewViewModel.mapError("INTERNAL_SERVER_ERROR")?.title,
                onClickRetry = { welneVoOverviewViewModel.fetchAnalystData() }
            )
        }

        is ViewState.Elements -> {
            // The Unit key runs this once each time the Elements branch enters composition; if it
            // leaves to Empty or error and comes back, the tab is reported loaded again.
            LaunchedEffect(key1 = Unit) {
                evbeRiaViewModel.setSectionLoaded(TabId.TAB_ID_OVERVIEW.value)
            }
            WelneVoOverviewContent(
                welneVoOverviewViewModel = welneVoOverviewViewModel,
                elements = overviewState.data,
                evbeRiaBasicInfoVM = evbeRiaBasicInfoVM,
                openWelneVo = openWelneVo,
                evbeRiaViewModel = evbeRiaViewModel,
                state = state,
                pagerState = pagerState,
                selectedIndex = selectedIndex,
                onPageSelected = onPageSelected,
                selectedData = selectedData,
            )
        }

        else -> {}
    }

}

@Composable
fun rememberOverviewViewModel(
    instrumentId: String,
    instrumentToken: Long,
    key: String,
    exchange: String?,
    instrumentType: String,
): WelneVoOverviewViewModel {
    // LocalContext must be the Activity itself; the cast throws if it is only a wrapper around
    // one.
    val context = LocalContext.current
    val component = EntryPoints.get(context as Activity, OverviewEntryPoint::class.java)
    // The factory is rebuilt on every recomposition, but viewModel uses it only when the store has
    // no instance for this key yet.
    val factory = WelneVoOverviewViewModel.provideFactory(
        component.overviewViewModelFactory(),
        instrumentId,
        instrumentToken,
        exchange,
        instrumentType,
    )
    // The instance comes from the current LocalViewModelStoreOwner, so it lives as long as that
    // owner does.
    return viewModel<WelneVoOverviewViewModel>(
        key = key,
        factory = factory
    )
}
