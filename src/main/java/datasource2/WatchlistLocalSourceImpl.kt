/*
 * Implements DataSource by forwarding each call to the injected WatchListRepository, which serves
 * as the local store. No method keeps state or transforms its arguments, except observeById, which
 * reshapes each emitted list.
 */
package datasource2

import app.marketwatch3.WatchListBookmarkView
import app.marketwatch3.WatchListRepository
import app.watchlist2.WatchScripInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class WatchlistLocalSourceImpl(private val watchlistDao: WatchListRepository) : DataSource {

    override suspend fun updateWith(id: String, item: WatchScripInfo) {
        // The id parameter is not used, so the target watchlist comes only from item's own
        // marketWatchId.
        watchlistDao.applyBookmarkChange(item)
    }

    override suspend fun replaceAll(id: String, scripIds: List<String>) {
        watchlistDao.cacheScrips(id, scripIds)
    }

    override fun observeAll(scripIds: List<String>): Flow<List<WatchScripInfo>> {
        return watchlistDao.observeScrips(scripIds)
    }

    override suspend fun deleteAll(scriptIds: List<WatchScripInfo>) {
        // The whole list is passed unchanged to saveWatchList.
        watchlistDao.saveWatchList(scriptIds)
    }

    override fun observeMany(pprefIds: List<String>): Flow<List<WatchScripInfo>> {
        return watchlistDao.observeWatchLists(pprefIds)
    }

    override suspend fun fetchById(id: String): List<WatchListBookmarkView> {
        // Returns whatever removeWatchList yields for this id.
        return watchlistDao.removeWatchList(id)
    }

    override suspend fun updateAll(id: String, scrips: List<String>) {
        watchlistDao.updateScrips(id, scrips)
    }

    override fun observeById(watchListId: String): Flow<List<String>> {
        // Each emission becomes a list of scripId values of the same size and order, and an empty
        // list stays empty.
        return watchlistDao.observeWatchList(watchListId).map {
            it.map { item -> item.scripId }
        }
    }

}
