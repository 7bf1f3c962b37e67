package app.galvoza.di;

import app.db.provider.DatabaseHolder;
import com.valdano.galvoza.db.dao.MsgPlacementDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AttachmentDaoProvider implements Factory
{
    /**
     * Static entry point: the MsgPlacementDao comes from GalvozaModule.Companion using this
     * DatabaseHolder.
     */
    public static MsgPlacementDao provideAttachmentDao(DatabaseHolder databaseHolder) {
        return Preconditions.checkNotNullFromProvides(GalvozaModule.Companion.provideMsgPlacementDao(databaseHolder));
    }
}
