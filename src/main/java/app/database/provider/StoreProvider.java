package app.database.provider;

import app.db.provider.DatabaseHolder;

import chimera.keyvalue.dao.ChimeraKeyValueDao;

import it0.d_2;
import it0.g_2;

public abstract class StoreProvider implements d_2 {
    public static ChimeraKeyValueDao provideStore(DatabaseHolder holder) {
        // The result of g_2.d is cast, so any other type throws ClassCastException.
        return (ChimeraKeyValueDao) g_2.d(DatabaseModule.INSTANCE.provideCacheDao(holder));
    }
}
