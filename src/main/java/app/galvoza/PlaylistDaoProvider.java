/*
 * Dagger factory supplying a ScheduleDao from GalvozaServices.getRetryDao, with get() forwarding
 * to the static method.
 */
package app.galvoza;

import com.valdano.galvoza.db.dao.ScheduleDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlaylistDaoProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public PlaylistDaoProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static ScheduleDao providePlaylistDao(GalvozaServices galvozaServices) {
        // The DAO is re-read on each call, and a null DAO throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(galvozaServices.getRetryDao());
    }

    @Override
    public ScheduleDao get() {
        return providePlaylistDao(galvozaServices);
    }
}
