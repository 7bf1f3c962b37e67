package app.galvoza.di;

import app.db.provider.DatabaseHolder;
import com.valdano.galvoza.db.dao.KillSwitchDao;
import it0.Factory;
import it0.Preconditions;

public abstract class SessionDaoProvider implements Factory
{
    /**
     * Static entry point: the KillSwitchDao comes from GalvozaModule.INSTANCE using this
     * DatabaseHolder.
     */
    public static KillSwitchDao provideSessionDao(DatabaseHolder databaseHolder) {
        return Preconditions.checkNotNullFromProvides(GalvozaModule.INSTANCE.provideSessionDao(databaseHolder));
    }
}
