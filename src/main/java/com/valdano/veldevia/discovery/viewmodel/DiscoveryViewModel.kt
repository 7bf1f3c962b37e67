/*
 * Loads the discovery feed when the view model is created, turns it into widget sections and keeps
 * live subscription updates applied to the screener stocks inside them. Init names and attaches
 * the subscription handler before starting the feed load and the watchlist observer. A successful
 * load goes through fetchWidgets, which publishes the widgets, indexes screener stocks into
 * mutableFilters and logs the section list; a failed one goes to showError. mutableFilters is the
 * shared state: indexScrips replaces it and observeWatchlist reads it. Click handlers only send
 * analytics events.
 */
package com.valdano.veldevia.discovery.viewmodel

import app.bolt.subscription.LifecycleSubscriptionHandler
import app.ui.util.launchInLifecycle
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.core.network.response.ErrorResponse
import analytics.explore.ExploreAnalytics
import discovery.DiscoveryLoadingState
import discovery.widget.WidgetProvider
import home.sections.HomeSection
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import discovery.DiscoveryResponse
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import discovery.DiscoveryRepository
import sectionlist.DiscoveryFilter
import offering.OfferingType
import app.recommendation.RecommendationSection
import screener3.ScreenerStock
import uistate.DiscoveryState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DiscoveryViewModel(
    private val repository: DiscoveryRepository,
    private val widgetProvider: WidgetProvider,
    private val analyticsLogger: ExploreAnalytics,
    val boltSubscriptionHandler: LifecycleSubscriptionHandler
) : BaseViewModel() {

    private val mutableWidgets = MutableStateFlow(emptyList<HomeSection>().toImmutableList())
    val widgets: StateFlow<ImmutableList<HomeSection>> = mutableWidgets

    private val mutableViewState = MutableStateFlow(DiscoveryLoadingState(state = DiscoveryState.PROGRESS))
    val viewState: StateFlow<DiscoveryLoadingState> = mutableViewState

    /**
     * Screener stocks keyed by their numeric code, so a subscription event's id can find its stock
     * directly; empty until the first successful load.
     */
    private val mutableFilters = MutableStateFlow(mapOf<Int, ScreenerStock>())

    init {
        boltSubscriptionHandler.setHandlerName("DiscoveryViewModel")
        boltSubscriptionHandler.attachViewModel(this)
        loadDiscovery()
        observeWatchlist()
    }

    private fun loadDiscovery() = launchInLifecycle {
        val offerings = OfferingType.values().filter { it.supported }
        val sections = RecommendationSection.values().filter { it.isSupported }
        // Only supported sections are requested, and the feed is narrowed to supported offering
        // types under the OFFERINGS filter key.
        repository.getDiscoverySections(
            sectionIds = sections.map { it.section },
            filters = listOf(DiscoveryFilter(OFFERINGS_FILTER, offerings.map { it.type }))
        ).apply {
            // A null data payload is treated as failure, and the response's error, which may
            // itself be null, goes to analytics.
            if (data != null) {
                fetchWidgets(data)
            } else {
                showError(error)
            }
        }
    }

    /**
     * combine re-runs on each new status event and on each new filter map, so events can apply to
     * stocks indexed after they arrived; an event whose id has no stock changes nothing.
     */
    private fun observeWatchlist() = launchInLifecycle {
        // Applies live subscription updates to the matching screener stocks
        combine(boltSubscriptionHandler.getBoltHandler().getBoltStatusFlow(), mutableFilters) { ev, map ->
            map[ev.boltId.toInt()]?.apply {
                height = ev.change
                scale = ev.changePercent
                width = ev.ltp
            }
        }.collect()
    }

    private fun showError(error: ErrorResponse?) {
        mutableViewState.update {
            it.copy(
                state = DiscoveryState.ERROR,
                title = null,
                subTitle = null,
                forceRefresh = false
            )
        }
        analyticsLogger.trackPageLoadFailed(error?.code)
    }

    private fun indexScrips(sections: List<HomeSection>) {
        // associateBy keeps the last item for a repeated code, so two screener items with code
        // "500" leave only the later one under key 500.
        val items = sections
            .filterIsInstance<HomeSection.ScreenerSection>()
            .flatMap { it.items }
            .associateBy { it.getCode().toInt() }
        mutableFilters.value = items
    }

    private suspend fun fetchWidgets(data: DiscoveryResponse) {
        // Widgets are published and indexed before the view state switches to SUCCESS.
        widgetProvider.fetchWidgets(data).let {
            mutableWidgets.value = it.toImmutableList()
            indexScrips(it)
            logSections(it)
        }
        mutableViewState.update {
            it.copy(forceRefresh = false, state = DiscoveryState.SUCCESS)
        }
    }

    private fun logSections(list: List<HomeSection>) {
        // The offering section's item types are logged first, then the types of the non-sticky
        // sections; for offering items A and B, non-sticky X and sticky Y, the list is [A, B, X].
        val offering = list.firstOrNull { it is HomeSection.OfferingSection } as? HomeSection.OfferingSection
        val homeSections = list.minus(offering)
            .filter { it?.isSticky == false }
            .mapNotNull { it?.type }
        val exchanges: List<String> = offering?.items?.map { it.type.type }
            ?: emptyList()
        val sections = ArrayList<String>()
        sections.addAll(exchanges)
        sections.addAll(homeSections)
        analyticsLogger.trackPageLoaded(sections)
    }

    fun setLoading(isLoading: Boolean) {
        mutableViewState.update {
            it.copy(
                forceRefresh = isLoading,
                state = if (isLoading) DiscoveryState.SUCCESS else DiscoveryState.PROGRESS
            )
        }
        // Each call starts a fresh load after the state update, so repeated calls run repeated
        // requests.
        loadDiscovery()
    }

    fun onOfferingClicked(offering: OfferingType) {
        analyticsLogger.trackSectionClick(offering, EXPLORE_ANALYTICS)
    }

    fun onScreenerScripClicked(screenerId: String, scripData: ScreenerStock) {
        analyticsLogger.trackScreenerScripClick(screenerId, scripData.getPpRefId(), EXPLORE_ANALYTICS)
    }

    fun onWidgetClicked(widget: HomeSection) {
        analyticsLogger.trackViewAllClick(widget.type, EXPLORE_ANALYTICS)
    }

}

/**
 * Screen name passed with every click event.
 */
private const val EXPLORE_ANALYTICS = "discovery_homepage"

/** The discover feed request's filter key for the offerings the app supports. */
private const val OFFERINGS_FILTER = "OFFERINGS"
