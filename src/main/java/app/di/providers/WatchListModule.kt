/*
 * Builds the watch-list repository stack: a local repository over the database DAOs and a data
 * source, a network repository over a request factory, and a combined repository that wraps both.
 * The combined factory takes the outputs of the other two as its inputs, so those are built first.
 */
package app.di.providers

import app.db.provider.DatabaseHolder
import app.model3.RequestFactory
import app.model3.TopicCache
import app.model3.WatchListRepository
import app.model3.WatchListRepositoryImpl
import app.watchlist.WatchlistRepositoryImpl
import com.valdano.watchlist.data.network.WatchListNetworkRepository
import datasource2.CacheSource
import datasource2.ConfigStore
import datasource2.DataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal object WatchListModule {

    /**
     * A getter, not a stored field, so Dispatchers.IO is read on every access.
     */
    val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    fun createLocalRepository(
        roomDatabase: DatabaseHolder,
        stockBookmarkLocalRepoImpl: DataSource
    ): WatchlistRepositoryImpl {
        // Passes the holder's user DAO, then its queue DAO, then the data source, in that order.
        return WatchlistRepositoryImpl(
            roomDatabase.userDao,
            roomDatabase.queueDao,
            stockBookmarkLocalRepoImpl
        )
    }

    fun createNetworkRepository(
        stockBookmarkNetworkRepoImpl: ConfigStore,
        watchListRequestProvider: RequestFactory
    ): WatchListNetworkRepository {
        return WatchListNetworkRepository(watchListRequestProvider)
    }

    fun createWatchListRepository(
        watchListNetworkRepository: WatchListNetworkRepository,
        localRepository: WatchlistRepositoryImpl,
        stockBookmarkRepoImpl: CacheSource<*, *>,
        watchListRequestProvider: RequestFactory
    ): WatchListRepository {
        // The dispatcher is Dispatchers.IO. Each call builds a fresh TopicCache, so repositories
        // made by separate calls share no cached topics.
        return WatchListRepositoryImpl(
            Dispatchers.IO,
            watchListNetworkRepository,
            localRepository,
            TopicCache()
        )
    }
}
