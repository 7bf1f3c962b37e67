package app.model3

import app.watchlist3.EditWatchListInfo
import app.watchlist3.MarketWatch
import app.watchlist3.WatchListScripItem
import kotlinx.coroutines.flow.Flow

/**
 * The user's watchlists: the local copy, kept in step with the server, and the instruments in
 * each with their last prices. WatchListRepositoryImpl is the app's implementation.
 */
interface WatchListRepository {
    fun observeMarketWatch(marketWatchDto: String): Flow<List<WatchListScripItem>>

    suspend fun refreshWatchLists()

    fun observeWatchList(watchListId: String): Flow<EditWatchListInfo>

    fun observeWatchLists(): Flow<List<MarketWatch>>

    suspend fun createWatchList(
        marketWatchId: String,
        name: String,
        reorderedScrips: List<WatchListScripItem>,
        removedScrips: List<WatchListScripItem>
    )

    suspend fun updateScripPrices(marketWatchIds: List<String>)

    fun observeWatchListsDetailed(): Flow<List<MarketWatch>>

    suspend fun clearWatchList()
}
