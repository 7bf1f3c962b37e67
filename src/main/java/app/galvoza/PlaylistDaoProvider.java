package app.galvoza;

import com.valdano.galvoza.db.dao.ScheduleDao;
import it0.d_2;
import it0.g_2;

/**
 * Has no static create(); construct it directly. The DAO comes from getRetryDao.
 */
public final class PlaylistDaoProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public PlaylistDaoProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static ScheduleDao providePlaylistDao(GalvozaServices galvozaServices) {
        return (ScheduleDao) g_2.d(galvozaServices.getRetryDao());
    }

    @Override
    public ScheduleDao get() {
        return providePlaylistDao(galvozaServices);
    }
}
