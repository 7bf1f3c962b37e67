/*
 * Drives a constituents list from two StateFlows, the chosen market mover and the sort selection.
 * observeSortedStocks combines them so that each change starts a fetch through
 * BaseStocksListViewModel. fetchStocks cancels the previous job before launching, so only the
 * latest load keeps running. Column clicks cycle a counter through 0, 1 and 2, which indexes
 * sortOptions. The screen reads its list state from the base view model.
 */
package app.evberia

import androidx.lifecycle.viewModelScope
import app.analyst.GainerLoserOrder
import app.ui.util.launchInLifecycle
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import constituents.ConstituentsUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sorting.MarketMover
import sorting.SortOrder
import sorting.SortType

class StocksListViewModel(
    val baseStocksListViewModel: BaseStocksListViewModel
) : BaseViewModel() {
    private val _marketMover = MutableStateFlow(MarketMover.GAINERS)
    val marketMoverFlow = _marketMover.asStateFlow()
    /**
     * selectedOrder indexes this list, so it must stay within 0 to 2.
     */
    val sortOptions = listOf(SortOrder.SORT_NONE, SortOrder.SORT_ASC, SortOrder.SORT_DESC)
    /**
     * All counters start at 0 with no sort type, so the first fetch is unsorted.
     */
    val _sortOption =
        MutableStateFlow(GainerLoserOrder(0, 0, 0, 0, SortType.SORT_BY_NONE))
    val sortStateFlow = _sortOption.asStateFlow()
    /**
     * Holds only the most recently launched load.
     */
    private var fetchJob: Job? = null


    fun fetchStocks(
        instrumentId: String, sortParam: SortType?, sortOrder: SortOrder?,
        marketMover: MarketMover?, instrumentType: String
    ) {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            baseStocksListViewModel.loadConstituents(
                instrumentId, sortParam, sortOrder,
                marketMover, instrumentType
            )
        }
    }

    fun getBaseUiState(): StateFlow<ConstituentsUiState?> {
        return baseStocksListViewModel.uiState
    }

    /**
     * Each call adds another collector, so calling it twice would start two fetches per change.
     */
    fun observeSortedStocks(instrumentId: String, instrumentType: String) {
        launchInLifecycle {
            // Both inputs are StateFlows, so this fires once at start with the current values. It
            // fires again on each change to either flow, and every emission launches a fetch that
            // cancels the one still running.
            combine(
                marketMoverFlow, sortStateFlow
            ) { marketMover, sortOption ->
                fetchStocks(
                    instrumentId, sortOption.sortType,
                    sortOptions[sortOption.selectedOrder], marketMover, instrumentType
                )
            }
                .collect()
        }
    }

    /**
     * Positions other than 0 and 1 are ignored. Reselecting the same mover emits nothing, since
     * StateFlow skips equal values.
     */
    fun onMarketMoverSelected(pos: Int) {
        when(pos){
            0 ->{
                _marketMover.value = MarketMover.GAINERS
            }
            1 -> {
                _marketMover.value= MarketMover.LOSERS
            }
        }
    }


    fun onLtpClick() {
        _sortOption.update {
            // The counter wraps: 2 becomes (2+1)%3 = 0, which is SORT_NONE. selectedOrder takes
            // the same value, so the last-clicked column sets the order.
            val newState = (_sortOption.value.selectedOrderLtp + 1) % 3

            it.copy(
                selectedOrderLtp =  newState,
                selectedOrder = newState,
                sortType = SortType.SORT_BY_LTP
            )
        }
    }

    fun onCompanyClick() {
        _sortOption.update {
            // The company counter is kept apart from the LTP counter. Switching columns resumes
            // from that column's own count, not from the order currently shown.
            val newState = (_sortOption.value.selectedOrderCompany + 1) % 3
            it.copy(
                selectedOrderCompany = newState,
                selectedOrder = newState,
                sortType = SortType.SORT_BY_NAME
            )
        }
    }

    /**
     * Only a changed state emits, so this refetches only when the sort type was not already
     * SORT_BY_NONE.
     */
    fun resetSortIfNone() {
        if (_sortOption.value.selectedOrder == 0) {
            _sortOption.update {
                it.copy(
                    sortType = SortType.SORT_BY_NONE
                )
            }
        }
    }
}
