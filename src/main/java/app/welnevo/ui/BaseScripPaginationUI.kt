package app.welnevo.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.items
import app.ape.divider.ApeDivider
import app.bolt.subscription.BoltListLifecycleEffect
import app.bolt.subscription.buildScripItemKey
import app.bolt.subscription.rememberLazyListSubscriptionState
import app.bolt.subscription.subscribePager
import app.layout2.ScripItemInfo
import app.evberia.BaseScripPaginationViewModel
import app.watchlist.addnewtail.ScripItem
import c0.y_2
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import killswitch.formatFloat
import ui.loadstate.DataNotAvailableContent
import ui.loadstate.LoadStateWrapper

@Composable
fun <T> BaseScripPaginationUI(
    header: @Composable () -> Unit,
    baseScripPaginationViewModel: BaseScripPaginationViewModel<T>,
    openWelneVo: (String?) -> Unit,
    pagerState: y_2,
    index: Int,
) {

    // One list state feeds both the subscription state and LoadStateWrapper, so subscriptions
    // track the same scroll position as the list.
    val listState = rememberLazyListState()

    // The cast throws ClassCastException unless the subscribable's handler is a
    // BoltViewPagerSubscriptionHandler, which subscribePager receives below.
    val handler = baseScripPaginationViewModel.getBoltSubscribable().getSubscriptionHandler()
        as BoltViewPagerSubscriptionHandler

    subscribePager(pagerState = pagerState, index = index, subscriber = handler)

    BoltListLifecycleEffect(
        subscribable = baseScripPaginationViewModel.getBoltSubscribable(),
        subscriptionState = rememberLazyListSubscriptionState(listState = listState)
    )

    val loadState = baseScripPaginationViewModel.getPagingDataFlow().collectAsLazyPagingItems()
    LoadStateWrapper(
        loadStates = loadState,
        emptyViewContentData = {
            DataNotAvailableContent(
                modifier = Modifier.fillMaxWidth(),
                title = baseScripPaginationViewModel.getEmptyViewData()?.title,
                subTitle = baseScripPaginationViewModel.getEmptyViewData()?.subTitle
            )
        },
        content = {
            item {
                header()
            }
            items(
                items = loadState,
                key = {
                    buildScripItemKey(it.scriptId, it.boltId)
                }
            ) {
                // Paging gives null for entries not yet loaded; those slots render nothing.
                it?.let {
                    ScripItems(it, openWelneVo)
                }
            }

        },
        lazyListState = listState,
        baseScripPaginationViewModel.getLoadStateConfig()
    )


}


@Composable
fun ScripItems(
    data: ScripItemInfo,
    onItemClick: (String?) -> Unit,
) {
    // The click lambda is remembered against onItemClick and data, so it is rebuilt only when
    // either changes.
    ScripItem(
        scripName = data.scripName,
        highlightValueText = buildString {
            // The width and height text are joined with no separator, width first.
            append(data.width.formatFloat(true))
            append(data.height.formatFloat(true, true, false, true))
        },
        secondaryValueText = data.scale.formatFloat(),

        scId = data.symbol,
        ppName = data.policy,
        imageUrl = data.ppRefId,
        onItemClick = remember(onItemClick, data) { { onItemClick(data.scriptId) } }
    )

    // Every row, the last included, is followed by a divider.
    ApeDivider()
}

/**
 * This builds the same row as ScripItems as a separate copy, so changes to one do not reach the
 * other.
 */
@Composable
fun ScripItemsGainerLoserView(
    data: ScripItemInfo,
    onItemClick: (String?) -> Unit,
) {
    ScripItem(
        scripName = data.scripName,
        highlightValueText = buildString {
            append(data.width.formatFloat(true))
            append(data.height.formatFloat(true, true, false, true))
        },
        secondaryValueText = data.scale.formatFloat(),

        scId = data.symbol,
        ppName = data.policy,
        imageUrl = data.ppRefId,
        onItemClick = remember(onItemClick, data) { { onItemClick(data.scriptId) } }
    )

    ApeDivider()
}
