/*
 * Holds whether the portfolio shows its detailed view, which starts off. Each update sends a
 * toggle-clicked analytics event and then publishes the new filter through viewFilterStateFlow.
 */
package com.valdano.veldevia.positions.list.viewmodel

import analytics.AnalyticsManager as StockAnalyticsManagerContract
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import portfolio.positions.PortfolioViewFilter

class PortfolioViewFilterViewModel(
    private val stockAnalyticsManagerContract: StockAnalyticsManagerContract
): BaseViewModel() {
    private val viewFilterState = MutableStateFlow(PortfolioViewFilter(false))

    /**
     * Public, so callers can send this event directly without changing state; value is passed as
     * toggleType unchanged.
     */
    fun trackSortChanged(section: String, value: String) {
        val data = hashMapOf(
            "sectionType" to section,
            "toggle" to "showDetailedView",
            "toggleType" to value
        )
        stockAnalyticsManagerContract.trackEvent(
            "PORTFOLIO",
            "PORTFOLIO_SECTION_TOGGLE_CLICKED",
            data,
            null
        )
    }
    val viewFilterStateFlow = viewFilterState.asStateFlow()
    fun updateViewFilter(section: String, showDetailedView: Boolean){
        val viewFilter = PortfolioViewFilter(showDetailedView)
        // toggleType holds the name from getViewName for the new filter, not the raw boolean. The
        // event fires before the state updates, even when the value is unchanged.
        trackSortChanged(section, viewFilter.getViewName())
        viewFilterState.value = viewFilter
    }
}
