package app.galvoza.di;

import app.db.provider.DatabaseHolder;
import com.valdano.galvoza.db.dao.KillSwitchDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SessionDaoProvider implements Factory
{
    /**
     * Static entry point: the KillSwitchDao comes from GalvozaModule.Companion using this
     * DatabaseHolder.
     */
    public static KillSwitchDao provideSessionDao(DatabaseHolder databaseHolder) {
        return Preconditions.checkNotNullFromProvides(GalvozaModule.Companion.provideKillSwitchDao(databaseHolder));
    }
}
