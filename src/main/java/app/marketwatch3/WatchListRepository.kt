package app.marketwatch3

import app.watchlist2.WatchScripInfo
import kotlinx.coroutines.flow.Flow

interface WatchListRepository {
  fun observeWatchLists(watchListIds: List<String>): Flow<WatchList>
  /**
   * Performs a full update of observer streams. Any unordered or missing watchlists from input data fetched would lead to unaware state of the downstream. Use replaceAllWatchLists(List<WatchlistPlaceholder>) in this case
   */
  suspend fun replaceWatchLists(watchLists: List<WatchList>)

  suspend fun fetchWatchLists(watchListIds: List<String>): List<WatchListPlaceholder>
  /**
   * Performs a full update of observer streams, by replacing in-memory data with provided List. Provides a simpler way to perform batch update against observers.
   */
  suspend fun replaceAllWatchLists(watchLists: List<WatchListPlaceholder>)

  suspend fun removeWatchLists(watchListIds: List<String>)

  fun observeWatchList(watchListId: String): Flow<WatchList>

  suspend fun removeWatchList(watchListId: String)

  suspend fun fetchWatchList(watchListId: String): WatchList?

  suspend fun updateAllScrips(scripsByWatchListId: Map<String, List<WatchListScrip>>) {
    // Applies each entry in map iteration order, one suspending updateScrips call per watchlist.
    // An empty map does nothing, and an exception stops the remaining entries.
    scripsByWatchListId.forEach {
      // Map of [watchListId] to list of scrips
      updateScrips(it.key, it.value)
    }
  }

  suspend fun fetchScrips(watchListId: String): List<WatchListScrip>

  fun observeScrips(watchListIds: List<String>): Flow<List<WatchListScrip>>

  fun observeScripCount(watchListId: String): Flow<Int>

  suspend fun updateScrips(watchListId: String, scrips: List<WatchListScrip>)

  /**
   * Unlike updateScrips this is not suspending, so it can be called outside a coroutine.
   */
  fun putScrips(watchListId: String, scrips: List<WatchListScrip>)

  suspend fun applyBookmarkChange(scrip: WatchScripInfo)
}
