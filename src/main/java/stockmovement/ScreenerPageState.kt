package stockmovement

import androidx.compose.foundation.lazy.LazyListState
import app.layout2.ScripItemInfo
import app.screener.model.ScreenerMeta
import kotlinx.collections.immutable.ImmutableList
import period.Period

/**
 * One page of the stock movement screen: the screener it lists, its time ranges and the selected
 * one, the loaded stocks with the loading and error flags, and the page's actions.
 */
class ScreenerPageState(
    val timeRanges: ImmutableList<Period>,
    val selectedTimeRange: Period,
    val screener: ScreenerMeta,
    val isLoading: Boolean,
    val scrips: ImmutableList<ScripItemInfo>,
    val onTimeRangeSelected: (Period) -> Unit,
    val showError: Boolean,
    val onRetry: () -> Unit,
    val listState: LazyListState,
    val onItemClick: (ScripItemInfo) -> Unit,
)
