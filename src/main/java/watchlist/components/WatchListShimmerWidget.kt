/*
 * Draws the watchlist pager's loading placeholder: a full-size column of six shimmer rows, each
 * followed by a divider.
 */
package watchlist.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.watchlist.comp.AddWatchListDivider
import shimmer.ShimmerListItem

@Composable
fun WatchListPagerShimmerWidget(){
    Column(modifier = Modifier.fillMaxSize()) {
        WatchListShimmerWidget()
    }
}

/**
 * The row count is fixed and does not depend on how many items later load.
 */
@Composable
private fun WatchListShimmerWidget() {
    // six placeholder rows, each followed by a divider
    for (i in 0..5) {
        Column(Modifier) {
            ShimmerListItem()
            AddWatchListDivider()
        }
    }
}
