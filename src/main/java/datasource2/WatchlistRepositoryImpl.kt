/*
 * Pairs ConfigStore with DataSource behind CacheSource. The three write methods talk to the server
 * and then mirror confirmed results into local storage using fields from the response. The four
 * read methods never touch the network and serve only what the local store holds. Writes run
 * inside withContext(dispatcher), while among the reads only observeCached moves upstream work
 * onto that dispatcher.
 */
package datasource2

import app.watchlist2.WatchScripInfo
import app.marketwatch3.WatchListBookmarkView
import com.valdano.veldevia.core.network.response.BaseResponse.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import watchlist.instrument.AddToMultipleWatchListRequest
import watchlist.instrument.AddToMultipleWatchlistResponse
import watchlist.instrument.InstrumentRequest
import watchlist.instrument.InstrumentWrapper

/**
 * Writes go to the network first. Local storage changes only after a successful response, and the
 * server Outcome is returned to the caller as is.
 */
class WatchlistRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
    private val networkRepository: ConfigStore,
    private val localRepository: DataSource,
) : CacheSource<WatchScripInfo, String> {


    /**
     * Here key is the watchlist id and value the instrument id, passed to saveValue in that order.
     * removeCached uses the opposite order.
     */
    override suspend fun putValue(
        key: String,
        value: String,
    ): Outcome<InstrumentWrapper> = withContext(dispatcher) {
        with(networkRepository.saveValue(key, value)) {
            // Both data and its instrument must be present, so a success without an instrument
            // writes nothing locally.
            if (isSuccess && data?.instrument != null) {
                val instrument = data?.instrument!!
                localRepository.updateWith(
                    key,
                    WatchScripInfo(
                        marketWatchId = key,
                        scripId = instrument.id,
                        name = instrument.name,
                        symbol = instrument.symbol,
                        exchange = instrument.exchange,
                        boltId = instrument.boltId.toInt(),
                        ppRefId = instrument.ppRefId
                    )
                )
            }
            // The network Outcome is returned whether or not the cache was written, so a failed
            // call leaves the cache unchanged.
            return@with this
        }
    }


    /**
     * Here key is the instrument id and value the watchlist id. For example, removeCached("INS1",
     * "W1") calls removeValue(marketwatchId = "W1", instrumentId = "INS1") and, on success,
     * updateAll("W1", ["INS1"]).
     */
    override suspend fun removeCached(
        key: String,
        value: String
    ): Outcome<InstrumentRequest> = withContext(dispatcher) {
        return@withContext networkRepository.removeValue(instrumentId = key, marketwatchId = value)
            .apply {
                if (isSuccess && data != null) {
                    localRepository.updateAll(value, listOf(key))
                }
            }
    }

    /**
     * The id is the instrument id, because the network source places it in the instrument URL. The
     * removed and added parameters hold watchlist ids.
     */
    override suspend fun replaceSection(
        id: String,
        removed: List<String>,
        added: List<String>,
    ): Outcome<AddToMultipleWatchlistResponse> = withContext(dispatcher) {
        return@withContext networkRepository.saveSetting(
            id = id,
            scripRequest = AddToMultipleWatchListRequest(
                removeFromWatchLists = removed,
                addToWatchLists = added
            )
        ).apply {
            if (isSuccess && data != null) {
                val response = data!!
                // Local changes follow the lists returned in the response rather than the
                // requested ones, and an empty list skips its local call entirely.
                if(response.removeFromWatchLists.isNotEmpty()){
                    localRepository.replaceAll(id, response.removeFromWatchLists)
                }
                if(response.addedToWatchLists.isNotEmpty()){
                    val instrument = response.instrumentData
                    // One row is built per confirmed watchlist, all sharing the response's
                    // instrument. For example, added lists ["W1", "W2"] give two rows with
                    // marketWatchId W1 and W2 and the same scripId.
                    localRepository.deleteAll(response.addedToWatchLists
                        .map {
                            WatchScripInfo(
                                marketWatchId = it,
                                scripId = instrument.id,
                                name = instrument.name,
                                symbol = instrument.symbol,
                                exchange = instrument.exchange,
                                boltId = instrument.boltId,
                                ppRefId = instrument.ppRefId
                            )
                        })
                }
            }
        }
    }

    override fun observeSections(scripIds: List<String>): Flow<List<WatchScripInfo>> {
        return localRepository.observeAll(scripIds)
    }

    override fun observeFilter(pprefIds: List<String>): Flow<List<WatchScripInfo>> {
        return localRepository.observeMany(pprefIds)
    }

    /**
     * There is no withContext here, so the read runs on the caller's dispatcher.
     */
    override suspend fun fetchCached(id: String): List<WatchListBookmarkView> {
        return localRepository.fetchById(id)
    }

    override fun observeCached(watchListId: String): Flow<List<String>> {
        // flowOn runs observeById and its id mapping on the dispatcher, while collection stays in
        // the collector's context.
        return localRepository.observeById(watchListId).flowOn(dispatcher)
    }
}
