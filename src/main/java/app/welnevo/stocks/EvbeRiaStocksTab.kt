package app.welnevo.stocks

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import app.bolt.subscription.BoltListLifecycleEffect
import app.bolt.subscription.ViewPagerSubscriptionHandler
import app.bolt.subscription.buildScripItemKey
import app.bolt.subscription.rememberLazyListSubscriptionState
import app.bolt.subscription.subscribePager
import app.layout2.WelneVoBasicInfo
import app.layout2.ScripItemInfo
import app.lifecycle.compose.collectStateFlowWithLifecycle
import app.loadstate.DataNotAvailableContent
import ui.loadstate.ErrorContent
import app.welnevo.ui.ScripItems
import app.welnevo.widgets.LoadingView
import app.evberia.BaseStocksListViewModel
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import app.sort.IxsaVo
import app.sort.SortOrder
import app.sort.SortType

@Composable
fun EvbeRiaStocksTab(
    evbeRiaStocksViewModel: BaseStocksListViewModel,
    boltListViewPagerLifecycleHandler: ViewPagerSubscriptionHandler,
    openWelneVo: (ScripItemInfo) -> Unit,
    basicInfo: WelneVoBasicInfo?,
    ixsaVo: IxsaVo = IxsaVo.NONE,
    sortOrder: SortOrder = SortOrder.SORT_NONE,
    sortType: SortType = SortType.SORT_BY_NONE,
    pagerState: PagerState,
    selectedPage: Int,
    fetchData: (sortType: SortType, sortOrder: SortOrder, ixsaVo: IxsaVo, instrumentType: String?) -> Unit
) {
    val lazyListState = rememberLazyListState()
    boltListViewPagerLifecycleHandler.run {
        val keys: Array<Any?> = emptyArray()
        subscribePager(keys, pagerState, selectedPage, null, getSubscriptionHandler() as BoltViewPagerSubscriptionHandler)
        BoltListLifecycleEffect(keys, boltListViewPagerLifecycleHandler, lazyListState.rememberLazyListSubscriptionState())
    }
    // Refetches only when ixsaVo, sortOrder or sortType changes. A change to basicInfo
    // alone does not trigger a new fetch.
    LaunchedEffect(ixsaVo, sortOrder, sortType) {
        fetchData(
            sortType,
            sortOrder,
            ixsaVo,
            basicInfo?.instrumentType.toString()
        )
    }
    val uiState = evbeRiaStocksViewModel.uiState.collectStateFlowWithLifecycle()
    // Branch order matters: loading wins over error, and error wins over an empty list, so stale
    // or empty items never show while a request is pending or failed.
    when {
        uiState.value.isLoading -> {
            LoadingView(modifier = Modifier.fillMaxWidth())
        }

        uiState.value.error != null -> {
            ErrorContent(
                modifier = Modifier.fillMaxWidth(),
                title = evbeRiaStocksViewModel.getChimeraError("INTERNAL_SERVER_ERROR")?.title,
                subTitle = evbeRiaStocksViewModel.getChimeraError("INTERNAL_SERVER_ERROR")?.subTitle,
                onRetry = {
                    fetchData(sortType, sortOrder, ixsaVo, basicInfo?.instrumentType.toString())
                }
            )
        }

        uiState.value.items.isEmpty() -> {
            DataNotAvailableContent(
                modifier = Modifier.fillMaxHeight(),
                errorTitle = evbeRiaStocksViewModel.getChimeraError("EMPTY_DATA")?.title,
                errorSubTitle = evbeRiaStocksViewModel.getChimeraError("EMPTY_DATA")?.subTitle
            )
        }

        else -> {
            val scripItems = uiState.value.items
            LazyColumn(
                state = lazyListState
            ) {
                // Keys built from scriptId and boltId keep each row's identity when a new sort
                // reorders the list. LazyColumn throws if two items produce the same key.
                items(
                    count = scripItems.size,
                    key = { index ->
                        buildScripItemKey(
                            scripItems[index].scriptId,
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
