/*
 * Dagger factory supplying a KillSwitchDao from GalvozaServices.getCacheDao, with get() forwarding
 * to the static provideUserDao.
 */
package app.galvoza;

import com.valdano.galvoza.db.dao.KillSwitchDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserDaoProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public UserDaoProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static UserDaoProvider create(GalvozaServices galvozaServices) {
        return new UserDaoProvider(galvozaServices);
    }

    public static KillSwitchDao provideUserDao(GalvozaServices galvozaServices) {
        // Each call re-reads the services, and null throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(galvozaServices.getCacheDao());
    }

    @Override
    public KillSwitchDao get() {
        return provideUserDao(galvozaServices);
    }
}
