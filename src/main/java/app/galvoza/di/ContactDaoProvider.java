package app.galvoza.di;

import app.db.provider.DatabaseHolder;
import com.valdano.galvoza.db.dao.ScheduleDao;
import it0.Factory;
import it0.Preconditions;

public abstract class ContactDaoProvider implements Factory
{
    /**
     * Static; ScheduleDao is built by GalvozaModule.INSTANCE from the given DatabaseHolder.
     */
    public static ScheduleDao provideContactDao(DatabaseHolder databaseHolder) {
        return Preconditions.checkNotNullFromProvides(GalvozaModule.INSTANCE.provideContactDao(databaseHolder));
    }
}
