/*
 * Holds the open-orders toggle state for a portfolio section, which starts off. Each update sends
 * a toggle-clicked analytics event and then publishes the new state.
 */
package com.valdano.veldevia.positions.list.viewmodel

import analytics.AnalyticsManager as StockAnalyticsManagerContract
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import portfolio.positions.PortfolioOpenOrderState

class PortfolioOpenOrdersStateViewModel(
    private val stockAnalyticsManagerContract: StockAnalyticsManagerContract,
): BaseViewModel() {
    private val openOrdersState =  MutableStateFlow(PortfolioOpenOrderState(false))
    val openOrdersStateFlow = openOrdersState.asStateFlow()

    /**
     * Reports the open-orders toggle, with toggleType set to "true" or "false" from the new state.
     */
    private fun trackSortChanged(section: String, toggleType: String) {
        val data = hashMapOf(
            "sectionType" to section,
            "toggle" to "openOrders",
            "toggleType" to toggleType
        )
        stockAnalyticsManagerContract.trackEvent(
            "PORTFOLIO",
            "PORTFOLIO_SECTION_TOGGLE_CLICKED",
            data,
            null
        )
    }
    fun updateOpenOrdersState(state: PortfolioOpenOrderState, section:String){
        // The event goes out before the state changes, and it is sent even when the new state
        // equals the current one.
        trackSortChanged(section,state.isOn.toString())
        openOrdersState.value = state
    }
}
