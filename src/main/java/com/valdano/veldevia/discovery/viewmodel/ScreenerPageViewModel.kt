/*
 * Drives one stock screener list. It reads a required section key, an optional title and an
 * optional source, logs the source, and fetches the STOCKS section for that key. A success fills
 * the inherited instruments, title, subtitle and description before it marks SUCCESS. A missing
 * payload goes to the base error state, and refresh repeats the fetch.
 */
package com.valdano.veldevia.discovery.viewmodel

import analytics.explore.ExploreAnalytics
import androidx.lifecycle.SavedStateHandle
import app.bolt.subscription.LifecycleSubscriptionHandler
import app.ui.util.launchInLifecycle
import discovery.DiscoverySectionType
import app.ui.util.empty
import discovery.DiscoveryRepository
import screener3.ScreenerStock
import app.discovery.section.StocksSection
import uistate.DiscoveryState

class ScreenerPageViewModel(
    savedStateHandle: SavedStateHandle,
    private val analyticsLogger: ExploreAnalytics,
    private val discoveryRepository: DiscoveryRepository,
    boltSubscriptionHandler: LifecycleSubscriptionHandler
) : BaseScripListViewModel(boltSubscriptionHandler) {

    /**
     * This argument is required: a missing "section" entry throws at construction.
     */
    private val section: String = savedStateHandle["section"]!!

    init {
        startViewModel()
        // The loaded section's name later replaces this title.
        savedStateHandle.get<String>("title")?.let { setTitle(it) }
        savedStateHandle.get<String>("source").let {
            launchInLifecycle {
                logSource(it)
            }
        }
    }

    private fun logSource(source: String?) {
        analyticsLogger.trackScreenerScripListLoaded(source)
    }


    private fun applyScreener(data: StocksSection) {
        setInstruments(data.instruments)
        setTitle(data.name)
        // A null subtitle becomes the empty string, so setSubTitle never receives null from here.
        setSubTitle(data.subTitle ?: String.empty())
        setDescription(data.description)
        setUiState(DiscoveryState.SUCCESS)
    }

    override fun initialize() {
        launchInLifecycle {
            setUiState(DiscoveryState.PROGRESS)
            val discoverySectionApiResponse = discoveryRepository.getScreenerSection(DiscoverySectionType.STOCKS, section)
            val data = discoverySectionApiResponse.data
            if (data != null) {
                applyScreener(data as StocksSection)
            } else {
                setErrorState(discoverySectionApiResponse.error)
            }
        }
    }

    fun refresh(forceRefresh: Boolean) {
        initialize()
    }

    fun onScripClicked(scripData: ScreenerStock) {
        // Unlike the ETF list, this click event also carries the section key.
        analyticsLogger.trackScreenerScripClick(section, scripData.getPpRefId(), "collections_page")
    }
}
