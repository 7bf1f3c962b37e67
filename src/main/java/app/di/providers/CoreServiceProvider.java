/*
 * Static Dagger factory method that hands out the coroutine dispatcher held by the WatchListModule
 * singleton.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class CoreServiceProvider implements Factory {
    /**
     * The I/O dispatcher the component hands NetworkRepositoryImpl.
     */
    public static CoroutineDispatcher provideCoreService() {
        // A null dispatcher makes checkNotNullFromProvides throw instead of being injected.
        return Preconditions.checkNotNullFromProvides(WatchListModule.INSTANCE.getDispatcher());
    }
}
