/*
 * Holds the portfolio screen's state: a count for each tab, the selected tab index and a review
 * request for the UI to act on. On creation it starts one long-running collection that recounts
 * holdings, positions and orders whenever any source emits, maps the counts for display and may
 * offer an app review. It then restores the tab saved under "tab" and logs it as a section click.
 * Tabs are tracked by their enum ordinal.
 */
package com.valdano.veldevia.portfolio.home.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.review2.AppReviewPrompter
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import app.holdings.repository.HoldingRepository
import ipo.status.ApplicationOutcome
import java.util.EnumMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import zennovio.impl.ZennoVioRepository
import app.portfolio.analytics.PortfolioAnalytics
import app.mapping.PayloadMapper
import app.store2.RemoteStore
import app.review.ReviewFlowController
import com.google.android.play.core.review.ReviewInfo
import session.SessionHelper
import com.google.android.gms.tasks.Task
import app.portfolio2.PortfolioTabsVM

internal class PortfolioViewModel(
    private val portfolioTabDataProvider: PayloadMapper<Map<PortfolioTab, Int?>, PortfolioTabsVM>,
    private val sessionHelper: SessionHelper,
    private val portfolioAnalyticsLogger: PortfolioAnalytics,
    private val positionRepository: RemoteStore,
    private val holdingsRepository: HoldingRepository,
    private val zennoVioRepository: ZennoVioRepository,
    private val savedStateHandle: SavedStateHandle,
    private val portfolioAppReviewPromptFactory: AppReviewPrompter.ReviewPrompterFactory
) : BaseViewModel() {

    private val appReviewPrompt = portfolioAppReviewPromptFactory.create(viewModelScope)
    /**
     * Starts from an empty map, so tabs show no count until the first combined emission; FUNDS is
     * never given a count later either.
     */
    val tabCounts = MutableStateFlow(
        portfolioTabDataProvider.map(EnumMap<PortfolioTab, Int>(PortfolioTab::class.java)),
    )
    private val selectedTabState = MutableStateFlow(PortfolioTab.HOLDINGS.ordinal)
    val selectedTabFlow: StateFlow<Int> = selectedTabState.asStateFlow()
    private val appReviewState: MutableStateFlow<ReviewInfo?> = MutableStateFlow(null)
    val appReviewStateFlow: StateFlow<ReviewInfo?> = appReviewState

    /**
     * Must stay below the property declarations, because Kotlin runs initializers in order and
     * selectedTabState would still be null when restoreSelectedTab calls selectTab.
     */
    init {
        loadTabCounts()
        restoreSelectedTab()
    }

    val appReviewManager: ReviewFlowController get() = appReviewPrompt.appReviewManager

    fun handleTask(task: Task<Void>) {
        // No-op.
    }

    private fun requestAppReview(activeTradesCount: Int) {
        // Whatever the prompter passes to the callback becomes the review state that observers
        // see.
        appReviewPrompt.maybeRequestReview(activeTradesCount) {
            appReviewState.value = it
        }
    }

    private fun getSelectedTab(): PortfolioTab {
        // Any index outside the four tab ordinals, for example 7 passed to selectTab, yields
        // UNKNOWN, and UNKNOWN's label is what gets logged.
        return when (selectedTabState.value) {
            PortfolioTab.HOLDINGS.ordinal -> PortfolioTab.HOLDINGS
            PortfolioTab.POSITION.ordinal -> PortfolioTab.POSITION
            PortfolioTab.ORDERS.ordinal -> PortfolioTab.ORDERS
            PortfolioTab.FUNDS.ordinal -> PortfolioTab.FUNDS
            else -> PortfolioTab.UNKNOWN
        }
    }

    fun selectTab(index: Int) {
        // Logs the label of the tab clicked, read after the new index is stored; on restore that
        // is the restored tab.
        selectedTabState.value = index
        portfolioAnalyticsLogger.trackSectionClicked(getSelectedTab().label)
    }

    fun trackScreenView() {
        portfolioAnalyticsLogger.trackPortfolioLoaded()
    }

    /**
     * Matching ignores case, so "ORDERS" gives 2 and "funds" gives 3, but "position" gives 0
     * because the label is "Positions"; any unmatched value defaults to HOLDINGS.
     */
    private fun tabIndexOf(defaultTab: String): Int {
        return when (PortfolioTab.fromValue(defaultTab, true)) {
            PortfolioTab.HOLDINGS -> {
                PortfolioTab.HOLDINGS.ordinal
            }

            PortfolioTab.POSITION -> {
                PortfolioTab.POSITION.ordinal
            }

            PortfolioTab.ORDERS -> {
                PortfolioTab.ORDERS.ordinal
            }

            PortfolioTab.FUNDS -> {
                PortfolioTab.FUNDS.ordinal
            }

            else -> PortfolioTab.HOLDINGS.ordinal
        }
    }

    private fun loadTabCounts() {
        viewModelScope.launch {
            // combine emits only after all four flows have emitted once, then recomputes every
            // count on each later emission from any of them; collect() keeps this running until
            // viewModelScope is cancelled.
            combine(
                holdingsRepository.holdings(),
                positionRepository.observeAll(),
                zennoVioRepository.observeOpenOrders(),
                zennoVioRepository.observeIpoOrdersByStatus(ApplicationOutcome.APPLIED.label),
            ) { holdings, positions, openOrders, recentIpo ->
                val holdingsCount = holdings.size
                val positionsCount = positions.size
                // IPO applications count only while the feature check passes, and that check is
                // read again on each emission: 3 open orders and 2 applied IPOs give 5, or 3 when
                // the feature is disabled.
                val ordersCount = openOrders.size + if (zennoVioRepository.isFeatureEnabled()) recentIpo.size else 0

                val selectedResolution = hashMapOf(
                    PortfolioTab.HOLDINGS to holdingsCount,
                    PortfolioTab.POSITION to positionsCount,
                    PortfolioTab.ORDERS to ordersCount,
                )
                // Called on every emission with the current total of holdings and positions, for
                // example 4 holdings and 1 position give 5.
                requestAppReview(holdingsCount + positionsCount)
                tabCounts.value = portfolioTabDataProvider.map(selectedResolution)
            }.collect()
        }
    }

    private fun restoreSelectedTab() {
        // A missing key falls through to the HOLDINGS default in tabIndexOf.
        val tabIndex = savedStateHandle.get<String>("tab")
        selectTab(tabIndexOf(tabIndex.orEmpty()))
    }
}
