/*
 * Supplies Dagger with the network watchlist repository, which WatchListModule.INSTANCE builds
 * from the config store and request factory; a null result from the module throws instead of being
 * injected.
 */
package app.di.providers;

import app.model3.RequestFactory;

import com.valdano.watchlist.data.network.WatchListNetworkRepository;

import datasource2.ConfigStore;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class WatchListNetworkRepositoryProvider implements Factory {
    public static WatchListNetworkRepository provideWatchListNetworkRepository(ConfigStore configStore, RequestFactory requestFactory) {
        return Preconditions.checkNotNullFromProvides(WatchListModule.INSTANCE.createNetworkRepository(configStore, requestFactory));
    }
}
