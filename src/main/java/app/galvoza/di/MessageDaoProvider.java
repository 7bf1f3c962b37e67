/*
 * Offers a single static provider for CrmBullhornSyncPointerDao that rejects a null result.
 */
package app.galvoza.di;

import app.db.provider.DatabaseHolder;
import com.valdano.galvoza.db.dao.CrmBullhornSyncPointerDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MessageDaoProvider implements Factory
{
    /**
     * Static entry point: the CrmBullhornSyncPointerDao comes from GalvozaModule.Companion using
     * this DatabaseHolder.
     */
    public static CrmBullhornSyncPointerDao provideMessageDao(DatabaseHolder databaseHolder) {
        // checkNotNullFromProvides throws NullPointerException when the companion returns null, so
        // callers never receive a null DAO.
        return Preconditions.checkNotNullFromProvides(GalvozaModule.Companion.provideCrmBullhornSyncPointerDao(databaseHolder));
    }
}
