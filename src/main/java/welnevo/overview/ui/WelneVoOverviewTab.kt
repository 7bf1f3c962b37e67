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
import java.util.UUID
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import androidx.compose.material.ModalBottomSheetState
import app.di.OverviewEntryPoint
import app.di.ServiceLocator
import app.welnevo.ui.ScripItemsGainerLoserView
import app.welnevo.widgets.LoadingView
import app.analyst.QuoteData
import app.analyst.ViewState
import app.bolt.subscription.BoltListLifecycleEffect
import app.bolt.subscription.rememberLazyListSubscriptionState
import app.bolt.subscription.subscribePager
import app.bolt.subscription.buildScripItemKey
import app.ui.util.empty
import welnevo.overview.viewmodel.OverviewItem
import welnevo.overview.viewmodel.WelneVoOverviewViewModel
import welnevo.tabs.WelneVoTab
import ui.loadstate.DataNotAvailableContent
import ui.loadstate.UnableToFetchData
import app.layout2.WelneVoBasicInfo

@Composable
fun WelneVoOverviewContent(
    elements: List<OverviewItem>,
    welneVoOverviewViewModel: WelneVoOverviewViewModel,
    evbeRiaBasicInfoVM: WelneVoBasicInfo,
    openWelneVo: (details: WelneVoBasicInfo) -> Unit,
    evbeRiaViewModel: WelneVoViewModel,
    state: ModalBottomSheetState,
    pagerState: PagerState,
    selectedIndex: Int,
    onPageSelected: suspend () -> Unit = {},
    selectedData: (Int, Int) -> Unit,
) {
    // The same list state feeds the LazyColumn and the subscription lifecycle, so subscriptions
    // follow what is scrolled into view.
    val listState = rememberLazyListState()
    // The as cast throws ClassCastException when the view model's handler is any other type, so
    // this composable needs that handler to be a BoltViewPagerSubscriptionHandler.
    val boltSubscriptionHandler =
        (welneVoOverviewViewModel.boltSubscriptionHandler.handler) as BoltViewPagerSubscriptionHandler
    subscribePager(
        keys = arrayOf(evbeRiaBasicInfoVM.instrumentToken.toString()),
        pagerState = pagerState,
        selectedIndex = selectedIndex,
        subscriptionHandler = (boltSubscriptionHandler)
    )
    BoltListLifecycleEffect(
        keys = arrayOf(java.lang.String.valueOf(evbeRiaBasicInfoVM.instrumentToken)),
        subscriptionHandler = welneVoOverviewViewModel.boltSubscriptionHandler,
        lazyListSubscriptionState = rememberLazyListSubscriptionState(listState),
    )
    subscribePager(
        keys = arrayOf(evbeRiaBasicInfoVM.instrumentToken.toString()),
        pagerState = pagerState,
        selectedIndex = selectedIndex,
        subscriptionHandler = (welneVoOverviewViewModel.boltPagerHandler)
    )

    val isLoading by welneVoOverviewViewModel.loadingStateFlow.collectAsStateWithLifecycle()
    LazyColumn(state = listState) {
        elements.forEach { element ->
            when (element) {
                is OverviewItem.Items -> {
                    // Rows follow the map's iteration order and are addressed by index.
                    val mapList = element.items.values.toList()
                    items(
                        mapList.size,
                        key = { idx -> mapList[idx].instrumentId.buildScripItemKey(mapList[idx].instrumentToken) },
                        contentType = { null },
                    ) { index ->
                        ScripItemsGainerLoserView(
                            props = mapList[index],
                            onItemClick = openWelneVo,
                        )
                    }
                }
                is OverviewItem.Fundamentals -> item(element.type.id) {
                    // Hidden only when all three counts are zero
                    if (!(element.data?.buyCount == 0 && element.data?.holdCount == 0 && element.data?.sellCount == 0)) {
                        // When data is null, each comparison with zero is false, so the section
                        // still renders with null.
                        renderFundamentals(element.data)
                    }
                }

                is OverviewItem.Quote -> item(
                    key = (evbeRiaBasicInfoVM.instrumentType + element.type).buildScripItemKey(
                        evbeRiaBasicInfoVM.instrumentToken,
                        QuoteData.QUOTE_DATA
                    )
                ) {
                    renderQuote(element.quote)
                    // The quote always renders. When items is null, a full-height placeholder
                    // follows it instead of the list.
                    element.items?.let { renderList(it, evbeRiaViewModel) }
                        ?: DataNotAvailableContent(modifier = Modifier.fillMaxHeight())
                }

                is OverviewItem.Header -> item(
                    key = evbeRiaBasicInfoVM.instrumentId + element.type,
                ) {
                    renderHeader(
                        data = element.data,
                        evbeRiaBasicInfoVM = evbeRiaBasicInfoVM,
                        evbeRiaViewModel = evbeRiaViewModel,
                        state = state,
                    )

                }

                // A fresh random key on every composition makes Compose treat the loader as a new
                // item each time, so it keeps no state across recompositions.
                OverviewItem.Loading -> item(UUID.randomUUID().toString()) {
                    LoadingView(modifier = Modifier.fillMaxWidth())
                }

                is OverviewItem.Extra -> item(
                    key = evbeRiaBasicInfoVM.instrumentId + element.type.id
                ) {
                    // Null data still takes a keyed slot but draws nothing.
                    element.data?.let {
                        renderExtra(
                            data = it,
                            evbeRiaViewModel = evbeRiaViewModel,
                            onPageSelected = onPageSelected,
                            state = state,
                        )
                    }
                }

                is OverviewItem.Info -> if (isLoading) item(key = evbeRiaBasicInfoVM.instrumentId) {
                    renderInfo(
                        image = element.image,
                        text = element.text,
                        viewModel = welneVoOverviewViewModel
                    )
                }

                is OverviewItem.Chart -> {
                    val key = evbeRiaBasicInfoVM.instrumentId + element.type
                    item(key) {
                        renderChart(
                            evbeRiaBasicInfoVM.instrumentId,
                            element.title,
                            element.data,
                            welneVoOverviewViewModel,
                            selectedData
                        )
                    }
                }

                is OverviewItem.Footer -> item(element.type.id) {
                    renderFooter(welneVoOverviewViewModel.footerData)
                }
            }

        }
        // Bottom content is always the last row, even when elements is empty.
        item {
            renderBottomContent(
                evbeRiaViewModel = evbeRiaViewModel,
                state = state,
            )
        }
    }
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
    selectedData: (Int, Int) -> Unit,
) {
    val welneVoOverviewViewModel = rememberOverviewViewModel(
        instrumentId = evbeRiaBasicInfoVM.instrumentId,
        instrumentToken = evbeRiaBasicInfoVM.instrumentToken,
        key = evbeRiaBasicInfoVM.instrumentToken.toString(),
        instrumentName = evbeRiaBasicInfoVM.instrumentName,
        instrumentType = evbeRiaBasicInfoVM.instrumentType,
    )
    val uiState by welneVoOverviewViewModel.overviewStateFlow.collectAsStateWithLifecycle()
    when (val overviewState = uiState) {
        ViewState.Empty -> LoadingView(
            modifier = Modifier.fillMaxWidth()
        )

        is ViewState.IsError -> {
            // Title and description come from the same fixed error code. If mapError returns null,
            // both are passed as null.
            UnableToFetchData(
                modifier = Modifier.fillMaxWidth(),
                subTitle = welneVoOverviewViewModel.mapError("INTERNAL_SERVER_ERROR")?.description,
                centerText = welneVoOverviewViewModel.mapError("INTERNAL_SERVER_ERROR")?.title,
                onRetry = { welneVoOverviewViewModel.fetchAnalystData() }
            )
        }

        is ViewState.Elements -> {
            // Keyed on Unit, this runs once each time the Elements state enters composition, and
            // again if the state leaves and comes back, such as after a retry from the error view.
            LaunchedEffect(key1 = Unit) {
                evbeRiaViewModel.onTabSelected(WelneVoTab.TAB_ID_OVERVIEW.id)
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
    instrumentName: String? = String.empty(),
    instrumentType: String,
): WelneVoOverviewViewModel {
    val context = LocalContext.current
    // Throws ClassCastException if the composition's context is not an Activity, for example a
    // wrapping ContextWrapper.
    val component = ServiceLocator.get(context as Activity, OverviewEntryPoint::class.java)
    val factory = WelneVoOverviewViewModel.provideFactory(
        component.overviewViewModelFactory(),
        instrumentId,
        instrumentToken,
        instrumentName,
        instrumentType,
    )
    // With the same key, viewModel returns the instance already stored for this owner, so the
    // factory and its arguments are used only on first creation. Keying by token gives each
    // instrument its own instance.
    return viewModel<WelneVoOverviewViewModel>(
        key = key,
        factory = factory
    )
}
