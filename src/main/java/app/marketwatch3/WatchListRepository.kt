package app.marketwatch3

import app.watchlist2.WatchScripInfo
import kotlinx.coroutines.flow.Flow

interface WatchListRepository {
  /**
   * Every watchlist with its scrip count, flagged where it holds the instrument [ppRefId].
   */
  suspend fun removeWatchList(ppRefId: String): List<WatchListBookmarkView>

  suspend fun saveWatchList(scrips: List<WatchScripInfo>)

  suspend fun removeWatchLists(watchListIds: List<String>)

  fun observeWatchList(watchListId: String): Flow<List<WatchScripInfo>>

  suspend fun fetchWatchList(watchListId: String): List<WatchScripInfo>

  fun observeWatchLists(ppRefIds: List<String>): Flow<List<WatchScripInfo>>

  suspend fun insertWatchLists(watchListIds: List<String>): List<WatchScripInfo>

  /**
   * Performs a full update of observer streams. Any unordered or missing watchlists from input data fetched would lead to unaware state of the downstream. Use replaceAllWatchLists(List<WatchlistPlaceholder>) in this case
   */
  suspend fun replaceWatchLists(scrips: List<WatchScripInfo>)

  suspend fun updateAllScrips(scripsByWatchListId: Map<String, List<String>>) {
    // Applies each entry in map iteration order, one suspending updateScrips call per watchlist.
    // An empty map does nothing, and an exception stops the remaining entries.
    scripsByWatchListId.forEach {
      // Map of [watchListId] to list of scrips
      updateScrips(it.key, it.value)
    }
  }

  suspend fun fetchScrips(watchListId: String): Int

  fun observeScrips(scripIds: List<String>): Flow<List<WatchScripInfo>>

  fun observeScripCount(watchListId: String): Flow<List<WatchScripInfo>>

  suspend fun updateScrips(watchListId: String, scripIds: List<String>)

  /**
   * Unlike updateScrips this is not suspending, so it can be called outside a coroutine.
   */
  fun cacheScrips(scripId: String, watchListIds: List<String>)

  suspend fun applyBookmarkChange(scrip: WatchScripInfo)
}
