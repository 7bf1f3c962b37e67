/*
 * Holds prebuilt composable lambdas that serve as default slots for an activity history list. They
 * cover a header, a per-item row, shimmer loading states, and a detail view built from fixed
 * sample trades. @JvmField exposes each lambda as a plain static field instead of a getter.
 */
package activityhistory.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ape.divider.ApeDivider
import app.trade.history.TradeHistoryVM as TradeHistoryItem

/*
 * Default Header,Detail View and Placeholder methods
 * */

internal object ComposableSingletons {

    @JvmField
    val historyItemLambda: @Composable LazyItemScope.() -> Unit = {
        HeaderActivityHistoryList()
    }

    @JvmField
    val historyItemsLambda: @Composable LazyItemScope.(TradeHistoryItem?) -> Unit = { item ->
        item?.let {
            RowActivityHistoryList(trade = it)
            ApeDivider(modifier = Modifier.fillMaxWidth())
        }
    }

    /**
     * The header, empty and placeholder slots all show the same shimmer widget.
     */
    @JvmField
    val headerLambda: @Composable () -> Unit = {
        ActivityHistoryListShimmerWidget()
    }

    @JvmField
    val emptyLambda: @Composable () -> Unit = {
        ActivityHistoryListShimmerWidget()
    }

    @JvmField
    val detailLambda: @Composable () -> Unit = {
        Column(modifier = Modifier) {
            HeaderActivityHistoryList()
            // Both rows use the same hardcoded sample trade, with a divider only between them and
            // none after the last.
            RowActivityHistoryList(trade = TradeHistoryItem("12 Aug 23", "10:38 am", 1, "BUY", "Q: 2 | Price: 300", "300"))
            ApeDivider(modifier = Modifier.fillMaxWidth())
            RowActivityHistoryList(trade = TradeHistoryItem("12 Aug 23", "10:38 am", 1, "BUY", "Q: 2 | Price: 300", "300"))
        }
    }

    @JvmField
    val placeholderLambda: @Composable () -> Unit = {
        ActivityHistoryListShimmerWidget()
    }
}
