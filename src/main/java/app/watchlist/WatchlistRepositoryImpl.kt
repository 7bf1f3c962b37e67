/*
 * Combines two DAOs with a delegate bookmark repository to store and observe watchlists and the
 * scrips in them. Most interface overrides pass their arguments to the delegate unchanged, while
 * observeById reads the watchlist DAO and keeps only scrip ids. The other methods turn DTOs or
 * quotes into entities and write them. The sync, replace and reconcile methods first compute
 * leftover ids with exceptElements, write those, and only then store the new rows, so each depends
 * on that order of DAO calls.
 */
package app.watchlist

import app.marketwatch3.MarketWatchDao
import app.marketwatch3.WatchListRepository
import app.marketwatch3.WatchListBookmarkView
import datasource2.DataSource as StockBookmarkRepository
import app.watchlist2.MarketWatchEntity
import app.watchlist2.WatchScripInfo
import app.watchlist4.MarketWatchDto
import com.valdano.watchlist.exceptElements
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import stock.StockQuote

internal class WatchlistRepositoryImpl(
    private val marketWatchDao: MarketWatchDao,
    private val watchlistDao: WatchListRepository,
    private val stockBookmarkLocalRepoImpl: StockBookmarkRepository
) : StockBookmarkRepository {
    /**
     * Ordering for sortAndSave, based on each entity id's position in input. For input ["b","a"],
     * comparing a (index 1) with b (index 0) gives 1, so a sorts after b. An id missing from input
     * gets index -1 and sorts before every listed id.
     */
    private fun compareByIndex(
        input: List<String>,
        a: MarketWatchEntity,
        b: MarketWatchEntity
    ): Int = input.indexOf(a.id) - input.indexOf(b.id)

    override suspend fun updateAll(ppRefId: String, data: List<String>) {
        return stockBookmarkLocalRepoImpl.updateAll(ppRefId, data)
    }

    override suspend fun deleteAll(data: List<WatchScripInfo>) {
        return stockBookmarkLocalRepoImpl.deleteAll(data)
    }

    override suspend fun replaceAll(ppRefId: String, data: List<String>) {
        return stockBookmarkLocalRepoImpl.replaceAll(ppRefId, data)
    }

    override suspend fun fetchById(id: String): List<WatchListBookmarkView> {
        return stockBookmarkLocalRepoImpl.fetchById(id)
    }

    override fun observeById(watchListId: String): Flow<List<String>> {
        // Each emitted list of watchlist rows becomes the list of their scripId values, keeping
        // their order.
        return watchlistDao.observeWatchList(watchListId)
            .map { scrips -> scrips.map { it.scripId } }
    }

    override fun observeAll(scripIds: List<String>): Flow<List<WatchScripInfo>> {
        return stockBookmarkLocalRepoImpl.observeAll(scripIds)
    }

    override fun observeMany(pprefIds: List<String>): Flow<List<WatchScripInfo>> {
        return stockBookmarkLocalRepoImpl.observeMany(pprefIds)
    }

    override suspend fun updateWith(ppRefId: String, data: WatchScripInfo) {
        stockBookmarkLocalRepoImpl.updateWith(ppRefId, data)
    }

    suspend fun saveScripOrder(marketWatchDtos: List<MarketWatchDto>) {
        // Only id and name are copied from each DTO into the entity.
        val entities = marketWatchDtos.map {
            MarketWatchEntity(
                id = it.id,
                name = it.name,
            )
        }
        marketWatchDao.insertAllReplacing(
            entities,
        )
    }

    /**
     * The pairs are keyed by watchlist id. For example, (w1,s1), (w1,s2) and (w2,s3) become {w1:
     * [s1, s2], w2: [s3]} before they are passed to updateAllScrips.
     */
    suspend fun syncWatchlistScrips(
        scrip: List<String>,
        deletedScrips: List<WatchScripInfo>
    ) {
        // Scrips stored but absent from the new list, grouped by their watchlist id
        watchlistDao.insertWatchLists(scrip)
            .map { it.marketWatchId to it.scripId }
            .exceptElements(deletedScrips.map { it.marketWatchId to it.scripId })
            .groupBy {
                it.first
            }.mapValues {

                it.value.map {
                    it.second
                }
            }.let {
                watchlistDao.updateAllScrips(it)
            }

        // Runs after updateAllScrips, so the grouped update sees the rows as they were before
        // deletedScrips are written.
        watchlistDao.replaceWatchLists(deletedScrips)
    }

    suspend fun replaceWatchlistScrips(marketWatchId: String, scrips: List<StockQuote>) {
        // Each quote becomes a scrip row tied to marketWatchId, with boltId converted to Int.
        val newList = scrips.map {
            WatchScripInfo(
                marketWatchId,
                it.id,
                it.name,
                it.symbol,
                it.exchange,
                it.boltId.toInt(),
                it.ppRefId,
            )
        }
        // The ids of the scrips stored now are compared with the new quote ids, and the result is
        // passed to updateScrips before the new rows replace the old ones.
        watchlistDao.fetchWatchList(marketWatchId)
            .map(WatchScripInfo::scripId)
            .exceptElements(newList.map(WatchScripInfo::scripId))
            .toList()
            .let { watchlistDao.updateScrips(marketWatchId, it) }

        watchlistDao.replaceWatchLists(newList)
    }

    suspend fun deleteScrips(ids: List<String>) {
        // Scrip rows for these watchlist ids are removed before the watchlist entities themselves.
        watchlistDao.removeWatchLists(ids)
        marketWatchDao.deleteByIds(ids)
    }

    suspend fun getMarketWatches(): List<MarketWatchEntity> {
        return marketWatchDao.getAll()
    }

    fun observeMarketWatches(): Flow<List<MarketWatchEntity>> {
        return marketWatchDao.observeAll()
    }

    fun observeWatchlistItem(id: String): Flow<List<WatchScripInfo>> {
        return watchlistDao.observeScripCount(id)
    }

    fun observeMarketWatch(id: String): Flow<MarketWatchEntity?> {
        return marketWatchDao.observeById(id)
    }

    suspend fun deleteWatchlist(watchListId: String): Int {
        return watchlistDao.fetchScrips(watchListId)
    }

    // Removes stored watchlists missing from the given data, then stores the given ones
    suspend fun reconcileWatchlists(data: List<MarketWatchDto>) {
        val inputIds = data.map { it.id }
        val existing = marketWatchDao.getAll()
        val existingIds = existing.map { it.id }
        val idsToRemove = existingIds.exceptElements(inputIds)

        // Deleting first keeps stale watchlists and their scrips from outliving the insert that
        // follows.
        deleteScrips(idsToRemove.toList())
        marketWatchDao.insertAll(data.map {
            MarketWatchEntity(
                id = it.id,
                name = it.name,
            )
        })
    }

    suspend fun updateMarketWatch(id: String, name: String) {
        marketWatchDao.updateName(id, name)
    }

    // Stores the watchlists again in the order of the given ids
    suspend fun sortAndSave(input: List<String>) {
        // Reads every stored watchlist and writes the whole list back sorted. Because sortedWith
        // is stable, ids missing from input keep their stored relative order.
        marketWatchDao
            .getAll()
            .sortedWith({ a, b -> compareByIndex(input, a, b) })
            .let { marketWatchDao.insertAll(it) }
    }
}
