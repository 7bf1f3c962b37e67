package app.galvoza;

import com.valdano.galvoza.db.dao.DaoCleanupHelper;
import it0.d_2;
import it0.g_2;

/**
 * Has no static create(); construct it directly. The helper comes from getNetworkDao.
 */
public final class SessionDaoProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public SessionDaoProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static DaoCleanupHelper provideSessionDao(GalvozaServices galvozaServices) {
        return (DaoCleanupHelper) g_2.d(galvozaServices.getNetworkDao());
    }

    @Override
    public DaoCleanupHelper get() {
        return provideSessionDao(galvozaServices);
    }
}
