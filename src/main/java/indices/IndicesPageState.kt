package indices

import androidx.compose.foundation.lazy.LazyListState
import app.layout2.ScripItemInfo
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import period.Period

/**
 * One exchange's page of the indices screen: its indices, the selected time range among the ones
 * offered, the loading flags and the page's actions. A page that is not loading and has no
 * indices failed to load and offers a retry.
 */
class IndicesPageState(
    val scripList: ImmutableList<ScripItemInfo>,
    val selectedTimeRange: Period,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val onRetryClick: () -> Unit,
    val onRefresh: () -> Unit,
    val onTimeRangeSelect: (Period) -> Unit,
    val lazyListState: LazyListState,
    val onScripClick: (ScripItemInfo) -> Unit,
) {
    private val timeRanges = persistentListOf(Period.TODAY, Period.WEEK, Period.MONTH, Period.YEAR_TO_DATE)

    val showError: Boolean get() = !isLoading && scripList.isEmpty()

    val timeRangeLabels: ImmutableList<String> get() = timeRanges.map { it.label }.toImmutableList()

    val selectedTimeRangeIndex: Int get() = timeRanges.indexOf(selectedTimeRange)

    fun timeRangeAt(index: Int): Period = timeRanges[index]
}
