/*
 * Builds an instrument detail screen and wraps it in a watchlist-picker bottom sheet. The outer
 * composable collects the view model's tab state and snackbar flow and shows loading, error or
 * content. A bookmark tap from the content stores an id pair and opens the picker; hiding the
 * picker resets that pair. The content view builds the tab list from the instrument type once,
 * starts the pager on the view model's saved tab, and shares pager, scroll, sheet and
 * info-expanded state between the top bar, bottom bar and pager.
 */
package welnevo.bottomsheet.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import app.theme.ApeTheme
import app.instruments.InstrumentType
import app.ui.util.empty
import app.welnevo.widgets.LoadingView
import app.welnevo.ui.BottomSheetLazyContent
import app.killswitch.ui.SnackBarHost
import app.watchlist.addnewtail.ExpandableBottomSheet
import ui.loadstate.UnableToFetchData
import androidx.compose.material.rememberModalBottomSheetState as rememberBottomSheetState
import bookmark.ui.SelectWatchListBottomSheet
import welnevo.model.WelneVoTabItem
import welnevo.model.WelneVoTabs
import welnevo.model.TabId
import snackbar.SnackBarMessage
import app.layout2.WelneVoBasicInfo
import kotlinx.coroutines.launch

// Value the watchlist pair falls back to once the bookmark sheet is hidden
private val defaultPairs: Pair<String, String> = Pair(String.empty(), String.empty())

@Composable
fun WelneVoScreen(
  navHostController: NavHostController,
  model: WelneVoViewModel = hiltViewModel(),
  openWelneVo: (String, WelneVoViewModel) -> Unit,
  onBuySellButtonClick: (String) -> Unit,
  onClickViewFullDetails: (shareInfoList: List<Any>, header: String) -> Unit,
  onClickIButton: (String) -> Unit = {},
  onBackPressed: () -> Unit,
  onSearchClicked: () -> Unit,
  onClickInfo: (String) -> Unit
) {
  // Tab/Scrip state
  val tabsUiState by model.tabUiState.collectAsStateWithLifecycle()
  // Starts as null, so the first frame has no snackbar message; the value is handed on as
  // basicInfoState to SnackBarHost.
  val scripInfo by model.snackBarFlow.collectAsStateWithLifecycle(initialValue = null)
  // Watchlist state management
  var watchListPairs by remember { mutableStateOf(Pair(String.empty(), String.empty())) }
  // With skipHalfExpanded set, show() goes straight to the expanded state instead of stopping
  // halfway.
  val bookmarkSheetStateVisible = rememberBottomSheetState(
    initialValue = ModalBottomSheetValue.Hidden,
    skipHalfExpanded = true
  )
  val scope = rememberCoroutineScope()

  // Keyed on visibility, so this also runs on first composition; once the picker is hidden the ids
  // reset and a later bookmark must set them again.
  LaunchedEffect(bookmarkSheetStateVisible.isVisible) {
    if (!bookmarkSheetStateVisible.isVisible) {
      watchListPairs = defaultPairs
    }
  }

  // The pair's first element feeds ppRefId and its second feeds instrumentId; every analytics
  // callback reads the second element when it fires, so it logs the ids of the current bookmark.
  SelectWatchListBottomSheet(
    ppRefId = watchListPairs.first,
    instrumentId = watchListPairs.second,
    navHostController = navHostController,
    bottomSheetState = bookmarkSheetStateVisible,
    showSnackBar = { model.showBookmarkSnackBar(it) },
    onPopupShown = {
      model.logWatchListCount(
        "SCRIP_BOOKMARK_WATCHLIST_POPUP_SHOWN",
        watchListPairs.second,
        it
      )
    },
    onCreateWatchListClicked = {
      model.logWatchListCount(
        "SCRIP_BOOKMARK_WATCHLIST_POPUP_CREATE_CLICKED",
        watchListPairs.second,
        it
      )
    },
    onSave = { addlist, deletelist -> model.logWatchListSaveClicked(watchListPairs.second, addlist, deletelist) },
    onPopupClosed = {
      model.logWatchListCount(
        "SCRIP_BOOKMARK_WATCHLIST_POPUP_CLOSED",
        watchListPairs.second,
        it
      )
    },
    onCheckChange = { watchListId, _, flag -> model.logWatchListSelection(watchListPairs.second, watchListId, flag) }
  ) {
    // Loading is checked before the error, so a non-empty error while loading still shows the
    // spinner.
    if (tabsUiState.loading) {
      LoadingView(Modifier.fillMaxSize())
    } else if (tabsUiState.error.isNotEmpty()) {
      // Both lookups use the same key and are null-safe, so title and subTitle may be null; retry
      // only calls fetchBasicInfo.
      UnableToFetchData(
        modifier = Modifier.fillMaxSize(),
        title = model.chimeraErrorFor("INTERNAL_SERVER_ERROR")?.title,
        subTitle = model.chimeraErrorFor("INTERNAL_SERVER_ERROR")?.subTitle,
        onClickRetry = { model.fetchBasicInfo() }
      )
    } else {
      // The same response is passed as both basicInfo and instrumentInfo, and the model goes in
      // twice; onBookmark stores the ids before launching show(), so the picker opens with the new
      // pair.
      WelneVoScreenContentView(
        viewModel = model,
        basicInfoState = scripInfo,
        basicInfo = tabsUiState.basicInfoResponse,
        instrumentInfo = tabsUiState.basicInfoResponse,
        openWelneVo = { scripId -> openWelneVo(scripId, model) },
        onBookmark = { title, subtitle ->
          watchListPairs = Pair(title, subtitle)
          scope.launch { bookmarkSheetStateVisible.show() }
        },
        onClickViewFullDetails = onClickViewFullDetails,
        onBuySellButtonClick = onBuySellButtonClick,
        onClickIButton = onClickIButton,
        onBackPressed = { onBackPressed() },
        welneVoViewModel = model,
        onSearchClicked = onSearchClicked,
        onClickInfo = onClickInfo
      )
    }
  }
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun WelneVoScreenContentView(
  viewModel: WelneVoViewModel,
  basicInfoState: SnackBarMessage?,
  basicInfo: WelneVoBasicInfo?,
  instrumentInfo: WelneVoBasicInfo?,
  openWelneVo: (String) -> Unit,
  onBookmark: (String, String) -> Unit,
  onClickViewFullDetails: (shareInfoList: List<Any>, header: String) -> Unit,
  onBuySellButtonClick: (String) -> Unit,
  onClickIButton: (String) -> Unit,
  onBackPressed: () -> Unit,
  welneVoViewModel: WelneVoViewModel,
  onSearchClicked: () -> Unit,
  onClickInfo: (String) -> Unit
) {
  // Remembered without keys, so the tab set is fixed by the instrument type seen on first
  // composition and does not change if the response changes later.
  val screenerTabs =
    remember {
      WelneVoTabs(tabItemsFor(InstrumentType.fromCode(instrumentInfo?.instrumentType)))
    }
  // Computed once; a saved tab id that is null or not in this list starts the pager at page 0.
  val initialIndex = remember {
    indexOfTab(screenerTabs.items, viewModel.tab)
  }
  // The page count comes from the list: 4 pages for INDEX or ETF, 7 for any other type.
  val pagerState = rememberPagerState(initialPage = initialIndex) { screenerTabs.items.size }
  val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
  val scripDataState = viewModel.ltpFlow.collectAsStateWithLifecycle()

  // confirmValueChange always returns true, so every drag or programmatic change of the info sheet
  // is accepted.
  val sheetState = rememberBottomSheetState(
    initialValue = ModalBottomSheetValue.Hidden,
    skipHalfExpanded = true,
    confirmValueChange = { true }
  )
  val scope = rememberCoroutineScope()

  // Saveable, so the flag survives recreation; the effect below reads it once per entry into
  // composition.
  var isSheetVisible by rememberSaveable { mutableStateOf(false) }

  // Collapse the top bar and report the selected tab whenever the page changes
  LaunchedEffect(pagerState.currentPage) {
    // heightOffsetLimit is the collapsed offset, so assigning it collapses the top bar, including
    // on the first page shown.
    scrollBehavior.state.heightOffset = scrollBehavior.state.heightOffsetLimit
    // currentPage stays below the page count, so indexing the same list is in range.
    welneVoViewModel.setSectionLoaded(screenerTabs.items[pagerState.currentPage].title)
  }

  // Keyed on Unit, it runs once: a saved true flag is cleared and the top bar is fully expanded by
  // resetting its offset to 0.
  LaunchedEffect(Unit) {
    if (isSheetVisible) {
      isSheetVisible = false
      scrollBehavior.state.heightOffset = 0f
    }
  }

  // Keyed on the sheet state, so the pager gets the same lambda across recompositions; being
  // suspend, it must be called from a coroutine such as the passed scope.
  val showSheet: suspend () -> Unit = remember(sheetState) { { sheetState.show() } }
  // The large spacing token's dp value is truncated to an Int, e.g. 16.0 becomes 16.
  val spacing = ApeTheme.spacing().large.value.toInt()

  val scripUiState by welneVoViewModel.infoDescription.collectAsStateWithLifecycle()
  // Shared by the top bar and the pager, so both see the same expanded flag, and it survives
  // recreation.
  val isInfoExpanded = rememberSaveable { mutableStateOf(false) }

  // The info sheet's body is drawn from the view model's infoDescription state and is opened
  // through showSheet.
  ExpandableBottomSheet(
    sheetState = sheetState,
    sheetContent = {
      BottomSheetLazyContent(scripUiState)
    }
  ) {
    // The nested scroll connection lets pager scrolling collapse and expand the top bar under the
    // exit-until-collapsed behavior.
    Scaffold(
      modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
      topBar = {
        WelneVoTopBar(
          scripDataState,
          spacing,
          scrollBehavior,
          instrumentInfo,
          onBookmark,
          onBackPressed,
          onSearchClicked,
          pagerState,
          screenerTabs,
          isInfoExpanded,
          welneVoViewModel
        )
      },
      bottomBar = {
        WelneVoBottomBar(
          scripDataState,
          spacing,
          basicInfo,
          welneVoViewModel,
          onBuySellButtonClick,
          viewModel
        )
      },
      snackbarHost = {
        SnackBarHost(snackbarHostState = it, messages = basicInfoState)
      }
    ) { paddingValues ->
      WelneVoPager(
        paddingValues,
        instrumentInfo,
        scripDataState,
        screenerTabs,
        pagerState,
        openWelneVo,
        onClickViewFullDetails,
        sheetState,
        showSheet,
        viewModel,
        onClickInfo,
        isInfoExpanded,
        scope,
        basicInfo,
        onBuySellButtonClick
      )
    }
  }

}

// Index of the last tab whose id matches, or 0 if none does
private fun indexOfTab(tabs: List<WelneVoTabItem>, id: String?): Int {
  // The loop never breaks, so a later match overwrites an earlier one; e.g. with tabs overview,
  // chart, stocks, technicals and the chart id, it returns 1, and with an unknown id it returns 0.
  var index = 0
  tabs.forEachIndexed { position, item ->
    if (item.tab.id == id) {
      index = position
    }
  }
  return index
}

/**
 * Passes the type straight to tabItemsForType.
 */
private fun tabItemsFor(type: InstrumentType): List<WelneVoTabItem> = tabItemsForType(type)

// Tab definitions per instrument type
private fun tabItemsForType(type: InstrumentType): List<WelneVoTabItem> =
  when (type) {
    // Index instruments show stocks as the third tab.
    InstrumentType.INDEX ->
        listOf(
            WelneVoTabItem(TabId.TAB_ID_OVERVIEW.title(), TabId.TAB_ID_OVERVIEW),
            WelneVoTabItem(TabId.TAB_ID_CHART.title(), TabId.TAB_ID_CHART),
            WelneVoTabItem(TabId.TAB_ID_STOCKS.title(), TabId.TAB_ID_STOCKS),
            WelneVoTabItem(TabId.TAB_ID_TECHNICALS.title(), TabId.TAB_ID_TECHNICALS)
        )

    // ETFs show holdings in that third slot instead.
    InstrumentType.ETF ->
        listOf(
            WelneVoTabItem(TabId.TAB_ID_OVERVIEW.title(), TabId.TAB_ID_OVERVIEW),
            WelneVoTabItem(TabId.TAB_ID_CHART.title(), TabId.TAB_ID_CHART),
            WelneVoTabItem(TabId.TAB_ID_HOLDINGS.title(), TabId.TAB_ID_HOLDINGS),
            WelneVoTabItem(TabId.TAB_ID_TECHNICALS.title(), TabId.TAB_ID_TECHNICALS)
        )

    else -> {
        // Any other type, including ones not listed, gets seven tabs, so ids such as news or
        // related only resolve to a page here.
        listOf(
            WelneVoTabItem(TabId.TAB_ID_OVERVIEW.title(), TabId.TAB_ID_OVERVIEW),
            WelneVoTabItem(TabId.TAB_ID_CHART.title(), TabId.TAB_ID_CHART),
            WelneVoTabItem(TabId.TAB_ID_FUNDAMENTALS.title(), TabId.TAB_ID_FUNDAMENTALS),
            WelneVoTabItem(TabId.TAB_ID_TECHNICALS.title(), TabId.TAB_ID_TECHNICALS),
            WelneVoTabItem(TabId.TAB_ID_EVENTS.title(), TabId.TAB_ID_EVENTS),
            WelneVoTabItem(TabId.TAB_ID_NEWS.title(), TabId.TAB_ID_NEWS),
            WelneVoTabItem(TabId.TAB_ID_RELATED.title(), TabId.TAB_ID_RELATED)
        )
    }
}
