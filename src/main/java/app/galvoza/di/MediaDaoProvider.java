package app.galvoza.di;

import app.db.provider.DatabaseHolder;
import com.valdano.galvoza.db.dao.MessageListDao;
import it0.Factory;
import it0.Preconditions;

public abstract class MediaDaoProvider implements Factory
{
    /**
     * Static; MessageListDao is built by GalvozaModule.INSTANCE from the given DatabaseHolder.
     */
    public static MessageListDao provideMediaDao(DatabaseHolder databaseHolder) {
        return Preconditions.checkNotNullFromProvides(GalvozaModule.INSTANCE.provideMediaDao(databaseHolder));
    }
}
