package app.di.providers;

import app.db.provider.DatabaseHolder;
import app.watchlist.WatchlistRepositoryImpl;

import datasource2.DataSource;

import lookup.Lookup;
import lookup.LookupProvider;

public abstract class PaymentSourceProvider implements LookupProvider {
    /**
     * Returns the local watch-list repository built from the database holder and data source, cast
     * to WatchlistRepositoryImpl.
     */
    public static WatchlistRepositoryImpl providePaymentSource(DatabaseHolder databaseHolder, DataSource dataSource) {
        return (WatchlistRepositoryImpl) Lookup.resolve(WatchListModule.Companion.createLocalRepository(databaseHolder, dataSource));
    }
}
