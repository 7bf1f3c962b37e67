package app.galvoza.di;

import app.db.provider.DatabaseHolder;
import com.valdano.galvoza.db.dao.TimeWindowDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SyncStateDaoProvider implements Factory
{
    /**
     * Static entry point: the TimeWindowDao comes from GalvozaModule.Companion using this
     * DatabaseHolder.
     */
    public static TimeWindowDao provideSyncStateDao(DatabaseHolder databaseHolder) {
        return Preconditions.checkNotNullFromProvides(GalvozaModule.Companion.provideTimeWindowDao(databaseHolder));
    }
}
