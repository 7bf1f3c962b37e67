/*
 * Renders one pager tab of stocks. It ties list subscriptions to the pager page and the list's
 * scroll state, asks the caller to fetch data whenever the mover filter or sort settings change,
 * and then draws a loading, error, empty or list view from the view model's UI state. Data goes
 * out through fetchData and comes back only through evbeRiaStocksViewModel.uiState, so the fetch
 * callback must cause that state to update for anything to appear.
 */
package app.welnevo.stocks

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import app.bolt.subscription.BoltListLifecycleEffect
import app.bolt.subscription.ViewPagerSubscriptionHandler
import app.bolt.subscription.buildScripItemKey
import app.bolt.subscription.AdapterPagerHandler
import app.bolt.subscription.rememberLazyListSubscriptionState
import app.layout2.WelneVoBasicInfo
import app.layout2.ScripItemInfo
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ui.loadstate.DataNotAvailableContent
import ui.loadstate.ErrorContent
import app.welnevo.ui.ScripItems
import app.welnevo.widgets.LoadingView
import app.evberia.BaseStocksListViewModel
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import sorting.MarketMover
import sorting.SortOrder
import sorting.SortType

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EvbeRiaStocksTab(
    evbeRiaStocksViewModel: BaseStocksListViewModel,
    boltListViewPagerLifecycleHandler: ViewPagerSubscriptionHandler,
    openWelneVo: (String?) -> Unit,
    basicInfo: WelneVoBasicInfo?,
    ixsaVo: MarketMover? = null,
    sortOrder: SortOrder = SortOrder.SORT_NONE,
    sortType: SortType = SortType.SORT_BY_NONE,
    pagerState: PagerState,
    selectedPage: Int,
    fetchData: (sortType: SortType, sortOrder: SortOrder, ixsaVo: MarketMover?, instrumentType: String?) -> Unit
) {
    // This one scroll state is shared by the subscription state and the LazyColumn, so the
    // subscriptions follow the same rows the user sees.
    val lazyListState = rememberLazyListState()
    boltListViewPagerLifecycleHandler.run {
        // The empty array is spread as the vararg keys of both calls below, so no extra keys are
        // passed.
        val keys: Array<Any?> = emptyArray()
        // The cast throws ClassCastException if getBoltHandler() returns any other handler type.
        AdapterPagerHandler(*keys, pagerState = pagerState, pageIndex = selectedPage, baseBoltSubscriptionHandler = getBoltHandler() as BoltViewPagerSubscriptionHandler)
        BoltListLifecycleEffect(*keys, boltListLifecycleHandler = boltListViewPagerLifecycleHandler, state = rememberLazyListSubscriptionState(lazyListState))
    }
    // Refetches only when ixsaVo, sortOrder or sortType changes. A change to basicInfo
    // alone does not trigger a new fetch.
    LaunchedEffect(ixsaVo, sortOrder, sortType) {
        // The instrument type becomes null when basicInfo or its instrumentType is null.
        fetchData(
            sortType,
            sortOrder,
            ixsaVo,
            basicInfo?.instrumentType?.toString()
        )
    }
    val uiState = evbeRiaStocksViewModel.uiState.collectAsStateWithLifecycle()
    // Branch order matters: loading wins over an error, and an error wins over an empty list, so a
    // failed load with no stocks shows the error view.
    when {
        uiState.value.isLoading -> {
            LoadingView(modifier = Modifier.fillMaxWidth())
        }

        uiState.value.error != null -> {
            // The retry button repeats the fetch with the current filter and sort values and
            // basicInfo.
            ErrorContent(
                modifier = Modifier.fillMaxWidth(),
                title = evbeRiaStocksViewModel.getErrorVM("INTERNAL_SERVER_ERROR")?.title,
                subTitle = evbeRiaStocksViewModel.getErrorVM("INTERNAL_SERVER_ERROR")?.subTitle,
                onRetry = {
                    fetchData(sortType, sortOrder, ixsaVo, basicInfo?.instrumentType?.toString())
                }
            )
        }

        uiState.value.stocks.isEmpty() -> {
            DataNotAvailableContent(
                modifier = Modifier.fillMaxHeight(),
                title = evbeRiaStocksViewModel.getErrorVM("EMPTY_DATA")?.title,
                subtitle = evbeRiaStocksViewModel.getErrorVM("EMPTY_DATA")?.subTitle
            )
        }

        else -> {
            val scripItems = uiState.value.stocks
            LazyColumn(
                state = lazyListState
            ) {
                // Each key combines scriptId with boltId, so a row keeps its identity when a new
                // sort reorders the list.
                items(
                    count = scripItems.size,
                    key = { index ->
                        scripItems[index].scriptId.buildScripItemKey(
                            scripItems[index].boltId,
                        )
                    }
                ) { index ->
                    ScripItems(
                        scripItems[index],
                        openWelneVo
                    )
                }
            }
        }
    }
}
