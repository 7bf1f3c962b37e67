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
import app.marketwatch3.WatchListBookmarkView
import com.valdano.bookmark.network.StockBookmarkRequestProvider
import analytics.AnalyticsManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import app.hurdle.ui.HurdleItemMapper
import app.search.SearchConfigRepository
import app.watchlist.config.WatchlistConfig
import app.watchlist2.SearchResult.SearchItem
import app.watchlist2.SearchResult.SearchTitle
import app.watchlist2.WatchScripInfo
import calreno.CalreNo
import com.valdano.veldevia.search.search.viewmodel.SearchViewModel
import datasource2.DataSource
import datasource2.StockNetworkSourceImpl
import datasource2.WatchlistRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import resources.ResourceProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 38: a keyword, with or without a category filter, goes to the search API and comes back as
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

    @After
    fun stop() {
        viewModels.clear()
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

    /** The local watchlist rows the search marks results against: Calora Foods is in one. */
    private class Bookmarks : DataSource {
        val rows = listOf(WatchScripInfo("wl1", "CALO-NSE", "Calora Foods", "CALO", "NSE", 2, "CALO-NSE"))
        override fun observeAll(scripIds: List<String>) = flowOf(rows.filter { it.scripId in scripIds })
        override suspend fun fetchById(id: String): List<WatchListBookmarkView> = error("unused")
        override fun observeById(watchListId: String): Flow<List<String>> = error("unused")
        override suspend fun updateAll(id: String, scripIds: List<String>) = error("unused")
        override suspend fun deleteAll(scrips: List<WatchScripInfo>) = error("unused")
        override suspend fun updateWith(id: String, item: WatchScripInfo) = error("unused")
        override suspend fun replaceAll(id: String, scripIds: List<String>) = error("unused")
        override fun observeMany(pprefIds: List<String>): Flow<List<WatchScripInfo>> = error("unused")
    }

    @Test
    fun globalSearchListsMatchesAndMarksThoseInAWatchlist() {
        val viewModel = SearchViewModel(
            OdinRepository(RequestFactory(context, Gson()), context, MarketWatchHolder(unusedDao)),
            WatchlistRepositoryImpl(Dispatchers.Unconfined, StockNetworkSourceImpl(StockBookmarkRequestProvider(context)), Bookmarks()),
            CalreNo(AnalyticsManager()), Gson(), SearchConfigRepository(context), WatchlistConfig(context),
            HurdleItemMapper(ResourceProvider(context)),
            SavedStateHandle(mapOf("watchListId" to "globalSearch", "watchListName" to "globalSearch"))
        ).also { viewModels.put("search", it) }
        viewModel.updateQuery("Calora")
        idleUntil { viewModel.searchStateFlow.value.searchQuery == "Calora" && !viewModel.searchStateFlow.value.loading }
        val items = viewModel.searchStateFlow.value.searchResult.filterIsInstance<SearchItem>()
        assertTrue("$items", items.isNotEmpty())
        assertTrue(items.single { it.scripId == "CALO-NSE" }.bookmarked)
        assertTrue(items.filter { it.scripId != "CALO-NSE" }.none { it.bookmarked })

        // Cleared, the search lists the account's recent searches first: Calora Foods, just found.
        viewModel.updateQuery("")
        idleUntil { viewModel.searchStateFlow.value.searchResult.firstOrNull() is SearchTitle }
        val shown = viewModel.searchStateFlow.value.searchResult
        assertEquals("Recent searches", (shown[0] as SearchTitle).title)
        assertEquals("CALO-NSE", (shown[1] as SearchItem).scripId)
    }
}
