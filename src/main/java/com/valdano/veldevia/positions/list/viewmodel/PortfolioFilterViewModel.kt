/*
 * Drives a sort-by popup for one portfolio section. The current sort selection lives in the sort
 * manager and is exposed as sortState; applyPortfolioFilter and selectFilterWidget write back to
 * that manager. Analytics events are sent when the popup is shown and when a sort is applied. The
 * section name comes from saved state, and when it is missing no events are sent while sorting
 * still works. The data for each filter view comes from a transformer that the factory picks by
 * view type.
 */
package com.valdano.veldevia.positions.list.viewmodel

import analytics.AnalyticsManager as StockAnalyticsManagerContract
import androidx.lifecycle.SavedStateHandle
import app.portfolio.tabs.PortfolioTabType
import app.sorting.PortfolioFilterSelection
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import portfolio.filter.PortfolioFilterDataTransformer
import portfolio.filter.PortfolioFilterViewType
import portfolio.filter.PositionFilterDataTransformerFactory
import portfolio.positions.PositionSortColumn
import portfolio.positions.PortfolioFilterView
import app.format2.PortfolioFilterStore as PortfolioSortManager

class PortfolioFilterViewModel(
    savedStateHandle: SavedStateHandle,
    private val positionFilterDataTransformerFactory: PositionFilterDataTransformerFactory,
    private val portfolioSortManager: PortfolioSortManager,
    private val stockAnalyticsManagerContract: StockAnalyticsManagerContract,
) :
    BaseViewModel() {
    /**
     * applyPortfolioFilter reads its value as the previous selection, so it has to reflect what
     * the manager holds at the time of the call.
     */
    val sortState = portfolioSortManager.getFilterFlow()
    /**
     * Null when the "section" argument is absent; both tracking methods then skip their event.
     */
    private val section = savedStateHandle.get<String>("section")

    init {
        // Runs once for each ViewModel instance, so the shown event is tied to creating the
        // ViewModel, not to reading its state.
        trackSortPopupShown()
    }

    private fun trackSortPopupShown() {
        section?.let {
            val data = hashMapOf(
                "sectionType" to it
            )
            stockAnalyticsManagerContract.trackEvent(
                "PORTFOLIO",
                "PORTFOLIO_SECTION_SORT_BY_POPUP_SHOWN",
                data,
                null
            )
        }

    }

    private fun trackSortChanged(
        previousSort: PortfolioFilterSelection,
        currentSort: PortfolioFilterSelection
    ) {
        section?.let {
            // Stores the enum names of the direction and widget type from before and after the
            // change. If the same selection is applied again, both pairs match and the event is
            // still sent.
            val data = hashMapOf(
                "sectionType" to it,
                "previousSortOrder" to previousSort.portfolioFilterDirection.name,
                "previousSortType" to previousSort.portfolioFilterWidgetType.name,
                "currentSortOrder" to currentSort.portfolioFilterDirection.name,
                "currentSortType" to currentSort.portfolioFilterWidgetType.name
            )
            stockAnalyticsManagerContract.trackEvent(
                "PORTFOLIO",
                "PORTFOLIO_SECTION_SORTED",
                data,
                null
            )
        }
    }


    /**
     * Must be read before setFilter, so the event carries the old selection rather than
     * the new one.
     */
    fun applyPortfolioFilter(portfolioFilter: PortfolioFilterSelection) {
        val currentSortState = sortState.value
        portfolioSortManager.setFilter(portfolioFilter)
        trackSortChanged(currentSortState, portfolioFilter)
    }


    fun getFilterView(
        portfolioFilterViewType: PortfolioFilterViewType,
        portfolioTabType: PortfolioTabType,
    ): PortfolioFilterView {
        // Uses the same factory lookup as getFilterTransformer, then builds the view data for the
        // given tab.
        return positionFilterDataTransformerFactory.transformerFor(portfolioFilterViewType)
            .buildFilterData(portfolioTabType)
    }

    fun getFilterTransformer(portfolioFilterViewType: PortfolioFilterViewType): PortfolioFilterDataTransformer {
        return positionFilterDataTransformerFactory.transformerFor(portfolioFilterViewType)
    }

    fun selectFilterWidget(portfolioFilterWidgetType: PositionSortColumn) {
        // Changes only the chosen column in the manager, and unlike applyPortfolioFilter it sends
        // no analytics event.
        portfolioSortManager.selectFilterType(portfolioFilterWidgetType)
    }
}
