package app.di.providers;

import core.CoreService;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class CoreServiceProvider implements Factory {
    /**
     * The cast runs when this is called, so a resolved object that is not a CoreService throws
     * ClassCastException here.
     */
    public static CoreService provideCoreService() {
        return (CoreService) Preconditions.checkNotNullFromProvides(WatchListModule.INSTANCE.getDispatcher());
    }
}
