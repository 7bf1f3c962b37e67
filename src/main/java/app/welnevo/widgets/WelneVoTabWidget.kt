/*
 * Shows a scrip detail screen's tab strip and the horizontal pager of tab pages, both built from a
 * TabsData list and a PagerState. When both composables get the same state and list, tapping a
 * label in EvbeRiaTabWidget animates the pager to that index. Swiping the pager changes
 * currentPage, which the strip reads back as its selected index. EvbeRiaViewPagerSection picks a
 * tab composable for each page by its TabId and hands most of them WelneVoViewModel as listener
 * along with the caller's callbacks. Position in tabsData.tabs is the only link between a label
 * and a page.
 */
package app.welnevo.widgets

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import com.valdano.scrip_detail.stocks.viewmodel.EvbeRiaStocksViewModel
import kotlinx.coroutines.launch
import app.layout2.WelneVoBasicInfo
import chart.ui.ChartWebView
import events.EvbeRiaEventsTab
import filter.InstrumentTypeFilter
import fundamentals.EvbeRiaFundamentalsTab
import app.instruments.InstrumentType
import news.ScripDetailsNewsTab
import overview.ScripDetailsOverviewTab
import evberia.related.ui.EvbeRiaRelatedTab
import state.ScripDetailState
import app.welnevo.stocks.EvbeRiaStocksTab
import tabbar.ApeFlatScrollableTabs
import tabs.TabId
import tabs.TabsData
import scrip.technicals.ui.EvbeRiaTechnicalsTab
import toolbar.ToolbarState
import ape.text.ApeText

@Composable
fun EvbeRiaTabWidget(
    modifier: Modifier,
    pagerState: PagerState,
    tabsData: TabsData,
) {
    // The scope is bound to this composable's place in composition, so a tab animation still
    // running when the widget leaves composition is cancelled.
    val coroutineScope = rememberCoroutineScope()
    // Labels are rebuilt only when tabsData no longer equals the previous key, so recompositions
    // caused by page changes reuse the same list.
    val labels = remember(tabsData) {
        tabsData.tabs.map { it.label }
    }

    // zIndex(2f) draws the strip above lower-z siblings in the same parent. The selected index
    // follows currentPage, so it also moves during a user swipe.
    ApeFlatScrollableTabs(
        true,
        modifier = modifier.zIndex(2f).fillMaxWidth(),
        labels = labels,
        selectedIndex = pagerState.currentPage,
        onTabSelected = { index ->
            coroutineScope.launch {
                // animateScrollToPage suspends until the scroll ends, so it needs the coroutine
                // scope rather than running inline in the click lambda.
                pagerState.animateScrollToPage(index)
            }
        },
    )
}

@OptIn(ExperimentalFoundationApi::class) // HorizontalPager is experimental
@Composable
fun EvbeRiaViewPagerSection(
    toolbarState: ToolbarState,
    welneVoViewModel: WelneVoViewModel = hiltViewModel(),
    evbeRiaBasicInfoVM: WelneVoBasicInfo,
    tabsData: TabsData,
    pagerState: PagerState,
    openWelneVo: (String) -> Unit,
    onClickViewFullDetails: (String, String) -> Unit,
    onClickIButton: (String) -> Unit,
    onBuySellButtonClick: (String) -> Unit,
    state: ScripDetailState,
    onSelectedTabChange: suspend () -> Unit = {},
    showMessage: (String, String) -> Unit,
    onClickInfo: (String) -> Unit,
    selectedData: (String, String) -> Unit,
) {
    val tabs = tabsData.tabs
    // Symbol used only by the chart page; it is nullable, and the chart branch treats null and
    // empty alike.
    val selectedTab = welneVoViewModel.getSelectedSymbol().collectAsStateWithLifecycle().value
    // tabs must be non-empty, because currentPage indexes into it directly. Ids must be unique,
    // since they are the pager keys. Swiping is off while the chart page is current, so horizontal
    // drags reach the chart and the user leaves through the tab strip. beyondBoundsPageCount keeps
    // one extra page on each side composed.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize().animateContentSize(),
        beyondBoundsPageCount = 1,
        userScrollEnabled = tabs[pagerState.currentPage].id != TabId.TAB_ID_CHART,
        key = { index -> tabs[index].id }
    ) { pageIndex ->
        when (tabs[pageIndex].id) {
            TabId.TAB_ID_OVERVIEW -> {
                ScripDetailsOverviewTab(
                    evbeRiaBasicInfoVM = evbeRiaBasicInfoVM,
                    openWelneVo = openWelneVo,
                    listener = welneVoViewModel,
                    bottomSheetState = state,
                    pagerState = pagerState,
                    currentPageIndex = pageIndex,
                    onSelectedTabChange = onSelectedTabChange,
                    selectedData = selectedData
                )
            }
            // Both ids share one branch. hiltViewModel is called without a key, so the holdings
            // and stocks pages get the same EvbeRiaStocksViewModel from the nearest
            // ViewModelStoreOwner. The filter is always ALL here.
            TabId.TAB_ID_HOLDINGS,
            TabId.TAB_ID_STOCKS -> {
                val viewModel: EvbeRiaStocksViewModel = hiltViewModel()
                EvbeRiaStocksTab(
                    baseStocksListViewModel = viewModel.getBaseStocksListViewModel(),
                    boltSubscriptionHandler = viewModel.getBoltSubscriptionHandler(),
                    openWelneVo = openWelneVo,
                    evbeRiaBasicInfoVM = evbeRiaBasicInfoVM,
                    selectedFilter = InstrumentTypeFilter.ALL,
                    pagerState = pagerState,
                    currentPageIndex = pageIndex,
                    fetchConstituentsData = viewModel::fetchConstituents
                )
            }
            TabId.TAB_ID_FUNDAMENTALS -> {
                if (evbeRiaBasicInfoVM != null) {
                    EvbeRiaFundamentalsTab(
                        onClickViewFullDetails = onClickViewFullDetails,
                        evbeRiaBasicInfoVM = evbeRiaBasicInfoVM,
                        onClickIButton = onClickIButton,
                        listener = welneVoViewModel,
                        bottomSheetState = state
                    )
                }
            }
            // Events page forwards onClickInfo unchanged and shares the bottom sheet state with
            // the other listener-based tabs.
            TabId.TAB_ID_EVENTS -> {
                EvbeRiaEventsTab(
                    listener = welneVoViewModel,
                    bottomSheetState = state,
                    onClickInfo = onClickInfo
                )
            }
            TabId.TAB_ID_NEWS -> {
                ScripDetailsNewsTab(
                    listener = welneVoViewModel
                )
            }
            TabId.TAB_ID_TECHNICALS -> {
                if (evbeRiaBasicInfoVM != null) {
                    EvbeRiaTechnicalsTab(
                        evbeRiaBasicInfoVM = evbeRiaBasicInfoVM,
                        listener = welneVoViewModel,
                        bottomSheetState = state
                    )
                }
            }
            // Related page gets openWelneVo and its own page index with the pager state, as the
            // overview and stocks pages do.
            TabId.TAB_ID_RELATED -> {
                EvbeRiaRelatedTab(
                    openWelneVo = openWelneVo,
                    listener = welneVoViewModel,
                    pagerState = pagerState,
                    currentPageIndex = pageIndex,
                )
            }
            TabId.TAB_ID_CHART -> {
                // With a null or empty symbol, the chart page composes nothing. Example: a
                // selected symbol of "" leaves a blank page until the view model emits a real
                // symbol.
                selectedTab?.takeIf { it.isNotEmpty() && evbeRiaBasicInfoVM != null }
                    ?.let { symbol ->
                        ChartWebView(
                            showIntervals = toolbarState == ToolbarState.COLLAPSED,
                            symbol = symbol,
                            showIndicator = evbeRiaBasicInfoVM.instrumentType != InstrumentType.INDEX.code,
                            basicInfo = evbeRiaBasicInfoVM,
                            onChartStateChange = { welneVoViewModel.updateChartState(it) },
                            onTransactionButtonClick = onBuySellButtonClick,
                            showCustomToast = showMessage,
                            errorCode = welneVoViewModel.getChimeraErrorCode("INTERNAL_SERVER_ERROR")
                        )
                    }
            }

            else -> {
                // Any TabId without its own branch shows only its label as text, so a new id still
                // gets a page.
                ApeText(text = tabs[pageIndex].label)
            }
        }
    }
}
