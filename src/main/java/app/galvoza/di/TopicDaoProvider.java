package app.galvoza.di;

import app.db.provider.DatabaseHolder;
import com.valdano.galvoza.db.dao.MsgDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TopicDaoProvider implements Factory
{
    /**
     * Static; MsgDao is built by GalvozaModule.Companion from the given DatabaseHolder.
     */
    public static MsgDao provideTopicDao(DatabaseHolder databaseHolder) {
        return Preconditions.checkNotNullFromProvides(GalvozaModule.Companion.provideMsgDao(databaseHolder));
    }
}
