package app.galvoza.di;

import app.db.provider.DatabaseHolder;
import com.valdano.galvoza.db.dao.DaoCleanupHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ChunkDaoProvider implements Factory
{
    /**
     * Static entry point: the DaoCleanupHelper comes from GalvozaModule.Companion using this
     * DatabaseHolder.
     */
    public static DaoCleanupHelper provideChunkDao(DatabaseHolder databaseHolder) {
        return Preconditions.checkNotNullFromProvides(GalvozaModule.Companion.provideTransactionDao(databaseHolder));
    }
}
