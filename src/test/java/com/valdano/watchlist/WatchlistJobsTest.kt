package com.valdano.watchlist

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.db.provider.DatabaseHolder
import app.di.providers.WatchListModule
import app.model3.RequestFactory
import app.model3.WatchListRepositoryImpl
import com.valdano.bookmark.network.StockBookmarkRequestProvider
import com.valdano.database.AppDatabase
import androidx.lifecycle.SavedStateHandle
import com.valdano.watchlist.presentation.AddWatchListViewModel
import com.valdano.watchlist.presentation.EditWatchListViewModel
import com.valdano.watchlist.presentation.ManageWatchListViewModel
import com.valdano.watchlist.presentation.FetchResult
import com.valdano.watchlist.presentation.WatchListViewModel
import analytics.AnalyticsManager
import app.watchlist.config.WatchlistConfig
import backend.Backend
import bookmark.BookmarkConfigStore
import bookmark.di.BookmarkModule
import com.google.gson.Gson
import kotlinx.coroutines.withTimeout
import watchlist.analytics.WatchlistAnalyticsTracker
import datasource2.StockNetworkSourceImpl
import datasource2.WatchlistLocalSourceImpl
import datasource2.WatchlistRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.idleUntil
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.ResourceProvider

/**
 * The watchlist tab, managing watchlists and adding an instrument to one (the
 * bookmark store the search and scrip screens use), through the repositories and view models
 * as the DI builds them (the repository through the watchlist module, the bookmark store through the
 * bookmark module), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class WatchlistJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val local = WatchlistLocalSourceImpl(db.watchListRepository())
    private val bookmarks = BookmarkModule().run {
        provideBookmarkRepository(provideLocalRepository(DatabaseHolder(db)), provideRemoteRepository(StockBookmarkRequestProvider(context)))
    } as WatchlistRepositoryImpl
    private val stored = WatchListModule.createLocalRepository(DatabaseHolder(db), local)
    private val repository = WatchListModule.createWatchListRepository(
        WatchListModule.createNetworkRepository(StockNetworkSourceImpl(StockBookmarkRequestProvider(context)), RequestFactory(context)),
        stored, bookmarks, RequestFactory(context),
    ) as WatchListRepositoryImpl

    @Before
    fun start() {
        startSignedInBackendChain(context)
    }

    private val models = mutableListOf<ViewModel>()

    @After
    fun stop() {
        models.forEach { it.viewModelScope.cancel() }
        db.close()
        stopBackendChain()
        // The scrips' live-price state is written off the main thread; its apply step is posted
        // to the main looper, which must run before the next Compose test can idle.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tabsAndPageComeFromTheBackend() {
        val model = WatchListViewModel(
            Dispatchers.IO, repository, WatchlistAnalyticsTracker(AnalyticsManager()), Gson(),
            WatchlistConfig(context), BookmarkConfigStore(context),
        ).also { it.resourceProvider = ResourceProvider(context); models += it }

        idleUntil { model.uiStateFlow.value.data.isNotEmpty() }
        val tabs = model.uiStateFlow.value.data
        assertEquals(listOf("My Watchlist"), tabs.map { it.name })
        val page = runBlocking {
            withTimeout(10_000) { repository.observeMarketWatch(tabs.single().id).first { it.isNotEmpty() } }
        }
        assertEquals(listOf("ARVN-NSE", "DENV-NSE", "ELTR-NSE", "VELDEX50"), page.map { it.scripId }.sorted())
    }

    @Test
    fun editPageSavesToTheServer() {
        // The edit page's rename, move and removal, once saved, are the server's: a fresh sync shows them.
        // The page's own names fetch and first price sync each reload its name and list, undoing edits made
        // before they land: stored under an older name and without its scrips, the page shows both landing.
        val id = runBlocking { repository.saveWatchLists(); repository.observeWatchListsDetailed().first().single().id }
        runBlocking { stored.updateMarketWatch(id, "Old") }
        val edit = EditWatchListViewModel(repository, Dispatchers.IO, WatchlistAnalyticsTracker(AnalyticsManager()), Gson(), WatchlistConfig(context),
            SavedStateHandle(mapOf("watchListId" to id, "source" to "test", "position" to 0)),
        ).also { it.resourceProvider = ResourceProvider(context); models += it }
        idleUntil { edit.watchListFlow.value.run { name == "My Watchlist" && watchLists.size == 4 } }
        val shown = edit.watchListFlow.value.watchLists.map { it.scripId }
        edit.deleteScrip(edit.watchListFlow.value.watchLists[0])
        edit.onScripMoved(0, 1)
        edit.onSearchQueryChanged("Lenders")
        edit.saveWatchList()
        fun synced() = runBlocking {
            repository.refreshWatchLists()
            repository.observeWatchListsDetailed().first().single().name to repository.observeMarketWatch(id).first().map { it.scripId }
        }
        idleUntil { synced().first == "Lenders" }
        assertEquals("Lenders" to listOf(shown[2], shown[1], shown[3]), synced())
    }

    @Test
    fun createsAWatchlistUnderAFreeName() {
        // The manage page stores the watchlists: its own fetch is the only write till its list shows.
        val manage = ManageWatchListViewModel(repository, WatchlistAnalyticsTracker(AnalyticsManager()), Gson(), WatchlistConfig(context),
            BookmarkConfigStore(context)).also { it.resourceProvider = ResourceProvider(context); models += it }
        idleUntil { manage.watchListStateFlow.value.data.isNotEmpty() }
        val model = AddWatchListViewModel(repository).also { it.resourceProvider = ResourceProvider(context); models += it }
        // A name an existing watchlist has is refused.
        model.onNameChange("My Watchlist")
        idleUntil { model.namesFlow.value.isNotEmpty() }
        assertFalse(model.nameValidFlow.value)

        model.onNameChange("Tech")
        idleUntil { model.nameValidFlow.value }
        model.submit()
        idleUntil { model.createStateFlow.value is FetchResult.Success }
        assertEquals("Tech", (model.createStateFlow.value as FetchResult.Success).marketWatchDto.name)
        val names = runBlocking { repository.observeWatchLists().first { it.size == 2 } }.map { it.name }
        assertEquals(listOf("My Watchlist", "Tech"), names)

        // The manage page deletes it on the server: a fresh sync no longer lists it.
        manage.addToWatchList((model.createStateFlow.value as FetchResult.Success).marketWatchDto.id, "Tech")
        idleUntil { manage.watchListStateFlow.value.data.size == 1 }
        assertEquals(listOf("My Watchlist"), runBlocking { repository.saveWatchLists(); repository.observeWatchListsDetailed().first() }.map { it.name })
    }

    @Test
    fun aFailedFetchKeepsTheStoredWatchlists() {
        // Offline: the manage page's fetch fails, and the watchlists stored before stay.
        val stored = runBlocking { repository.saveWatchLists(); repository.observeWatchListsDetailed().first() }
        assertEquals(listOf("My Watchlist"), stored.map { it.name })
        Backend.stop()
        runBlocking { repository.saveWatchLists() }
        assertEquals(stored, runBlocking { repository.observeWatchListsDetailed().first() })
    }

    @Test
    fun bookmarkAddsTheInstrumentToTheWatchlist() = runBlocking {
        repository.refreshWatchLists()
        val watchlist = repository.observeWatchLists().first { it.isNotEmpty() }.single()
        assertFalse("CALO-NSE" in bookmarks.observeCached(watchlist.id).first())

        assertTrue(bookmarks.putValue(watchlist.id, "CALO-NSE").isSuccess)
        assertTrue("CALO-NSE" in bookmarks.observeCached(watchlist.id).first())
        // The server keeps it: a fresh sync of the watchlist lists it too.
        repository.updateScripPrices(listOf(watchlist.id))
        assertTrue("CALO-NSE" in repository.observeMarketWatch(watchlist.id).first().map { it.scripId })
    }
}
