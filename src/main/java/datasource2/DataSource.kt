package datasource2

import app.marketwatch3.WatchListBookmarkView
import app.watchlist2.WatchScripInfo
import kotlinx.coroutines.flow.Flow

/**
 * Suspending calls write or read once; methods returning Flow observe values for an id or a list
 * without suspending.
 */
interface DataSource {
    suspend fun fetchById(id: String): List<WatchListBookmarkView>

    fun observeById(watchListId: String): Flow<List<String>>

    suspend fun updateAll(id: String, scripIds: List<String>)

    fun observeAll(scripIds: List<String>): Flow<List<WatchScripInfo>>

    suspend fun deleteAll(scrips: List<WatchScripInfo>)

    suspend fun updateWith(id: String, item: WatchScripInfo)

    suspend fun replaceAll(id: String, scripIds: List<String>)

    fun observeMany(pprefIds: List<String>): Flow<List<WatchScripInfo>>
}
