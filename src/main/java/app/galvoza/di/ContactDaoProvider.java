/*
 * Offers a single static provider for ScheduleDao that rejects a null result.
 */
package app.galvoza.di;

import app.db.provider.DatabaseHolder;
import com.valdano.galvoza.db.dao.ScheduleDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContactDaoProvider implements Factory
{
    /**
     * Static; ScheduleDao is built by GalvozaModule.Companion from the given DatabaseHolder.
     */
    public static ScheduleDao provideContactDao(DatabaseHolder databaseHolder) {
        // checkNotNullFromProvides throws NullPointerException when the companion returns null, so
        // callers never receive a null DAO.
        return Preconditions.checkNotNullFromProvides(GalvozaModule.Companion.provideScheduleDao(databaseHolder));
    }
}
