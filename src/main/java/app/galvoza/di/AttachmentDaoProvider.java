package app.galvoza.di;

import app.db.provider.DatabaseHolder;
import com.valdano.galvoza.db.dao.MsgPlacementDao;
import it0.Factory;
import it0.Preconditions;

public abstract class AttachmentDaoProvider implements Factory
{
    /**
     * Static entry point: the MsgPlacementDao comes from GalvozaModule.INSTANCE using this
     * DatabaseHolder.
     */
    public static MsgPlacementDao provideAttachmentDao(DatabaseHolder databaseHolder) {
        return Preconditions.checkNotNullFromProvides(GalvozaModule.INSTANCE.provideAttachmentDao(databaseHolder));
    }
}
