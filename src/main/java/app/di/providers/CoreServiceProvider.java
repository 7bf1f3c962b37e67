package app.di.providers;

import core.CoreService;

import lookup.Lookup;
import lookup.LookupProvider;

public abstract class CoreServiceProvider implements LookupProvider {
    /**
     * The cast runs when this is called, so a resolved object that is not a CoreService throws
     * ClassCastException here.
     */
    public static CoreService provideCoreService() {
        return (CoreService) Lookup.resolve(WatchListModule.Companion.getDispatcher());
    }
}
