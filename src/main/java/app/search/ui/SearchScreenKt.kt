/*
 * Builds a Compose search screen that reads flows from a SearchViewModel and shows either an error
 * view or the search layout, both inside a watchlist bottom sheet. The public SearchScreen
 * collects bookmark events, search state and an error flag, and keeps the chosen scrip and filter
 * tab as local state. It passes callbacks down to a private SearchScreen overload, which lays out
 * the app bar, the filter tabs and the results. WindowScreen picks loading, empty or result
 * content. Taps on bookmarks and results go through hideKeyboardAndRun, and each user action logs
 * an event through the view model's log methods.
 */
@file:OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)

package app.search.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.compose.material.rememberModalBottomSheetState as rememberModalSheetState
import app.ui.util.empty
import ui.loadstate.UnableToFetchData
import ui.loadstate.ErrorContent
import app.design.modifier.bottomBorder
import ape.atoms.snackbar.ResultStatus as SnackBarType
import tabs.ApeFlatTabCore
import ape.text.ApeText
import app.watchlist2.SearchResult
import app.search.SearchStrings
import app.marketwatch.SelectedScripState as SelectedScrip
import snackbar.SnackBarMessage
import app.killswitch.ui.SnackBarHost
import app.theme.ApeTheme
import bookmark.ui.SelectWatchListBottomSheet as WatchListBottomSheet
import com.valdano.veldevia.search.search.viewmodel.SearchViewModel
import com.valdano.watchlist.WatchListStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.search.ui.InstrumentFilter

private val emptyTriple = Triple(String.empty(), String.empty(), -1)

/**
 * Wraps ApeFlatTabCore, turning its index-only click callback into one that also carries the
 * InstrumentFilter at that index.
 */
@Composable
fun SearchFilter(
    filterList: List<InstrumentFilter>,
    selectedIndex: Int,
    onFilterClick: (Int, InstrumentFilter) -> Unit,
) {
    // The tab labels are the InstrumentFilter names. The clicked index is looked up in the same list, so
    // the index and the filter passed back always match.
    ApeFlatTabCore(filterList.map { it.name }, selectedIndex, { index -> onFilterClick(index, filterList[index]) })
}

/**
 * Entry point that wires the view model to the UI; the other composables here receive only plain
 * values and callbacks.
 */
@Composable
fun SearchScreen(
    navHostController: NavHostController,
    searchViewModel: SearchViewModel,
    onCloseClick: () -> Unit,
    onClickScrip: (SearchResult.SearchItem, String, String) -> Unit,
) {
    // The initial value is null, so no snackbar message is passed down until bookmarkEvents emits.
    val snackBarMessage by searchViewModel.bookmarkEvents.collectAsStateWithLifecycle(null)
    val searchState by searchViewModel.searchStateFlow.collectAsStateWithLifecycle()
    // The initial value is false, so the normal search layout shows until resultsFlow emits true.
    val hasError by searchViewModel.resultsFlow.collectAsStateWithLifecycle(false)

    // Runs again whenever the message changes. Only Error-type messages are logged, and the
    // message text is added to the event metadata only when it is non-null.
    LaunchedEffect(snackBarMessage) {
        if (snackBarMessage?.type == SnackBarType.Error) {
            searchViewModel.logSearchEvent("SEARCH_ERROR_MESSAGE_SHOWN") { meta ->
                snackBarMessage?.message?.let { meta["searchErrorMessage"] = it }
            }
        }
    }

    val results = searchState.searchResult
    val query = searchState.searchQuery
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    // With skipHalfExpanded set, the sheet moves only between hidden and fully expanded.
    val sheetState = rememberModalSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // This uses plain remember, not rememberSaveable, so the selection is lost on recreation. The
    // sheet gets its ppRefId and instrumentId. The log callbacks read its instrumentId and
    // selectedPosition when they fire.
    var selectedScrip by remember { mutableStateOf(SelectedScrip()) }

    // Reset the selection once the watchlist sheet is dismissed.
    LaunchedEffect(sheetState.isVisible) {
        // isVisible is also false on the first composition, so this reset runs once at start as
        // well as after each dismissal.
        if (!sheetState.isVisible) {
            selectedScrip = SelectedScrip()
        }
    }

    // Saveable, so the chosen tab survives recreation. Index 0 is All in the list built by
    // showHeaders.
    var selectedFilterIndex by rememberSaveable { mutableStateOf(0) }

    WatchListBottomSheet(
        selectedScrip.ppRefId,
        selectedScrip.instrumentId,
        scope,
        navHostController,
        sheetState,
        { searchViewModel.submitBookmark(it) },
        {
            // This and the other log callbacks below read selectedScrip when they run, so they
            // report the scrip stored just before the sheet was shown.
            searchViewModel.logWatchlistCountEvent(
                "SEARCH_WATCHLIST_POPUP_SHOWN", selectedScrip.instrumentId, selectedScrip.selectedPosition, it
            )
        },
        {
            searchViewModel.logWatchlistCountEvent(
                "SEARCH_WATCHLIST_POPUP_CREATE_CLICKED", selectedScrip.instrumentId, selectedScrip.selectedPosition, it
            )
        },
        { addlist, deletelist ->
            searchViewModel.logWatchlistPopupSave(
                selectedScrip.instrumentId, selectedScrip.selectedPosition, addlist, deletelist
            )
        },
        {
            searchViewModel.logWatchlistCountEvent(
                "SEARCH_WATCHLIST_POPUP_CLOSED", selectedScrip.instrumentId, selectedScrip.selectedPosition, it
            )
        },
        { watchListId, index, isChecked ->
            searchViewModel.logWatchlistSelection(
                selectedScrip.instrumentId, selectedScrip.selectedPosition, watchListId, index, isChecked
            )
        },
    ) {
        // When an error is set, UnableToFetchData is used if details are available, otherwise the generic
        // retry view. Both call retry on the view model.
        if (hasError) {
            // serverError is read as a plain property, not collected from a flow. It is read again
            // only when this block recomposes, for example when hasError changes.
            val error = searchViewModel.serverError
            if (error != null) {
                UnableToFetchData(Modifier.fillMaxSize(), error) { searchViewModel.retry() }
            } else {
                ErrorContent(
                    modifier = Modifier.fillMaxSize(),
                    title = stringResource(WatchListStrings.genericError),
                    onRetry = { searchViewModel.retry() },
                )
            }
        } else {
            // The watchlist name is passed as the title only outside global search. In global
            // search the title is null.
            SearchScreen(
                query,
                if (!searchViewModel.isGlobalSearch) searchViewModel.watchListName else null,
                results,
                searchViewModel.isGlobalSearch,
                {
                    // The back event is logged before onCloseClick runs.
                    searchViewModel.logSearchEvent("SEARCH_BACK_CLICKED")
                    onCloseClick()
                },
                searchViewModel::updateQuery,
                { scrip, position ->
                    hideKeyboardAndRun(scope, focusManager, keyboardController) {
                        // The event name follows the current state: a scrip already bookmarked
                        // logs SEARCH_UNBOOKMARK_CLICKED.
                        searchViewModel.logSearchScripActions(
                            if (scrip.bookmarked) "SEARCH_UNBOOKMARK_CLICKED" else "SEARCH_BOOKMARK_CLICKED",
                            scrip.scripId,
                            position,
                        )
                        // Global search opens the sheet so the user can choose watchlists.
                        // Otherwise the bookmark is toggled directly in the current watchlist, and
                        // a null watchlist name becomes an empty string.
                        if (searchViewModel.isGlobalSearch) {
                            // This must be set before show() so that the sheet and its log
                            // callbacks see this scrip and position. show() suspends, which works
                            // because it runs inside the coroutine launched by hideKeyboardAndRun.
                            selectedScrip = SelectedScrip(scrip.pprefId, scrip.scripId, position)
                            sheetState.show()
                        } else {
                            searchViewModel.toggleWatchlistBookmark(
                                scrip.scripId,
                                scrip.bookmarked,
                                searchViewModel.watchListId,
                                searchViewModel.watchListName ?: String.empty(),
                            )
                        }
                    }
                },
                selectedFilterIndex,
                { index, fil ->
                    selectedFilterIndex = index
                    // The index is kept locally to highlight the tab, while the view model only
                    // receives the filter id.
                    searchViewModel.selectFilter(fil.id)
                },
                searchState.loading,
                snackBarMessage,
                { scrip, position ->
                    hideKeyboardAndRun(scope, focusManager, keyboardController) {
                        // The result click is logged before navigation is handed to onClickScrip.
                        searchViewModel.logSearchScripActions("SEARCH_RESULT_CLICKED", scrip.scripId, position)
                        onClickScrip(
                            scrip,
                            searchViewModel.watchListId,
                            searchViewModel.watchListName ?: String.empty(),
                        )
                    }
                },
            )
        }
    }
}

/**
 * Stateless layout: it only renders the values it is given and forwards every user action to the
 * supplied callbacks.
 */
@Composable
private fun SearchScreen(
    query: String? = null,
    title: String? = null,
    results: List<SearchResult>,
    isWatchListSheetEnabled: Boolean,
    onBackClick: () -> Unit,
    onSearch: (String) -> Unit,
    onBookmarkClick: (SearchResult.SearchItem, Int) -> Unit,
    selectedFilterIndex: Int,
    onFilterClick: (Int, InstrumentFilter) -> Unit,
    isLoading: Boolean,
    snackBarMessage: SnackBarMessage?,
    onScripClick: (SearchResult.SearchItem, Int) -> Unit,
) {
    Scaffold(
        topBar = {
            Column(
                Modifier.bottomBorder(BorderStroke(ApeTheme.dimens.dividerWidth, ApeTheme.colors.divider))
            ) {
                SearchAppBar(title, onBackClick, onSearch)
                // isNullOrBlank also covers empty, so the filter tabs appear only when the query
                // has a non-whitespace character. For example, the tabs stay hidden for "  ".
                if (!query.isNullOrEmpty() && !query.isNullOrBlank()) {
                    showHeaders(selectedFilterIndex, onFilterClick)
                }
            }
        },
        snackbarHost = {
            SnackBarHost(snackbarHostState = it, messages = snackBarMessage)
        },
    ) { _ ->
        Column(Modifier.fillMaxSize()) {
            // Loading takes priority, so the spinner replaces the results even when results are
            // not empty.
            WindowScreen(
                isLoading,
                { CircularProgressIndicator() },
                results.isEmpty(),
                {
                    Box(
                        Modifier
                            .fillMaxSize()
                            .padding(
                                horizontal = ApeTheme.dimens.horizontalPadding,
                                vertical = ApeTheme.dimens.verticalPadding,
                            )
                    ) {
                        // A null query leaves the empty state as a blank box. An empty string
                        // query still shows the noResultsFor text with an empty value.
                        if (query != null) {
                            ApeText(
                                stringResource(SearchStrings.noResultsFor, query),
                                Modifier.fillMaxWidth(),
                                ApeTheme.typography.body.copy(
                                    color = ApeTheme.colors.textSecondary,
                                    textAlign = TextAlign.Center,
                                ),
                            )
                        }
                    }
                },
                {
                    // TrendingList calls back only for SearchItem rows.
                    TrendingList(
                        query,
                        isWatchListSheetEnabled,
                        results,
                        { item, position -> onBookmarkClick(item as SearchResult.SearchItem, position) },
                        { item, position -> onScripClick(item as SearchResult.SearchItem, position) },
                    )
                },
            )
        }
    }
}

/**
 * Shows [loadingContent] while loading, otherwise [emptyContent] or [content]
 * depending on whether there is anything to show.
 */
@Composable
fun WindowScreen(
    isLoading: Boolean,
    loadingContent: @Composable () -> Unit,
    isEmpty: Boolean,
    emptyContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    // Checked before isEmpty, so empty content never appears while loading.
    if (isLoading) {
        loadingContent()
    } else {
        if (isEmpty) {
            emptyContent()
        } else {
            content()
        }
    }
}

// Clears focus, hides the keyboard and runs the block after a short delay.
private fun hideKeyboardAndRun(
    scope: CoroutineScope,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    block: suspend CoroutineScope.() -> Unit,
) {
    // The coroutine runs in the composition scope, so it is cancelled, and the block skipped, if
    // the screen leaves composition during the delay. The 500 ms wait means the block starts only
    // after focus has been cleared and the keyboard has been told to hide.
    scope.launch {
        focusManager.clearFocus(true)
        keyboardController?.hide()
        delay(500L)
        block()
    }
}

@Composable
private fun showHeaders(selectedIndex: Int, onFilterClick: (Int, InstrumentFilter) -> Unit) {
    // The list order sets the tab indices: 0 All, 1 Stocks, 2 ETF, 3 Index. The selectedIndex
    // passed in must follow this order.
    val filters = listOf(InstrumentFilter.All, InstrumentFilter.Stocks, InstrumentFilter.ETF, InstrumentFilter.Index)
    SearchFilter(filters, selectedIndex) { index, fil ->
        onFilterClick(index, fil)
    }
}
