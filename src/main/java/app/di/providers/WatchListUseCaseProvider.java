/*
 * Combines a network repository, the local WatchlistRepositoryImpl, a cache source and the request
 * factory into one WatchListRepository through WatchListModule.INSTANCE; its network and local
 * inputs are the types the other two repository providers return.
 */
package app.di.providers;

import app.model3.RequestFactory;
import app.model3.WatchListRepository;
import app.watchlist.WatchlistRepositoryImpl;

import com.valdano.watchlist.data.network.WatchListNetworkRepository;

import datasource2.CacheSource;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class WatchListUseCaseProvider implements Factory {

    public static WatchListRepository provideWatchListUseCase(
            WatchListNetworkRepository watchListNetworkRepository,
            WatchlistRepositoryImpl watchlistRepositoryImpl,
            CacheSource cacheSource,
            RequestFactory requestFactory
    ) {
        // Arguments go to the module in the same order they arrive, and a null result throws at
        // injection time.
        return Preconditions.checkNotNullFromProvides(
                WatchListModule.INSTANCE.createWatchListRepository(
                watchListNetworkRepository,
                watchlistRepositoryImpl,
                cacheSource,
                requestFactory
        ));
    }

}
