package app.galvoza;

import com.valdano.galvoza.db.dao.KillSwitchDao;
import it0.d_2;
import it0.g_2;

public final class UserDaoProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public UserDaoProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static UserDaoProvider create(GalvozaServices galvozaServices) {
        return new UserDaoProvider(galvozaServices);
    }

    /**
     * Taken from getCacheDao; the cast throws ClassCastException unless it is a KillSwitchDao.
     */
    public static KillSwitchDao provideUserDao(GalvozaServices galvozaServices) {
        return (KillSwitchDao) g_2.d(galvozaServices.getCacheDao());
    }

    @Override
    public KillSwitchDao get() {
        return provideUserDao(galvozaServices);
    }
}
