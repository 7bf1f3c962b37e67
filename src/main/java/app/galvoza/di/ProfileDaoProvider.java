/*
 * Offers a single static provider for NotificationDrawerPlacementDao that rejects a null result.
 */
package app.galvoza.di;

import app.db.provider.DatabaseHolder;
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProfileDaoProvider implements Factory
{
    /**
     * Static entry point: the NotificationDrawerPlacementDao comes from GalvozaModule.Companion
     * using this DatabaseHolder.
     */
    public static NotificationDrawerPlacementDao provideProfileDao(DatabaseHolder databaseHolder) {
        // checkNotNullFromProvides throws NullPointerException when the companion returns null, so
        // callers never receive a null DAO.
        return Preconditions.checkNotNullFromProvides(GalvozaModule.Companion.provideNotificationDrawerPlacementDao(databaseHolder));
    }
}
