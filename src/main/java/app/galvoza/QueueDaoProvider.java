/*
 * Dagger factory supplying a NotificationDrawerPlacementDao from GalvozaServices.getAnalyticsDao.
 * get() forwards to the static provideQueueDao, so both paths behave the same.
 */
package app.galvoza;

import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QueueDaoProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public QueueDaoProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static QueueDaoProvider create(GalvozaServices galvozaServices) {
        return new QueueDaoProvider(galvozaServices);
    }

    /**
     * Taken from getAnalyticsDao; the cast throws ClassCastException unless it is a
     * NotificationDrawerPlacementDao.
     */
    public static NotificationDrawerPlacementDao provideQueueDao(GalvozaServices galvozaServices) {
        // The null check throws NullPointerException when getAnalyticsDao returns null; otherwise
        // its result is returned directly on each call.
        return Preconditions.checkNotNullFromProvides(galvozaServices.getAnalyticsDao());
    }

    @Override
    public NotificationDrawerPlacementDao get() {
        return provideQueueDao(galvozaServices);
    }
}
