package com.valdano.watchlist

import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.SavedStateHandle
import app.marketwatch3.WatchListBookmarkView
import com.valdano.watchlist.presentation.SortViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import app.watchlist2.WatchScripInfo
import app.watchlist3.WatchListScripItem
import com.valdano.veldevia.core.network.response.BaseResponse.Outcome
import com.valdano.veldevia.core.network.response.ErrorResponse
import datasource2.ConfigStore
import datasource2.DataSource
import datasource2.WatchlistRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import watchlist.instrument.AddToMultipleWatchListRequest
import watchlist.instrument.Instrument
import watchlist.instrument.InstrumentRequest
import watchlist.instrument.InstrumentWrapper

@RunWith(RobolectricTestRunner::class)
class WatchlistRulesTest {

    private fun item(name: String, ltp: Float, change: Float) =
        WatchListScripItem(name, name, name, "NSE", name).also {
            // Written in a snapshot of its own, as the live-price feed does, not into the global one.
            Snapshot.withMutableSnapshot { it.width = ltp; it.height = change }
        }

    @Test
    fun priceAndChangeSortsReadTheLivePriceState() {
        val items = listOf(item("A", 10f, 3f), item("B", 30f, -1f), item("C", 20f, 2f))
        assertEquals(listOf("B", "C", "A"), items.sortedWith(SortComparator(SortType.LtpSort.LtpHighToLow)).map { it.name })
        assertEquals(listOf("B", "C", "A"), items.sortedWith(SortComparator(SortType.ChangeSort.ChangeLowToHigh)).map { it.name })
        assertEquals(listOf("C", "B", "A"), items.sortedWith(SortComparator(SortType.NameSort.NameZtoA)).map { it.name })
    }

    /** Records the bookmark rows written to the local cache. */
    private class Cache : DataSource {
        val written = mutableListOf<WatchScripInfo>()
        override suspend fun updateWith(id: String, item: WatchScripInfo) { written += item }
        override suspend fun fetchById(id: String): List<WatchListBookmarkView> = emptyList()
        override fun observeById(watchListId: String): Flow<List<String>> = TODO()
        override suspend fun updateAll(id: String, scripIds: List<String>) = Unit
        override fun observeAll(scripIds: List<String>): Flow<List<WatchScripInfo>> = TODO()
        override suspend fun deleteAll(scrips: List<WatchScripInfo>) = Unit
        override suspend fun replaceAll(id: String, scripIds: List<String>) = Unit
        override fun observeMany(pprefIds: List<String>): Flow<List<WatchScripInfo>> = TODO()
    }

    private class Server(val accept: Boolean) : ConfigStore {
        override suspend fun saveValue(marketwatchId: String, instrumentId: String) =
            if (accept) Outcome(true, InstrumentWrapper(Instrument(instrumentId, "ELTR", "Eltron", "NSE", 7L, "PP1")))
            else Outcome<InstrumentWrapper>(false, null, ErrorResponse("LIMIT", "Watchlist full"))
        override suspend fun removeValue(marketwatchId: String, instrumentId: String): Outcome<InstrumentRequest> = TODO()
        override suspend fun saveSetting(id: String, scripRequest: AddToMultipleWatchListRequest) = TODO()
    }

    @Test
    fun aBookmarkReachesTheLocalCacheOnlyWhenTheServerTakesIt() = runBlocking {
        val refused = Cache()
        val failed = WatchlistRepositoryImpl(Dispatchers.Unconfined, Server(false), refused).putValue("wl1", "I1")
        assertFalse(failed.isSuccess)
        assertTrue(refused.written.isEmpty())

        val cache = Cache()
        assertTrue(WatchlistRepositoryImpl(Dispatchers.Unconfined, Server(true), cache).putValue("wl1", "I1").isSuccess)
        val row = cache.written.single()
        assertEquals(listOf("wl1", "I1", "Eltron", "ELTR", 7, "PP1"),
            listOf(row.marketWatchId, row.scripId, row.name, row.symbol, row.boltId, row.ppRefId))
    }

    @Test
    fun aSortChosenInTheSheetReachesThatWatchlistsListThoughTheSheetCloses() = runBlocking {
        val seen = async { SortPreferences.observeSort("wl9").take(2).toList() }
        yield()
        val sheet = SortViewModel(SavedStateHandle(mapOf("watchListId" to "wl9")))
        sheet.updateSort(SortType.LtpSort.LtpHighToLow)
        // The sheet closes (its view model is cleared) before the list has taken the new sort.
        sheet.viewModelScope.cancel()
        assertEquals(listOf(SortType.CustomSort, SortType.LtpSort.LtpHighToLow), withTimeout(5_000) { seen.await() })
        assertEquals(SortType.LtpSort.LtpHighToLow, SortPreferences.getSort("wl9"))
        assertEquals(SortType.CustomSort, SortPreferences.getSort("other"))
    }
}
