package app.galvoza.di;

import app.db.provider.DatabaseHolder;
import com.valdano.galvoza.db.dao.TimeWindowDao;
import it0.Factory;
import it0.Preconditions;

public abstract class SyncStateDaoProvider implements Factory
{
    /**
     * Static entry point: the TimeWindowDao comes from GalvozaModule.INSTANCE using this
     * DatabaseHolder.
     */
    public static TimeWindowDao provideSyncStateDao(DatabaseHolder databaseHolder) {
        return Preconditions.checkNotNullFromProvides(GalvozaModule.INSTANCE.provideSyncStateDao(databaseHolder));
    }
}
