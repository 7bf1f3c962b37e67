package app.galvoza.di;

import app.db.provider.DatabaseHolder;
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao;
import it0.Factory;
import it0.Preconditions;

public abstract class ProfileDaoProvider implements Factory
{
    /**
     * Static entry point: the NotificationDrawerPlacementDao comes from GalvozaModule.INSTANCE
     * using this DatabaseHolder.
     */
    public static NotificationDrawerPlacementDao provideProfileDao(DatabaseHolder databaseHolder) {
        return Preconditions.checkNotNullFromProvides(GalvozaModule.INSTANCE.provideProfileDao(databaseHolder));
    }
}
