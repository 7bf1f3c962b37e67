package welnevo.news.ui

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import com.valdano.scrip_detail.news.viewmodel.NewsViewModel
import dagger.hilt.android.EntryPointAccessors
import app.theme.ApeTheme as AppTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import ui.loadstate.DataNotAvailableContent as EmptyStateView
import ui.loadstate.LoadStateWrapper
import selector.ApeSelectorTabs
import newsdi.NewsViewModelComponent
import news.filter.NewsFilterItem
import newsfilter.NewsFiltersData
import app.welnevo.WelneVoReportEventData
import welnevo.news.viewmodel.NewsPagerViewModel
import eventfeed.EventFeedType as NewsType
import welnevo.model.TabId as WelneVoTab

/**
 * Builds the news list UI with filter-based pagination.
 *
 * @param instrumentId instrument under analysis
 * @param newsFiltersData available filters
 * @param durationList index of the selected news filter
 * @param navController navigation controller handed to the list
 * @param selectedDurationIndex selected duration index state
 * @param onPositionSelected callback for filter selection
 * @param welneVoViewModel parent scrip-detail scope
 */
@Composable
fun NewsContentView(
    instrumentId: String,
    newsFiltersData: NewsFiltersData,
    durationList: Int,
    navController: NavHostController,
    selectedDurationIndex: MutableState<Int>,
    onPositionSelected: (Int) -> Unit,
    welneVoViewModel: WelneVoViewModel,
) {
    // durationList must be a valid index into filters, or the lookup throws. The remembered
    // state is rebuilt when the filters or the index change.
    val newsItem = remember(newsFiltersData, durationList) {
        derivedStateOf { newsFiltersData.filters[durationList] }
    }
    val newsPagerViewModel: NewsPagerViewModel =
        getNewsPagerViewModel(
            instrumentId = instrumentId,
            newsFilterItem = newsItem.value
        )

    // The duration labels are rebuilt whenever newsFiltersData changes.
    val durationItemsList by remember(newsFiltersData) {
        mutableStateOf(newsFiltersData.filters.map { value -> value.displayName })
    }
    val item by newsItem

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        ApeSelectorTabs(items = durationItemsList, selectedIndex = durationList) {
            onPositionSelected(it)
        }
        // This runs on every recomposition of the column, keeping the parent's report duration in
        // step with the selected index.
        welneVoViewModel.setSectionSubLoaded(durationItemsList[durationList])
        NewsList(
            newsPagerViewModel.getPagingData(),
            item.type,
            newsPagerViewModel.getNewsState(),
            item.headerData,
            item.duration,
            selectedDurationIndex,
            navController,
            welneVoViewModel
        )
    }
}

/**
 * Renders list header, filters, loading states, and paginated news items.
 *
 * @param news paginated news flow
 * @param type kind of entries shown in the list
 * @param insightFlow optional insight text shown above the list
 * @param headerData optional header rows
 * @param durationItems duration filter options
 * @param selectedDurationIndex selected duration index binding
 * @param navController navigation controller
 * @param welneVoViewModel parent scrip-detail state holder
 */
@Composable
fun NewsList(
    news: Flow<PagingData<Any>>,
    type: NewsType,
    insightFlow: StateFlow<String?>,
    headerData: List<Any?>?,
    durationItems: List<Any?>?,
    selectedDurationIndex: MutableState<Int>,
    navController: NavHostController,
    welneVoViewModel: WelneVoViewModel,
) {
    val newsItems: LazyPagingItems<Any> = news.collectAsLazyPagingItems()
    val newsTitle: String? = insightFlow.collectAsStateWithLifecycle().value
    // The effect restarts whenever the refresh or append state changes. The selected type is
    // reported only once both are idle, so it is not sent while loading or after an error.
    LaunchedEffect(newsItems.loadState.refresh, newsItems.loadState.append) {
        if (newsItems.loadState.refresh is LoadState.NotLoading &&
            newsItems.loadState.append is LoadState.NotLoading
        ) {
            welneVoViewModel.setSectionSubLoaded(type.displayName)
        }
    }
    LoadStateWrapper(
        newsItems,
        loading = {
            Column {
                // A non-empty insight text takes the place of the empty-state view.
                if (!newsTitle.isNullOrEmpty()) {
                    EvbeRiaNewsHeaderInfoWidget(newsTitle)
                } else {
                    EmptyStateView(
                        modifier = Modifier.fillMaxWidth(),
                        title = welneVoViewModel.chimeraErrorFor("EMPTY_DATA")?.title,
                        subtitle = welneVoViewModel.chimeraErrorFor("EMPTY_DATA")?.subTitle
                    )
                }
            }
        },
        content = {
            if (!newsTitle.isNullOrEmpty()) {
                item { EvbeRiaNewsHeaderInfoWidget(newsTitle) }
            }

            // Header rows are shown only when at least one news entry has been loaded.
            if (headerData != null && newsItems.itemCount > 0)
                item { EvbeRiaNewsListHeaderWidget(headerData.map { it.toString() }) }
            item { WelneVoReportDurationFilterWidget(durationItems?.map { it.toString() }, selectedDurationIndex) }
            // Each page entry is rendered according to the list's type
            items(newsItems.itemCount) { index ->
                val value = newsItems[index]
                when (type) {
                    NewsType.BOARD_MEETING -> {
                        // Because of type erasure, any List passes this cast. Anything else
                        // renders as an empty header rather than throwing.
                        EvbeRiaNewsListHeaderWidget(((value as? List<Any>) ?: emptyList()).map { it.toString() }, false)
                    }
                    NewsType.REPORT -> {
                        // The same entry is offered both as a pair and as a WelneVoReportEventData. Whichever
                        // cast fails falls back to an empty pair or null.
                        EvbeRiaNewsListReportsWidget(
                            ((value as? Pair<List<Any>, Any?>) ?: Pair(emptyList(), null)).let { (cells, url) -> cells.map { it.toString() } to url?.toString() },
                            false,
                            value as? WelneVoReportEventData
                        )
                    }
                    // Types without a branch here render nothing for their entries.
                    NewsType.CORPORATE_ANNOUNCEMENT, NewsType.NEWS -> {
                        EvbeRiaReportListItemWidget(value as? WelneVoReportEventData)
                        NewsListItemDivider()
                    }
                    else -> {}
                }
            }
        },
        error = welneVoViewModel.chimeraErrorFor("INTERNAL_SERVER_ERROR"),
    )
}

@Composable
fun NewsListItemDivider(color: Color = AppTheme.colors.divider) {
    val thickness = AppTheme.spacing.dividerThickness
    Divider(
        modifier = Modifier.padding(start = AppTheme.spacing.horizontalPadding),
        color = color,
        thickness = thickness
    )
}


@Composable
fun EvbeRiaNewsTab(
    newsViewModel: NewsViewModel = hiltViewModel(),
    welneVoViewModel: WelneVoViewModel
) {
    val navController = rememberNavController()
    val filters by newsViewModel.newsData.collectAsStateWithLifecycle()
    val selectedIndex by newsViewModel.selectedIndex.collectAsStateWithLifecycle()

    NewsContentView(
        instrumentId = newsViewModel.instrumentId,
        newsFiltersData = filters,
        durationList = selectedIndex,
        navController = navController,
        selectedDurationIndex = newsViewModel.pageNumber,
        onPositionSelected = { index -> newsViewModel.selectIndex(index) },
        welneVoViewModel=welneVoViewModel
    )
    // With the Unit key, the tab id is set once each time this tab enters composition.
    LaunchedEffect(Unit) {
        welneVoViewModel.setSectionLoaded(WelneVoTab.TAB_ID_NEWS.id)
    }
}

@Composable
fun getNewsPagerViewModel(
    instrumentId: String,
    newsFilterItem: NewsFilterItem,
): NewsPagerViewModel {

    // The composition must be hosted directly in an Activity context, because any other context
    // fails this cast.
    val context = LocalContext.current as Activity
    val component =
        EntryPointAccessors.fromActivity(context, NewsViewModelComponent::class.java)

    val factory =
        component.newsPagerFactory()
    // The key is the filter type's display name, so each type gets its own NewsPagerViewModel in
    // the current ViewModelStore and keeps its paging state when the user switches back. Two
    // filters whose types share a display name get one instance, built from whichever filter item
    // asked first.
    val key = newsFilterItem.type.displayName

    return viewModel(
        key = key,
        factory = NewsPagerViewModel.provideFactory(
            factory,
            instrumentId,
            newsFilterItem
        )
    )
}
