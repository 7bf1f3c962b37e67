/*
 * Bridges the watchlist network API and the local store. Reads are served as flows from the local
 * repository, while refresh and edit calls go to the network and then write the server's answer
 * back locally. Prices take a separate path: updateScripPrices turns synced quotes into LTPEvents
 * held in scripPriceCache, keyed by boltId, and observeMarketWatch reads that cache to fill each
 * item's width, scale and height. Network and storage work runs inside withContext on the injected
 * dispatcher, except fetchWatchListInfo, which uses Dispatchers.IO.
 */
package app.model3

import app.bolt.models.LTPEvent
import app.marker.InstrumentRemoval
import app.marker.InstrumentReorder
import app.marker.InstrumentUpdateRequest
import app.marker.MarketwatchDeletion
import app.marker.MarketwatchRename
import app.marker.MarketwatchReorder
import app.marker.WatchListUpdateRequest
import app.marker.Update as WatchlistUpdate
import app.ui.util.getOrThrow
import app.watchlist.WatchlistRepositoryImpl
import app.watchlist2.WatchScripInfo
import app.watchlist3.EditWatchListInfo
import app.watchlist3.MarketWatch
import app.watchlist3.WatchListScripItem
import app.watchlist4.MarketWatchDto
import app.watchlist4.Watchlist
import com.valdano.watchlist.data.network.WatchListNetworkRepository
import com.valdano.watchlist.exceptElements
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.*
import stock.StockQuote

internal class WatchListRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
    private val watchListNetworkRepository: WatchListNetworkRepository,
    private val localRepository: WatchlistRepositoryImpl,
    private val scripPriceCache: TopicCache
) : WatchListRepository {

    override fun observeMarketWatch(marketWatchDto: String): Flow<List<WatchListScripItem>> {
        return localRepository
            .observeWatchlistItem(marketWatchDto)
            .map {
                it.map { scrip ->
                    val item = WatchListScripItem(
                        scrip.scripId,
                        scrip.symbol,
                        scrip.name,
                        scrip.exchange,
                        scrip.ppRefId,
                        scrip.boltId
                    )
                    // Cached prices are copied in only when the local item flow emits, so a later
                    // cache update alone does not re-emit the list. Scrips with no cached topic
                    // keep their default width, scale and height.
                    scripPriceCache.getTopic(scrip.boltId.toLong())?.also {
                        item.width = it.ltp
                        item.scale = it.changePercent
                        item.height = it.change
                    }
                    item
                }
            }
    }

    override suspend fun refreshWatchLists() {
        withContext(dispatcher) {
            val marketWatches = fetchWatchListsFromNetwork()
            localRepository
                .saveScripOrder(marketWatches)
            // Prices are requested for exactly the ids just saved. If the fetch failed, this
            // receives an empty list.
            updateScripPrices(marketWatches.map { it.id })
        }
    }

    override fun observeWatchList(watchListId: String): Flow<EditWatchListInfo> {
        val watchListFlow = localRepository.observeMarketWatch(watchListId)
        val scripFlow = localRepository.observeWatchlistItem(watchListId)

        // combine waits until both sources have emitted once, then rebuilds the info whenever
        // either changes. A missing market watch yields an empty name rather than no emission.
        return combine(watchListFlow, scripFlow) { watchList, scrips ->
            // The same list backs both the editable and the original view.
            val items = scrips.map { entity ->
                WatchListScripItem(
                    entity.scripId,
                    entity.symbol,
                    entity.name,
                    entity.exchange,
                    entity.ppRefId,
                    entity.boltId
                )
            }
            EditWatchListInfo(
                name = watchList?.name ?: "",
                watchLists = items,
                originalList = items
            )
        }
    }

    override fun observeWatchLists(): Flow<List<MarketWatch>> {
        val localFlow = observeLocalWatchLists()
        // The network flow emits at most once, and nothing when the fetch fails. Its reconcile
        // step can itself make the local flow emit again, so either source may supply the second
        // value.
        val networkFlow = observeNetworkWatchLists()
        // Completes after the first two emissions of either source.
        return merge(localFlow, networkFlow)
            .take(2)
    }

    override suspend fun createWatchList(
        marketWatchId: String,
        name: String,
        reorderedScrips: List<WatchListScripItem>,
        removedScrips: List<WatchListScripItem>
    ) {
        withContext(dispatcher) {
            val req = buildRequest(name, reorderedScrips, removedScrips)
            // A null body returns without touching local storage. Otherwise the name is updated
            // before the scrips are replaced with the server's instrument list.
            val response = watchListNetworkRepository.updateInstrument(req, marketWatchId).getOrThrow()

            val updatedWatchList = response ?: return@withContext
            localRepository.updateMarketWatch(marketWatchId, updatedWatchList.name)
            localRepository.replaceWatchlistScrips(marketWatchId, updatedWatchList.instrumentList)
        }
    }

    override suspend fun updateScripPrices(marketWatchIds: List<String>) {
        withContext(dispatcher) {
            val response = watchListNetworkRepository.syncWatchListInstruments(marketWatchIds)
            // A failed sync becomes an empty list, so no topics are added to the cache and
            // syncWatchlistScrips receives the ids with no scrips.
            val watchLists = response.takeIf { it.isSuccess }?.getOrThrow()?.watchlists ?: emptyList()
            updateCache(watchLists)

            val scrips = buildWatchListItems(watchLists)
            localRepository.syncWatchlistScrips(marketWatchIds, scrips)
        }
    }

    override fun observeWatchListsDetailed(): Flow<List<MarketWatch>> {
        return localRepository
            .observeMarketWatches()
            .flatMapLatest { flow { emit(it) } }
            .map { entities ->
                entities.map { entity ->
                    MarketWatch(entity.id, entity.name)
                }
            }
            .flowOn(dispatcher)
    }

    // Sign-out: reconciling against no watchlists removes every stored watchlist and its scrips.
    override suspend fun clearWatchList() = withContext(dispatcher) {
        localRepository.reconcileWatchlists(emptyList())
    }

    suspend fun addScripsToWatchList(reordered: List<MarketWatchDto>, deleted: List<MarketWatchDto>) {
        withContext(dispatcher) {
            // One request carries both the new order and the deletions, each given as bare
            // watchlist ids.
            val req = WatchListUpdateRequest(
                WatchlistUpdate(
                    listOf(
                        MarketwatchReorder(updatedWatchListOrder = reordered.map { it.id }),
                        MarketwatchDeletion(removedWatchlists = deleted.map { it.id })
                    )
                )
            )
            val response = watchListNetworkRepository.updateWatchList(req).getOrThrow()
            val watchLists = response ?: return@withContext
            // Remove local entries the server no longer reports.
            val oldIds = localRepository.getMarketWatches().map { it.id }.exceptElements(watchLists.watchList).toList()
            // Scrips of the vanished ids are deleted before the server's list is sorted and saved.
            localRepository.deleteScrips(oldIds)
            localRepository.sortAndSave(watchLists.watchList)
        }
    }

    suspend fun fetchWatchListInfo(marketWatchId: String): List<MarketWatchDto> {
        return withContext(Dispatchers.IO) {
            val response = watchListNetworkRepository.addNewWatchList(marketWatchId).getOrThrow()
            // A null body stores nothing locally.
            response?.let { localRepository.saveScripOrder(listOf(it.toMarketWatchDto())) }
            // Always returns exactly one element. A null body gives an entry whose id and name are
            // both empty strings.
            listOf(
                MarketWatchDto(
                    id = response?.id ?: "",
                    name = response?.name ?: ""
                )
            )
        }
    }

    suspend fun searchScrips(query: String): Int {
        return localRepository.deleteWatchlist(query)
    }

    suspend fun saveWatchLists() {
        withContext(dispatcher) {
            // A failed fetch leaves local data untouched. A successful one with a null body
            // reconciles against an empty list.
            val watchLists = fetchWatchListsOrNull() ?: return@withContext
            localRepository.reconcileWatchlists(watchLists)
        }
    }

    private suspend fun fetchWatchListsFromNetwork(): List<MarketWatchDto> {
        val response = watchListNetworkRepository.fetchAllWatchList()
        // Unlike fetchWatchListsOrNull, failure here is folded into an empty list, so callers
        // cannot tell failure from having no watchlists.
        return response.takeIf { it.isSuccess }
            ?.getOrThrow()
            ?.watchlist
            ?: emptyList()
    }

    private suspend fun fetchWatchListsOrNull(): List<MarketWatchDto>? {
        val response = watchListNetworkRepository.fetchAllWatchList()
        if (!response.isSuccess) return null
        // Returning null only for failure lets callers skip reconciling. This keeps a network
        // error from wiping stored watchlists.
        return response.getOrThrow()?.watchlist ?: emptyList()
    }

    private fun observeLocalWatchLists(): Flow<List<MarketWatch>> {
        return localRepository.observeMarketWatches()
            .map { entities ->
                entities.map { entity ->
                    MarketWatch(entity.id, entity.name)
                }
            }
    }

    private fun observeNetworkWatchLists(): Flow<List<MarketWatch>> = flow {
        val marketWatches = fetchWatchListsOrNull() ?: return@flow
        localRepository.reconcileWatchlists(marketWatches)
        emit(marketWatches.map { MarketWatch(it.id, it.name) })
    }

    /**
     * Quotes arrive as integers scaled by 100: ltp 10500 with prevClose 10000 gives an event with
     * price 105.0, change 5.0 and percent 5.0. Later events with the same boltId overwrite earlier
     * ones in associateBy.
     */
    private fun updateCache(watchLists: List<Watchlist>) {
        val stocks = watchLists.flatMap { it.instruments }
        val ltpEvents = stocks.map { stock ->
            LTPEvent(
                stock.boltId,
                stock.ltp / 100f,
                getChangePercent(stock),
                getChangeValue(stock) / 100f
            )
        }
        // These keys are what observeMarketWatch looks up with scrip.boltId.toLong().
        scripPriceCache.addTopics(ltpEvents.associateBy { it.boltId })
    }

    private fun buildWatchListItems(watchLists: List<Watchlist>): List<WatchScripInfo> {
        return watchLists.flatMap { watchList ->
            mapScrips(watchList, watchList.id)
        }
    }

    private fun mapScrips(watchList: Watchlist, marketWatchId: String): List<WatchScripInfo> {
        // A null scrip name is stored as an empty string. boltId is narrowed with toInt() here,
        // while price lookups widen it to Long.
        return watchList.instruments.map { scrip ->
            WatchScripInfo(
                marketWatchId,
                scrip.id,
                scrip.name ?: "",
                scrip.symbol,
                scrip.exchange,
                scrip.boltId.toInt(),
                scrip.ppRefId
            )
        }
    }

    private fun buildRequest(
        name: String,
        reordered: List<WatchListScripItem>,
        removed: List<WatchListScripItem>
    ): InstrumentUpdateRequest {
        // The operations are sent in this order: rename, then the full new order of scrip ids,
        // then the removed scrip ids.
        return InstrumentUpdateRequest(
            listOf(
                MarketwatchRename(updatedName = name),
                InstrumentReorder(updatedInstrumentOrder = reordered.map { it.scripId }),
                InstrumentRemoval(removedInstruments = removed.map { it.scripId })
            )
        )
    }

    /**
     * Stays in the same units as ltp; updateCache divides the result by 100.
     */
    private fun getChangeValue(stock: StockQuote) = stock.ltp - stock.prevClose
    private fun getChangePercent(stock: StockQuote): Float {
        // A zero previous close would divide by zero, so it yields 0 percent. For example, ltp 110
        // and prevClose 100 give 100 × (10 / 100) = 10.0.
        return when (stock.prevClose) {
            0L -> 0f
            else -> 100f * ((stock.ltp.toFloat() - stock.prevClose) / stock.prevClose)
        }
    }

}
