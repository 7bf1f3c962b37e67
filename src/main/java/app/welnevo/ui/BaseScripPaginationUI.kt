/*
 * Renders one pager page as a paged scrip list: a header, an empty-state row once a finished
 * refresh yields no items, then one keyed row per scrip. The view model supplies the paging flow,
 * the empty and server error texts, and a subscription handler. That handler is bound both to this
 * page's index in the pager and to the list's lifecycle and scroll state through a shared
 * LazyListState.
 */
package app.welnevo.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import app.ape.divider.ApeDivider
import app.bolt.subscription.BoltListLifecycleEffect
import app.bolt.subscription.buildScripItemKey
import app.bolt.subscription.rememberLazyListSubscriptionState
import app.bolt.subscription.AdapterPagerHandler
import app.layout2.ScripItemInfo
import evberia.EvbeRiaRelatedContract
import app.watchlist.addnewtail.ScripItem
import androidx.compose.foundation.pager.PagerState
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import com.valdano.veldevia.common.util.formatTwoDecimals
import ui.loadstate.DataNotAvailableContent
import ui.loadstate.LoadStateWrapper

@Composable
fun BaseScripPaginationUI(
    header: @Composable () -> Unit,
    baseScripPaginationViewModel: EvbeRiaRelatedContract,
    openWelneVo: (String?) -> Unit,
    pagerState: PagerState,
    index: Int,
) {

    // One list state is shared by the subscription effect and LoadStateWrapper, so both see the
    // same scroll position.
    val listState = rememberLazyListState()

    // The cast throws ClassCastException if getBoltHandler returns any other handler type, so this
    // composable requires a view-pager handler.
    val handler = baseScripPaginationViewModel.boltSubscriptionHandler.getBoltHandler()
        as BoltViewPagerSubscriptionHandler

    // Binds the handler to this page's index within pagerState.
    AdapterPagerHandler(pagerState = pagerState, pageIndex = index, baseBoltSubscriptionHandler = handler)

    BoltListLifecycleEffect(
        boltListLifecycleHandler = baseScripPaginationViewModel.boltSubscriptionHandler,
        state = rememberLazyListSubscriptionState(listState = listState)
    )

    // itemCount and the refresh state below are read from this collected paging snapshot.
    val loadState = baseScripPaginationViewModel.pagingItems.collectAsLazyPagingItems()
    LoadStateWrapper(
        lazyPagingItems = loadState,
        content = {
            item {
                header()
            }
            // A loaded list with no scrip shows the empty state under the header.
            if (loadState.itemCount == 0 && loadState.loadState.refresh is androidx.paging.LoadState.NotLoading) {
                item {
                    DataNotAvailableContent(
                        modifier = Modifier.fillMaxWidth(),
                        title = baseScripPaginationViewModel.emptyDataError?.title,
                        subtitle = baseScripPaginationViewModel.emptyDataError?.subTitle
                    )
                }
            }
            items(
                count = loadState.itemCount,
                key = loadState.itemKey {
                    // Keys combine scriptId with boltId, so the same scrip under different bolt
                    // ids gets distinct keys; a lazy list throws on duplicate keys.
                    it.scriptId.buildScripItemKey(it.boltId)
                }
            ) { index ->
                loadState[index]?.let {
                    // An unloaded placeholder returns null here and renders nothing, while indexed
                    // access also drives Paging to load further pages.
                    ScripItems(it, openWelneVo)
                }
            }

        },
        state = listState,
        error = baseScripPaginationViewModel.internalServerError
    )


}


/**
 * The row shows width as the price, and the change text is height followed by scale as a
 * percentage in parentheses.
 */
@Composable
fun ScripItems(
    data: ScripItemInfo,
    onItemClick: (String?) -> Unit,
) {
    // Keying remember on onItemClick and data keeps one click lambda across recompositions until
    // either input changes.
    ScripItem(
        title = data.scripName,
        price = data.width.formatTwoDecimals(),
        change = "${data.height.formatTwoDecimals()} (${data.scale.formatTwoDecimals()}%)",

        symbol = data.symbol,
        status = data.policy,
        ppRefId = data.ppRefId,
        onClick = remember(onItemClick, data) { { onItemClick(data.scriptId) } }
    )

    // A divider follows every row, including the last.
    ApeDivider()
}

/**
 * Builds the same row and divider as ScripItems, field for field, so a change to one does not
 * carry over to the other.
 */
@Composable
fun ScripItemsGainerLoserView(
    data: ScripItemInfo,
    onItemClick: (String?) -> Unit,
) {
    ScripItem(
        title = data.scripName,
        price = data.width.formatTwoDecimals(),
        change = "${data.height.formatTwoDecimals()} (${data.scale.formatTwoDecimals()}%)",

        symbol = data.symbol,
        status = data.policy,
        ppRefId = data.ppRefId,
        onClick = remember(onItemClick, data) { { onItemClick(data.scriptId) } }
    )

    ApeDivider()
}
