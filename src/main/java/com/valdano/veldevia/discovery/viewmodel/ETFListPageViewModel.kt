/*
 * Drives one ETF collection screen. It reads a section key, an optional title and an optional
 * source from the saved state, logs the source, and fetches that section's ETF list from the
 * discovery repository. A successful response fills the inherited instrument list, title and
 * description, publishes the chart period through collections, and then marks the page SUCCESS. A
 * missing payload passes the response error to the base error state. refresh runs the same fetch
 * again.
 */
package com.valdano.veldevia.discovery.viewmodel

import analytics.explore.ExploreAnalytics
import androidx.lifecycle.SavedStateHandle
import app.bolt.subscription.LifecycleSubscriptionHandler
import app.ui.util.launchInLifecycle
import discovery.DiscoverySectionType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.period.ChartPeriod
import discovery.DiscoveryRepository
import screener3.ScreenerStock
import app.discovery.section.EtfSection as EtfListSection
import uistate.DiscoveryState

class ETFListPageViewModel(
    savedStateHandle: SavedStateHandle,
    private val analyticsLogger: ExploreAnalytics,
    private val discoveryRepository: DiscoveryRepository,
    boltSubscriptionHandler: LifecycleSubscriptionHandler
) : BaseScripListViewModel(boltSubscriptionHandler) {

    /**
     * This argument is required: a missing "section" entry throws when the view model is created.
     */
    private val section: String = savedStateHandle["section"]!!
    private val mutableCollections = MutableStateFlow<ChartPeriod?>(null)
    val collections: StateFlow<ChartPeriod?> = mutableCollections

    init {
        startViewModel()
        // This title shows only until a load succeeds, because applyCollections replaces it with
        // the section's own name.
        savedStateHandle.get<String>("title")?.let { setTitle(it) }
        // There is no safe call here, so the load event is logged even when no source was passed,
        // with null as its value.
        savedStateHandle.get<String>("source").let {
             launchInLifecycle {
                logSource(it)
            }
        }
    }

    private fun logSource(source: String?) {
        analyticsLogger.trackEtfScripListLoaded(source)
    }

    private fun applyCollections(data: EtfListSection) {
        setInstruments(data.instruments)
        setTitle(data.name)
        setDescription(data.description)
        // The period is set before SUCCESS, so it is already in place when observers see the state
        // change.
        mutableCollections.value = data.getTimePeriod()
        setUiState(DiscoveryState.SUCCESS)
    }

    override fun initialize() {
        launchInLifecycle {
            setUiState(DiscoveryState.PROGRESS)
            val discoverySectionApiResponse = discoveryRepository.getScreenerSection(DiscoverySectionType.ETFS, section)
            val data = discoverySectionApiResponse.data
            if (data != null) {
                applyCollections(data as EtfListSection)
            } else {
                setErrorState(discoverySectionApiResponse.error)
            }
        }
    }

    fun refresh(forceRefresh: Boolean) {
        initialize()
    }

    fun onScripClicked(scripData: ScreenerStock) {
        analyticsLogger.trackEtfScripClick(scripData.getPpRefId(), "collections_page")
    }

}
