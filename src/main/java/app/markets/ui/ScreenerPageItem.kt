/*
 * Bundles one screener page's state and callbacks: periods, selected screener, loading and error
 * flags, scrip rows and scroll position.
 */
package app.markets.ui

import androidx.compose.foundation.lazy.LazyListState
import app.layout2.ScripItemInfo as ScripListItemPX
import app.screener.model.ScreenerMeta
import kotlinx.collections.immutable.ImmutableList
import period.Period

/**
 * Only scripList is a var, so it can be reassigned after construction.
 */
data class ScreenerPageItem(
    val timeRangeList: ImmutableList<Period>,
    val selectedTimeRange: Period,
    val selectedScreener: ScreenerMeta,
    val isLoading: Boolean,
    var scripList: ImmutableList<ScripListItemPX>,
    val onRangeSelect: (Period) -> Unit,
    val showErrrorScreen:Boolean,
    val onRetryClick:()->Unit,
    val state: LazyListState,
    val onScripItemClick:(ScripListItemPX)->Unit
)
