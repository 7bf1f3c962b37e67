/*
 * Dagger factory supplying the CRMBullhornSyncManager from GalvozaServices.getBullhornInstance;
 * get() and the static method share one path.
 */
package app.galvoza;

import com.valdano.galvoza.core.datasource.bullhorn.CRMBullhornSyncManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BullhornProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public BullhornProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static CRMBullhornSyncManager provideBullhorn(GalvozaServices galvozaServices) {
        // Returns the services' instance on every call and rejects null with NullPointerException.
        return Preconditions.checkNotNullFromProvides(galvozaServices.getBullhornInstance());
    }

    @Override
    public CRMBullhornSyncManager get() {
        return provideBullhorn(galvozaServices);
    }
}
