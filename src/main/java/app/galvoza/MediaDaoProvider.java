package app.galvoza;

import com.valdano.galvoza.db.dao.TimeWindowDao;
import it0.d_2;
import it0.g_2;

public final class MediaDaoProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public MediaDaoProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static MediaDaoProvider create(GalvozaServices galvozaServices) {
        return new MediaDaoProvider(galvozaServices);
    }

    /**
     * Taken from getMetricDao; the cast throws ClassCastException unless it is a TimeWindowDao.
     */
    public static TimeWindowDao provideMediaDao(GalvozaServices galvozaServices) {
        return (TimeWindowDao) g_2.d(galvozaServices.getMetricDao());
    }

    @Override
    public TimeWindowDao get() {
        return provideMediaDao(galvozaServices);
    }
}
