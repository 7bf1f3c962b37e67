/*
 * Offers a single static provider for MessageListDao that rejects a null result.
 */
package app.galvoza.di;

import app.db.provider.DatabaseHolder;
import com.valdano.galvoza.db.dao.MessageListDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MediaDaoProvider implements Factory
{
    /**
     * Static; MessageListDao is built by GalvozaModule.Companion from the given DatabaseHolder.
     */
    public static MessageListDao provideMediaDao(DatabaseHolder databaseHolder) {
        // checkNotNullFromProvides throws NullPointerException when the companion returns null, so
        // callers never receive a null DAO.
        return Preconditions.checkNotNullFromProvides(GalvozaModule.Companion.provideMessageListDao(databaseHolder));
    }
}
