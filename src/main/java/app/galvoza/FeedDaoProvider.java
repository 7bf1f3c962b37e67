/*
 * Dagger factory supplying a MsgDao taken from GalvozaServices.getConfigDao; get() forwards to the
 * static provideFeedDao.
 */
package app.galvoza;

import com.valdano.galvoza.db.dao.MsgDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedDaoProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public FeedDaoProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static FeedDaoProvider create(GalvozaServices galvozaServices) {
        return new FeedDaoProvider(galvozaServices);
    }

    public static MsgDao provideFeedDao(GalvozaServices galvozaServices) {
        // Each call re-reads the services, and a null DAO throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(galvozaServices.getConfigDao());
    }

    @Override
    public MsgDao get() {
        return provideFeedDao(galvozaServices);
    }
}
