/*
 * Builds the watchlist data layer by hand: a local source on the database's queue DAO, a network
 * source on the bookmark request provider, and a repository that combines the two.
 */
package bookmark.di

import app.db.provider.DatabaseHolder
import app.watchlist2.WatchScripInfo
import com.valdano.bookmark.network.StockBookmarkRequestProvider
import concurrency.CoroutineScopes
import datasource2.CacheSource
import datasource2.ConfigStore
import datasource2.DataSource
import datasource2.StockNetworkSourceImpl
import datasource2.WatchlistLocalSourceImpl
import datasource2.WatchlistRepositoryImpl

open class BookmarkModule {

    fun provideLocalRepository(roomDatabase: DatabaseHolder): DataSource =
        WatchlistLocalSourceImpl(roomDatabase.queueDao)

    fun provideRemoteRepository(requestProvider: StockBookmarkRequestProvider): ConfigStore =
        StockNetworkSourceImpl(requestProvider)

    /**
     * Takes the results of the two methods above, so those must be built first; the repository
     * also receives a scope from CoroutineScopes as its dispatcher.
     */
    fun provideBookmarkRepository(
        localRepo: DataSource,
        remoteRepo: ConfigStore,
    ): CacheSource<WatchScripInfo, String> {
        return WatchlistRepositoryImpl(

            dispatcher = CoroutineScopes.scope(),
            networkRepository = remoteRepo,
            localRepository = localRepo
        )
    }
}
