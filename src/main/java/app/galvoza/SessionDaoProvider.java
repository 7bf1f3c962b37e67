/*
 * Dagger factory supplying a DaoCleanupHelper from GalvozaServices.getNetworkDao, with get()
 * forwarding to the static method.
 */
package app.galvoza;

import com.valdano.galvoza.db.dao.DaoCleanupHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionDaoProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public SessionDaoProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static DaoCleanupHelper provideSessionDao(GalvozaServices galvozaServices) {
        // The value is re-read on each call, and a null result throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(galvozaServices.getNetworkDao());
    }

    @Override
    public DaoCleanupHelper get() {
        return provideSessionDao(galvozaServices);
    }
}
