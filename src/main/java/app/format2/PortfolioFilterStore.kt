/*
 * Keeps the current position sort selection in a MutableStateFlow and exposes it read-only for
 * collectors. The selection starts as NameAscendingSort.INSTANCE, and resetFilter restores it.
 * selectFilterType turns a column tap into a new selection.
 */
package app.format2

import app.sorting.NameAscendingSort
import app.sorting.PortfolioFilterSelection
import app.trend.Trend
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import portfolio.positions.PositionSortColumn

class PortfolioFilterStore {
    private val filterFlow = MutableStateFlow<PortfolioFilterSelection>(NameAscendingSort.INSTANCE)
    private val defaultFilter = NameAscendingSort.INSTANCE
    private val defaultSortOrder = Trend.INCREASING

    fun setFilter(portfolioFilter: PortfolioFilterSelection) {
        filterFlow.value = portfolioFilter
    }

    fun getFilterFlow(): StateFlow<PortfolioFilterSelection> {
        return filterFlow.asStateFlow()
    }

    fun getFilter(): PortfolioFilterSelection {
        return filterFlow.value
    }

    /**
     * Disabled columns are ignored. Example: from NAME increasing, selecting NAME gives NAME
     * decreasing, while selecting LTP gives LTP increasing.
     */
    fun selectFilterType(portfolioFilterWidgetType: PositionSortColumn) {
        if(!portfolioFilterWidgetType.enabled) return

        val current = getFilter()

        if(current.portfolioFilterWidgetType == portfolioFilterWidgetType) {
            val reversed = reverseOrder(current)
            setFilter(PortfolioFilterSelection(portfolioFilterWidgetType, reversed))
        } else {
            setFilter(PortfolioFilterSelection(portfolioFilterWidgetType, defaultSortOrder))
        }
    }

    fun resetFilter() {
        setFilter(defaultFilter)
    }

    /**
     * Any direction other than INCREASING flips to INCREASING.
     */
    private fun reverseOrder(currentSelection: PortfolioFilterSelection): Trend {
        if(currentSelection.portfolioFilterDirection == Trend.INCREASING) {
            return Trend.DECREASING
        }
        return Trend.INCREASING
    }

}
