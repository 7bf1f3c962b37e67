package welnevo.bottomsheet.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import chart.ui.chartWebView
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ape.text.ApeText
import app.bolt.models.LTPEvent
import app.layout2.WelneVoBasicInfo
import app.navigation.route.BuySellRoute
import app.orderform.TransactionType
import app.ui.util.empty
import app.welnevo.widgets.WelneVoBuySellButtonWidget
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tabs.ApeFlatTabCore
import tabs.ApeScrollableTabRow
import welnevo.model.TabId
import welnevo.model.WelneVoTabs
import welnevo.overview.ui.EvbeRiaOverviewTab
import evberia.related.ui.EvbeRiaRelatedTab
import scrip.technicals.ui.EvbeRiaTechnicalsTab
import events.ui.EvbeRiaEventsTab
import welnevo.news.ui.EvbeRiaNewsTab
import app.welnevo.stocks.EvbeRiaStocksTab
import com.valdano.scrip_detail.stocks.viewmodel.EvbeRiaStocksViewModel
import welnevo.fundamentals.ui.EvbeRiaFundamentalsTab
import androidx.hilt.navigation.compose.hiltViewModel

// The details screen's top bar, bottom bar and pager, as WelneVoScreenContentView calls them.

/**
 * The scrip's header (back, name and live price, search, bookmark, exchange switch), collapsing
 * with [scrollBehavior], over the row of [screenerTabs]; a tab tap scrolls the pager to it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WelneVoTopBar(
    scripDataState: State<LTPEvent>,
    spacing: Int,
    scrollBehavior: TopAppBarScrollBehavior,
    instrumentInfo: WelneVoBasicInfo?,
    onBookmark: (String, String) -> Unit,
    onBackPressed: () -> Unit,
    onSearchClicked: () -> Unit,
    pagerState: PagerState,
    screenerTabs: WelneVoTabs,
    isInfoExpanded: MutableState<Boolean>,
    model: WelneVoViewModel,
) {
    val scope = rememberCoroutineScope()
    Column {
        // The header reads the live price from the same view model as scripDataState.
        ScripBasicInfoWidget(
            model = model,
            basicInfo = instrumentInfo,
            onBookmark = { ppRefId, instrumentId -> onBookmark(ppRefId.orEmpty(), instrumentId) },
            onBackPressed = onBackPressed,
            scrollBehaviorState = scrollBehavior.state,
            onSearchClicked = onSearchClicked,
            selectedLineChartData = Pair(scripDataState.value.timestamp, String.empty()),
        )
        ApeScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            edgePadding = spacing.dp,
            tabSpacing = spacing.dp,
        ) {
            ApeFlatTabCore(
                items = screenerTabs.items.map { it.title },
                selectedIndex = pagerState.currentPage,
                onItemSelected = { index -> scope.launch { pagerState.animateScrollToPage(index) } },
            )
        }
    }
}

/**
 * Buy and sell for the loaded scrip; a tap hands on the order form's route for its instrument
 * and selected exchange. Nothing shows before the basic info loads.
 */
@Composable
fun WelneVoBottomBar(
    scripDataState: State<LTPEvent>,
    spacing: Int,
    basicInfo: WelneVoBasicInfo?,
    welneVoViewModel: WelneVoViewModel,
    onBuySellButtonClick: (String) -> Unit,
    viewModel: WelneVoViewModel,
) {
    val info = basicInfo ?: return
    WelneVoBuySellButtonWidget(
        onBuySellButtonClick = { transactionType -> onBuySellButtonClick(info.orderRoute(transactionType)) },
        welneVoViewModel = welneVoViewModel,
    )
}

/** The order form's route for this scrip on its selected exchange. */
private fun WelneVoBasicInfo.orderRoute(transactionType: TransactionType) = BuySellRoute.buildRoute(
    name = instrumentName,
    transactionType = transactionType.value,
    ppRefId = ppRefId,
    instrumentId = instrumentId,
    exchange = selectedExchange,
)

/**
 * One page per tab of [screenerTabs], inside the scaffold's padding: the overview tab's widgets,
 * the web chart, the fundamentals' and technicals' cards, the events' tables, the news, the related tab's peers, an
 * index's stocks; the other pages show their tab's title (their contents are not in the build yet).
 */
@Composable
fun WelneVoPager(
    paddingValues: PaddingValues,
    instrumentInfo: WelneVoBasicInfo?,
    scripDataState: State<LTPEvent>,
    screenerTabs: WelneVoTabs,
    pagerState: PagerState,
    openWelneVo: (String) -> Unit,
    onClickViewFullDetails: (shareInfoList: List<Any>, header: String) -> Unit,
    sheetState: ModalBottomSheetState,
    showSheet: suspend () -> Unit,
    viewModel: WelneVoViewModel,
    onClickInfo: (String) -> Unit,
    isInfoExpanded: MutableState<Boolean>,
    scope: CoroutineScope,
    basicInfo: WelneVoBasicInfo?,
    onBuySellButtonClick: (String) -> Unit,
) {
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.padding(paddingValues).fillMaxSize(),
        key = { index -> screenerTabs.items[index].tab.id },
    ) { page ->
        val info = instrumentInfo
        when {
            info == null -> ApeText(text = screenerTabs.items[page].title)
            screenerTabs.items[page].tab == TabId.TAB_ID_OVERVIEW -> EvbeRiaOverviewTab(
                evbeRiaBasicInfoVM = info,
                openWelneVo = { details -> openWelneVo(details.instrumentId) },
                evbeRiaViewModel = viewModel,
                state = sheetState,
                pagerState = pagerState,
                selectedIndex = page,
                onPageSelected = showSheet,
                selectedData = { _, _ -> },
            )
            screenerTabs.items[page].tab == TabId.TAB_ID_FUNDAMENTALS -> EvbeRiaFundamentalsTab(
                onClickViewFullDetails = onClickViewFullDetails,
                model = hiltViewModel(),
                evbeRiaBasicInfoVM = info,
                onClickIButton = onClickInfo,
                evbeRiaViewModel = viewModel,
                state = sheetState,
            )
            screenerTabs.items[page].tab == TabId.TAB_ID_TECHNICALS -> EvbeRiaTechnicalsTab(
                model = hiltViewModel(),
                evbeRiaBasicInfoVM = info,
                welneVoViewModel = viewModel,
                state = sheetState,
            )
            screenerTabs.items[page].tab == TabId.TAB_ID_EVENTS -> EvbeRiaEventsTab(
                model = hiltViewModel(),
                evbeRiaViewModel = viewModel,
                state = sheetState,
                onClickInfo = onClickInfo,
            )
            screenerTabs.items[page].tab == TabId.TAB_ID_NEWS -> EvbeRiaNewsTab(
                newsViewModel = hiltViewModel(),
                welneVoViewModel = viewModel,
            )
            screenerTabs.items[page].tab == TabId.TAB_ID_STOCKS -> {
                val stocks: EvbeRiaStocksViewModel = hiltViewModel()
                EvbeRiaStocksTab(
                    evbeRiaStocksViewModel = stocks.baseStocksListViewModel,
                    boltListViewPagerLifecycleHandler = stocks.boltSubscriptionHandler,
                    openWelneVo = { id -> id?.let(openWelneVo) },
                    basicInfo = info,
                    pagerState = pagerState,
                    selectedPage = page,
                    fetchData = { sortType, sortOrder, mover, instrumentType ->
                        stocks.fetchConstituents(sortOrder, sortType, mover, instrumentType.orEmpty())
                    },
                )
            }
            // The web chart; its page asks for the full view (a close and rotate bar with buy
            // and sell) and gets it until it is closed.
            screenerTabs.items[page].tab == TabId.TAB_ID_CHART -> {
                var fullView by remember { mutableStateOf(false) }
                chartWebView(
                    isExpanded = fullView,
                    instrumentId = info.instrumentId,
                    isLandscape = true,
                    evbeRiaBasicInfo = info,
                    onOpenFullView = { fullView = it },
                    onBuySellButtonClick = { type -> onBuySellButtonClick(info.orderRoute(type)) },
                    error = viewModel.chimeraErrorFor("INTERNAL_SERVER_ERROR"),
                )
            }
            screenerTabs.items[page].tab == TabId.TAB_ID_RELATED -> EvbeRiaRelatedTab(
                model = hiltViewModel(),
                openWelneVo = { id -> id?.let(openWelneVo) },
                welneVoViewModel = viewModel,
                pagerState = pagerState,
                pageIndex = page,
            )
            else -> ApeText(text = screenerTabs.items[page].title)
        }
    }
}
