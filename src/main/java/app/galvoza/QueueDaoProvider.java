package app.galvoza;

import com.valdano.galvoza.db.dao.DrawerPlacementDao;
import it0.d_2;
import it0.g_2;

public final class QueueDaoProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public QueueDaoProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static QueueDaoProvider create(GalvozaServices galvozaServices) {
        return new QueueDaoProvider(galvozaServices);
    }

    /**
     * Taken from getAnalyticsDao; the cast throws ClassCastException unless it is a
     * DrawerPlacementDao.
     */
    public static DrawerPlacementDao provideQueueDao(GalvozaServices galvozaServices) {
        return (DrawerPlacementDao) g_2.d(galvozaServices.getAnalyticsDao());
    }

    @Override
    public DrawerPlacementDao get() {
        return provideQueueDao(galvozaServices);
    }
}
