/*
 * Builds the ETF homepage. On creation it fetches the ETFS homepage section and splits it into a
 * trending header and a grid of categories. Each part is published through its own StateFlow, with
 * a third flow for the loading state. A success fills the header and the grid, then marks the page
 * SUCCESS and logs the load. A missing payload marks the page ERROR and logs the error code. retry
 * runs the same load again, and the public click and view methods only send analytics events
 * tagged with the homepage source.
 */
package com.valdano.veldevia.discovery.viewmodel

import analytics.explore.ExploreAnalytics
import android.content.Context
import app.ui.util.launchInLifecycle
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.core.network.response.ErrorResponse
import discovery.DiscoverySectionType
import app.etf.model.EtfCategory
import app.etf.model.EtfDetails
import app.etf.model.EtfSection
import discovery.ui.etf.ETFGridItem
import discovery.ui.etf.ETFHomepageData
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import discovery.DiscoveryLoadingState
import discover.DiscoverImageUtil
import discover.InstrumentMapper
import discovery.DiscoveryRepository
import screener3.ScreenerStock
import uistate.DiscoveryState

class ETFsPageViewModel(
    private val context: Context,
    private val analyticsLogger: ExploreAnalytics,
    private val discoveryRepository: DiscoveryRepository,
) : BaseViewModel() {

    /**
     * Holds the trending ETF block shown above the grid; it stays null until the first successful
     * load.
     */
    private val headerState = MutableStateFlow<ETFHomepageData?>(null)
    val header: StateFlow<ETFHomepageData?> get() = headerState

    /**
     * Starts empty, so the grid shows nothing while loading or after a failed first load.
     */
    private val etfList = MutableStateFlow<ImmutableList<ETFGridItem>>(emptyList<ETFGridItem>().toImmutableList())
    val etfs: StateFlow<ImmutableList<ETFGridItem>> get() = etfList

    /**
     * Starts in PROGRESS, which matches the first state that loadEtfs sets.
     */
    private val pageState = MutableStateFlow(DiscoveryLoadingState(DiscoveryState.PROGRESS))
    val uiState: StateFlow<DiscoveryLoadingState> get() = pageState

    init {
        loadEtfs()
    }

    private fun loadEtfs() = launchInLifecycle {
        // Every retry returns the page to PROGRESS before the request, so the error view gives way
        // to the loader.
        pageState.update { it.copy(state = DiscoveryState.PROGRESS) }
        val discoverySectionApiResponse = discoveryRepository.getDiscoveryHomepageSection(DiscoverySectionType.ETFS)
        val homepageSection = discoverySectionApiResponse.data
        if (homepageSection != null) {
            // The ETFS homepage call is expected to return an EtfSection. The cast throws for any
            // other type and smart-casts the value for the next line.
            homepageSection as EtfSection
            handleLoaded(homepageSection)
        } else {
            showError(discoverySectionApiResponse.error)
        }
    }

    private fun showError(error: ErrorResponse?) {
        // Only the title and subtitle are cleared; a header and grid from an earlier success keep
        // their values.
        pageState.update { it.copy(state = DiscoveryState.ERROR, title = null, subTitle = null) }
        analyticsLogger.trackEtfPageLoadFailed(errorCode = error?.code)
    }

    private fun mapEtfs(categories: List<EtfCategory>) {
        // Makes one grid tile per category, in response order. The image URL is built from the
        // category key, not from its title.
        val gridItems = categories.map { category ->
            ETFGridItem(
                category = category.category,
                title = category.title,
                imageUrl = DiscoverImageUtil.buildEtfCategoryUrl(context, category.category),
                count = category.count
            )
        }
        etfList.value = gridItems.toImmutableList()
    }

    private fun handleLoaded(etfSection: EtfSection) {
        updateHeader(etfSection.etfs)
        mapEtfs(etfSection.categories)
        // The header and grid are written first, so observers that see SUCCESS already have both.
        pageState.update { it.copy(state = DiscoveryState.SUCCESS) }
        logEtfsLoaded(etfSection)
    }

    private fun updateHeader(etfDetails: EtfDetails) {
        // with() brings InstrumentMapper into scope so its toDisplayModel extension applies to
        // each instrument.
        val items = etfDetails.instruments.map { with(InstrumentMapper) { it.toDisplayModel() } }.toImmutableList()
        headerState.value = ETFHomepageData(
            id = etfDetails.id,
            name = etfDetails.name,
            description = etfDetails.description,
            timePeriod = etfDetails.chartPeriod,
            items = items
        )
    }

    private fun logEtfsLoaded(etfSection: EtfSection) {
        // For example, a section with three categories logs collectionsCount = 3, together with
        // the id of the trending header section.
        analyticsLogger.trackEtfPageLoaded(trendingCategory = etfSection.etfs.id, collectionsCount = etfSection.categories.size)
    }

    fun logCategoryClick(category: String) {
        analyticsLogger.trackEtfCollectionClick(category, "etfs_homepage")
    }

    fun onScripClicked(scripData: ScreenerStock) {
        analyticsLogger.trackEtfScripClick(scripData.getPpRefId(), "etfs_homepage")
    }

    fun retry() {
        loadEtfs()
    }

    fun logCategoryView(category: String) {
        analyticsLogger.trackEtfCollectionViewAllClick(category, "etfs_homepage")
    }

}
