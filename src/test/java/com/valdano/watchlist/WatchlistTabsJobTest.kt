package com.valdano.watchlist

import android.content.Context
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsManager
import app.model3.RequestFactory
import app.model3.TopicCache
import app.model3.WatchListRepositoryImpl
import app.watchlist.config.WatchlistConfig
import bookmark.BookmarkConfigStore
import com.google.gson.Gson
import com.valdano.database.AppDatabase
import com.valdano.watchlist.data.network.WatchListNetworkRepository
import com.valdano.watchlist.presentation.WatchListViewModel
import datasource2.WatchlistLocalSourceImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.ResourceProvider
import watchlist.analytics.WatchlistAnalyticsTracker

/**
 * Watchlist tab (job 47): the tab's view model fetches the user's watchlists from the backend into
 * the local tables and shows them as tabs; a tab's page lists the watchlist's instruments.
 */
@RunWith(RobolectricTestRunner::class)
class WatchlistTabsJobTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun stop() {
        db.close()
        stopBackendChain()
    }

    @Test
    fun tabsAndPageComeFromTheBackend() {
        startSignedInBackendChain(context)
        val repository = WatchListRepositoryImpl(
            Dispatchers.IO, WatchListNetworkRepository(RequestFactory(context)),
            app.watchlist.WatchlistRepositoryImpl(
                db.marketWatchDao(), db.watchListRepository(), WatchlistLocalSourceImpl(db.watchListRepository())
            ),
            TopicCache(),
        )
        val model = WatchListViewModel(
            Dispatchers.IO, repository, WatchlistAnalyticsTracker(AnalyticsManager()), Gson(),
            WatchlistConfig(context), BookmarkConfigStore(context),
        ).also { it.resourceProvider = ResourceProvider(context) }

        // The view model collects on the main looper, which the test thread runs by hand.
        val deadline = System.currentTimeMillis() + 10_000
        while (model.uiStateFlow.value.data.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        val tabs = model.uiStateFlow.value.data
        assertEquals(listOf("My Watchlist"), tabs.map { it.name })
        val page = runBlocking {
            withTimeout(10_000) { repository.observeMarketWatch(tabs.single().id).first { it.isNotEmpty() } }
        }
        assertEquals(listOf("ARVN-NSE", "DENV-NSE", "ELTR-NSE", "VELDEX50"), page.map { it.scripId }.sorted())
    }
}
