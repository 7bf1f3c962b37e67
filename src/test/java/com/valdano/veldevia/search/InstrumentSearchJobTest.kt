package com.valdano.veldevia.search

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.filter.EqualsFilter
import app.marketwatch.MarketWatchHolder
import app.marketwatch3.MarketWatchDao
import app.request2.RequestFactory
import app.watchlist2.MarketWatchEntity
import auth.SessionData
import auth3.AuthToken
import backend.Backend
import com.google.gson.Gson
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.idleUntil
import network.startBackendChain
import network.stopBackendChain
import org.junit.After
import com.valdano.bookmark.network.StockBookmarkRequestProvider
import analytics.AnalyticsManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import app.hurdle.ui.HurdleItemMapper
import app.search.SearchConfigRepository
import app.watchlist.config.WatchlistConfig
import app.watchlist2.SearchResult.SearchItem
import app.watchlist2.SearchResult.SearchTitle
import calreno.CalreNo
import com.valdano.veldevia.search.search.viewmodel.SearchViewModel
import datasource2.StockNetworkSourceImpl
import datasource2.WatchlistLocalSourceImpl
import androidx.room.Room
import app.db.provider.DatabaseHolder
import app.di.providers.WatchListModule
import app.model3.RequestFactory as WatchListRequests
import com.valdano.database.AppDatabase
import datasource2.WatchlistRepositoryImpl
import kotlinx.coroutines.Dispatchers
import resources.ResourceProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A keyword, with or without a category filter, goes to the search API and comes back as
 * a Success with matching instruments; a word with no match yields no results and a suggestion; an
 * empty search lists the account's recent searches.
 */
@RunWith(RobolectricTestRunner::class)
class InstrumentSearchJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** The local watchlist store is not read by the search. */
    private val unusedDao = object : MarketWatchDao {
        override suspend fun insertAll(marketWatchEntities: List<MarketWatchEntity>) = error("unused")
        override suspend fun insertAllReplacing(list: List<MarketWatchEntity>) = error("unused")
        override fun observeAll(): Flow<List<MarketWatchEntity>> = error("unused")
        override suspend fun updateName(marketWatchId: String, marketWatchName: String) = error("unused")
        override suspend fun getAll(): List<MarketWatchEntity> = error("unused")
        override fun observeById(marketWatchId: String): Flow<MarketWatchEntity?> = error("unused")
        override suspend fun deleteByIds(ids: List<String>) = error("unused")
    }

    @Before
    fun start() {
        startBackendChain(context, object : TokenRefreshRepository {
            override suspend fun refreshToken(token: String?, refreshToken: String?) = BaseResponse.Outcome(
                true, SessionData(AuthToken(Backend.state().signIn("9000000001"), 3600L, "refresh"), null, null)
            )
        })
    }

    private val viewModels = ViewModelStore()
    private var database: AppDatabase? = null

    @After
    fun stop() {
        viewModels.clear()
        database?.close()
        stopBackendChain()
    }

    private fun search(keyword: String, category: String? = null) = runBlocking {
        val repository = OdinRepository(RequestFactory(context, Gson()), context, MarketWatchHolder(unusedDao))
        repository.searchScriptFlow(keyword, category?.let { EqualsFilter("category", it) }, 10).first()
    }

    @Test
    fun keywordFindsInstrumentsAndUnknownWordGetsSuggestion() {
        val found = search("Calora") as SearchResult.Success
        val names = found.instrumentsSearchResponse.results!!.map { it.meta?.name }
        assertTrue("$names", names.contains("Calora Foods"))

        val stocks = search("a", "STOCKS") as SearchResult.Success
        assertTrue(stocks.instrumentsSearchResponse.results!!.isNotEmpty())
        assertTrue(stocks.instrumentsSearchResponse.results!!.size <= 10)

        val none = search("zzqx") as SearchResult.Success
        assertEquals(0, none.instrumentsSearchResponse.results!!.size)
        assertTrue(none.instrumentsSearchResponse.didYouMean != null)
    }

    @Test
    fun globalSearchListsMatchesAndMarksThoseInAWatchlist() {
        // The app's local watchlist store, empty until the search loads the account's watchlists into it.
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build().also { database = it }
        val local = WatchlistLocalSourceImpl(db.watchListRepository())
        val bookmarks = WatchlistRepositoryImpl(Dispatchers.Unconfined, StockNetworkSourceImpl(StockBookmarkRequestProvider(context)), local)
        val watchLists = WatchListModule.createWatchListRepository(
            WatchListModule.createNetworkRepository(StockNetworkSourceImpl(StockBookmarkRequestProvider(context)), WatchListRequests(context)),
            WatchListModule.createLocalRepository(DatabaseHolder(db), local), bookmarks, WatchListRequests(context),
        )
        val viewModel = SearchViewModel(
            OdinRepository(RequestFactory(context, Gson()), context, MarketWatchHolder(unusedDao)),
            bookmarks, CalreNo(AnalyticsManager()), Gson(), SearchConfigRepository(context), WatchlistConfig(context),
            HurdleItemMapper(ResourceProvider(context)),
            SavedStateHandle(mapOf("watchListId" to "globalSearch", "watchListName" to "globalSearch")), watchLists
        ).also { viewModels.put("search", it) }
        viewModel.updateQuery("Denvale")
        // Denvale Bank on NSE is in the account's watchlist; on BSE it is not.
        val items = { viewModel.searchStateFlow.value.searchResult.filterIsInstance<SearchItem>() }
        idleUntil { viewModel.searchStateFlow.value.searchQuery == "Denvale" && items().any { it.bookmarked } }
        assertTrue(items().single { it.scripId == "DENV-NSE" }.bookmarked)
        assertTrue(items().filter { it.scripId != "DENV-NSE" }.none { it.bookmarked })

        // Cleared, the search lists the account's recent searches first: Denvale Bank, just found.
        viewModel.updateQuery("")
        idleUntil { viewModel.searchStateFlow.value.searchResult.firstOrNull() is SearchTitle }
        val shown = viewModel.searchStateFlow.value.searchResult
        assertEquals("Recent searches", (shown[0] as SearchTitle).title)
        assertEquals("DENV-NSE", (shown[1] as SearchItem).scripId)
    }
}
