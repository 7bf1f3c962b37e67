package app.galvoza.di;

import app.db.provider.DatabaseHolder;
import com.valdano.galvoza.db.dao.DaoCleanupHelper;
import it0.Factory;
import it0.Preconditions;

public abstract class ChunkDaoProvider implements Factory
{
    /**
     * Static entry point: the DaoCleanupHelper comes from GalvozaModule.INSTANCE using this
     * DatabaseHolder.
     */
    public static DaoCleanupHelper provideChunkDao(DatabaseHolder databaseHolder) {
        return Preconditions.checkNotNullFromProvides(GalvozaModule.INSTANCE.provideChunkDao(databaseHolder));
    }
}
