package app.galvoza.di;

import app.db.provider.DatabaseHolder;
import com.valdano.galvoza.db.dao.DropPlacementDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ReadStateDaoProvider implements Factory
{
    /**
     * Static entry point: the DropPlacementDao comes from GalvozaModule.Companion using this
     * DatabaseHolder.
     */
    public static DropPlacementDao provideReadStateDao(DatabaseHolder databaseHolder) {
        return Preconditions.checkNotNullFromProvides(GalvozaModule.Companion.provideDropPlacementDao(databaseHolder));
    }
}
