package app.galvoza.di;

import app.db.provider.DatabaseHolder;
import com.valdano.galvoza.db.dao.DropPlacementDao;
import it0.Factory;
import it0.Preconditions;

public abstract class ReadStateDaoProvider implements Factory
{
    /**
     * Static entry point: the DropPlacementDao comes from GalvozaModule.INSTANCE using this
     * DatabaseHolder.
     */
    public static DropPlacementDao provideReadStateDao(DatabaseHolder databaseHolder) {
        return Preconditions.checkNotNullFromProvides(GalvozaModule.INSTANCE.provideReadStateDao(databaseHolder));
    }
}
