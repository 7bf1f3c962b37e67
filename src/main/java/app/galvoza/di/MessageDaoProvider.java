package app.galvoza.di;

import app.db.provider.DatabaseHolder;
import com.valdano.galvoza.db.dao.CrmBullhornSyncPointerDao;
import it0.Factory;
import it0.Preconditions;

public abstract class MessageDaoProvider implements Factory
{
    /**
     * Static entry point: the CrmBullhornSyncPointerDao comes from GalvozaModule.INSTANCE using
     * this DatabaseHolder.
     */
    public static CrmBullhornSyncPointerDao provideMessageDao(DatabaseHolder databaseHolder) {
        return Preconditions.checkNotNullFromProvides(GalvozaModule.INSTANCE.provideMessageDao(databaseHolder));
    }
}
