package datasource2

import app.marketwatch3.WatchListBookmarkView
import com.valdano.veldevia.core.network.response.BaseResponse.Outcome
import kotlinx.coroutines.flow.Flow
import watchlist.instrument.AddToMultipleWatchlistResponse
import watchlist.instrument.InstrumentRequest
import watchlist.instrument.InstrumentWrapper

/**
 * The watchlist bookmark store: suspending writes that answer with the server's Outcome, and
 * Flows that observe the cached rows for a watchlist or a list of scrips. [T] is the cached row,
 * [K] the id type.
 */
interface CacheSource<T, K> {
    suspend fun fetchCached(key: K): List<WatchListBookmarkView>

    fun observeCached(categoryId: K): Flow<List<K>>

    suspend fun putValue(categoryId: K, item: K): Outcome<InstrumentWrapper>

    suspend fun removeCached(item: K, categoryId: K): Outcome<InstrumentRequest>

    suspend fun replaceSection(key: K, removed: List<K>, added: List<K>): Outcome<AddToMultipleWatchlistResponse>

    fun observeFilter(keys: List<K>): Flow<List<T>>

    fun observeSections(keys: List<K>): Flow<List<T>>
}
