/*
 * Holds the state and callbacks that one indices page renders: the instrument list, the loading,
 * error and refresh flags, the list scroll state and the selected period. It also offers a fixed
 * set of four periods for a selector, addressed by position, and builds their labels once on first
 * access. Equality, hashing and toString are written by hand over every constructor property. So
 * two items are equal only when their callbacks and scroll state are equal too.
 */
package app.markets.ui

import androidx.compose.foundation.lazy.LazyListState
import app.layout2.ScripItemInfo
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import period.Period

class IndicesPageItem(
    val scripList: ImmutableList<ScripItemInfo>,
    private val selectedTimeRange: Period,
    val isLoading: Boolean,
    val showErrrorScreen: Boolean,
    val onRetryClick: () -> Unit,
    val onRefresh: () -> Unit,
    val onTimeRangeSelect: (Period) -> Unit,
    val lazyListState: LazyListState,
    val onScripItemClick: (ScripItemInfo) -> Unit,
    val isRefreshing: Boolean = false
) {

    /**
     * This order fixes the selector positions: 0 is today, 1 week, 2 month, 3 year to date.
     */
    private val timeRanges = listOf(Period.TODAY, Period.WEEK, Period.MONTH, Period.YEAR_TO_DATE)

    val lazyScripList: ImmutableList<String> by lazy {
        timeRanges.map { it.label }.toImmutableList()
    }
    /**
     * Throws for any index outside 0 to 3.
     */
    operator fun get(index: Int) = timeRanges[index]

    /**
     * Returns -1 when the selected period is none of the four, for example any other Period value.
     */
    fun getSelectedTimeRangeIndex() = timeRanges.indexOf(selectedTimeRange)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IndicesPageItem) return false

        if (scripList != other.scripList) return false
        if (selectedTimeRange != other.selectedTimeRange) return false
        if (isLoading != other.isLoading) return false
        if (showErrrorScreen != other.showErrrorScreen) return false
        // Function values compare with their own equals, which for lambdas is normally instance
        // identity, so recreating a callback makes otherwise identical items unequal.
        if (onRetryClick != other.onRetryClick) return false
        if (onRefresh != other.onRefresh) return false
        if (onTimeRangeSelect != other.onTimeRangeSelect) return false
        if (lazyListState != other.lazyListState) return false
        if (onScripItemClick != other.onScripItemClick) return false
        if (isRefreshing != other.isRefreshing) return false

        return true
    }

    /**
     * Combines the same properties that equals checks with the 31 multiplier, so equal items
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = scripList.hashCode()
        result = 31 * result + selectedTimeRange.hashCode()
        result = 31 * result + (if (isLoading) 1 else 0)
        result = 31 * result + (if (showErrrorScreen) 1 else 0)
        result = 31 * result + onRetryClick.hashCode()
        result = 31 * result + onRefresh.hashCode()
        result = 31 * result + onTimeRangeSelect.hashCode()
        result = 31 * result + lazyListState.hashCode()
        result = 31 * result + onScripItemClick.hashCode()
        result = 31 * result + (if (isRefreshing) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "IndicesPageItem(" +
                "scripList=$scripList, " +
                "selectedTimeRange=$selectedTimeRange, " +
                "isLoading=$isLoading, " +
                "showErrrorScreen=$showErrrorScreen, " +
                "onRetryClick=$onRetryClick, " +
                "onRefresh=$onRefresh, " +
                "onTimeRangeSelect=$onTimeRangeSelect, " +
                "lazyListState=$lazyListState, " +
                "onScripItemClick=$onScripItemClick, " +
                "isRefreshing=$isRefreshing)"
    }
}
