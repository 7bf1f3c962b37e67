package app.galvoza;

import com.valdano.galvoza.db.dao.MsgDao;
import it0.d_2;
import it0.g_2;

public final class FeedDaoProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public FeedDaoProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static FeedDaoProvider create(GalvozaServices galvozaServices) {
        return new FeedDaoProvider(galvozaServices);
    }

    /**
     * Taken from getConfigDao; the cast throws ClassCastException unless the object is a MsgDao.
     */
    public static MsgDao provideFeedDao(GalvozaServices galvozaServices) {
        return (MsgDao) g_2.d(galvozaServices.getConfigDao());
    }

    @Override
    public MsgDao get() {
        return provideFeedDao(galvozaServices);
    }
}
