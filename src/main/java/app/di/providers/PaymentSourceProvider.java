/*
 * Builds the local watchlist repository for Dagger by passing the database holder and data source
 * to WatchListModule.createLocalRepository, throwing if it returns null.
 */
package app.di.providers;

import app.db.provider.DatabaseHolder;
import app.watchlist.WatchlistRepositoryImpl;

import datasource2.DataSource;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class PaymentSourceProvider implements Factory {
    public static WatchlistRepositoryImpl providePaymentSource(DatabaseHolder databaseHolder, DataSource dataSource) {
        return Preconditions.checkNotNullFromProvides(WatchListModule.INSTANCE.createLocalRepository(databaseHolder, dataSource));
    }
}
