package com.valdano.veldevia.discovery

import analytics.AnalyticsManager
import analytics.explore.ExploreAnalytics
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.valdano.veldevia.discovery.repository.DiscoveryRepositoryImpl
import com.valdano.veldevia.discovery.viewmodel.StocksPageViewModel
import network.LiveChain
import network.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uistate.DiscoveryState

/**
 * The stocks home page lists the stock collections (the discover feed: discovery.ui.DiscoveryPageJobTest).
 */
@RunWith(RobolectricTestRunner::class)
class DiscoveryJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule
    val chain = LiveChain(context)
    private val analytics = ExploreAnalytics(AnalyticsManager())

    @Test
    fun stocksHomePageListsTheCollections() {
        val viewModel = chain.keep(StocksPageViewModel(context, analytics, DiscoveryRepositoryImpl(context)))
        idleUntil { viewModel.uiState.value.state != DiscoveryState.PROGRESS }
        assertEquals(DiscoveryState.SUCCESS, viewModel.uiState.value.state)
        assertEquals(listOf("TOP_GAINERS", "TOP_LOSERS", "MOST_ACTIVE"), viewModel.stocks.value.map { it.id })
        assertTrue(viewModel.stocks.value.all { it.displayName.isNotEmpty() && !it.subTitle.isNullOrEmpty() && it.icon.isNotEmpty() })
    }
}
