/*
 * Dagger factory supplying a TimeWindowDao from GalvozaServices.getMetricDao. get() forwards to
 * the static provideMediaDao, so both paths share one null check.
 */
package app.galvoza;

import com.valdano.galvoza.db.dao.TimeWindowDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaDaoProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public MediaDaoProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static MediaDaoProvider create(GalvozaServices galvozaServices) {
        return new MediaDaoProvider(galvozaServices);
    }

    public static TimeWindowDao provideMediaDao(GalvozaServices galvozaServices) {
        // Each call asks the services again, and a null DAO throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(galvozaServices.getMetricDao());
    }

    @Override
    public TimeWindowDao get() {
        return provideMediaDao(galvozaServices);
    }
}
