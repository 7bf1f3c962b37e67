package app.galvoza.di;

import app.db.provider.DatabaseHolder;
import com.valdano.galvoza.db.dao.MsgDao;
import it0.Factory;
import it0.Preconditions;

public abstract class TopicDaoProvider implements Factory
{
    /**
     * Static; MsgDao is built by GalvozaModule.INSTANCE from the given DatabaseHolder.
     */
    public static MsgDao provideTopicDao(DatabaseHolder databaseHolder) {
        return Preconditions.checkNotNullFromProvides(GalvozaModule.INSTANCE.provideTopicDao(databaseHolder));
    }
}
