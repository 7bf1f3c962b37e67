package app.database.provider;

import app.db.provider.DatabaseHolder;

import chimera.keyvalue.dao.ChimeraKeyValueDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StoreProvider implements Factory {
    public static ChimeraKeyValueDao provideStore(DatabaseHolder holder) {
        // The result of checkNotNullFromProvides is cast, so any other type throws ClassCastException.
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCacheDao(holder));
    }
}
