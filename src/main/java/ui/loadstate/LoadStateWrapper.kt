/*
 * Renders a paged list in a full-size LazyColumn, or only the caller's loading slot when the list
 * is empty and idle, with isSettled choosing between the two. The caller's content rows come
 * first. After them, at most one status row is chosen from the paging load states: either a
 * spinner slot or an ErrorContent whose retry calls retry() on the same paging items.
 */
package ui.loadstate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.valdano.chimera.united.error.ChimeraErrorCodeVM

@Composable
fun LoadStateWrapper(
    lazyPagingItems: LazyPagingItems<*>,
    loading: @Composable () -> Unit = { },
    content: LazyListScope.() -> Unit,
    state: LazyListState = rememberLazyListState(),
    error: ChimeraErrorCodeVM? = null,
    prepend: @Composable () -> Unit = { LoadingItem() },
    append: @Composable () -> Unit = { LoadingItem() },
    verticalArrangement: Arrangement.Vertical? = null
) {
    // With zero items, refresh neither loading nor failed, and append not failed, the loading slot
    // replaces the list entirely. For example, an empty, fully loaded result shows only loading(),
    // which renders nothing by default.
    if (isSettled(lazyPagingItems.itemCount, lazyPagingItems.loadState)) {
        loading()
    } else {
        // A verticalArrangement passed by the caller wins. Otherwise rows stack from the top, and
        // an empty list centers its single status row, such as the refresh spinner.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = state,
            verticalArrangement = verticalArrangement ?: if (lazyPagingItems.itemCount > 0) {
                Arrangement.Top
            } else {
                Arrangement.Center
            },
        ) {

            content()

            //LoadState
            lazyPagingItems.apply {
                // Branches are checked in order and only the first match adds a row, so a loading
                // refresh hides an append error. Refresh errors get a full-size ErrorContent,
                // while append errors carry the error's title and subtitle.
                when {
                    loadState.refresh is LoadState.Loading -> {
                        item { prepend() }
                    }
                    loadState.append is LoadState.Loading -> {
                        item { append() }
                    }
                    loadState.refresh is LoadState.Error -> {
                        item {
                            ErrorContent(
                                modifier = Modifier.fillMaxSize(),
                                onRetry = {
                                    lazyPagingItems.retry()
                                }
                            )
                        }
                    }
                    loadState.append is LoadState.Error -> {
                        item {
                            ErrorContent(
                                subTitle = error?.subTitle,
                                title = error?.title,
                                onRetry = { lazyPagingItems.retry() },
                            )
                        }
                    }
                }
            }
        }
    }
}

// True when there are no items and nothing is loading or failed.
fun isSettled(itemCount: Int, combinedLoadStates: CombinedLoadStates) = itemCount == 0 && combinedLoadStates.run {
        // Append Loading is not checked here, so an empty list whose append is loading still
        // counts as settled.
        refresh !is LoadState.Loading &&
        refresh !is LoadState.Error &&
        append !is LoadState.Error
}
