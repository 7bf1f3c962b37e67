package app.galvoza;

import com.valdano.galvoza.core.datasource.bullhorn.CRMBullhornSyncManager;
import it0.d_2;
import it0.g_2;

/**
 * Has no static create(); construct it directly. The manager comes from getBullhornInstance.
 */
public final class BullhornProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public BullhornProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static CRMBullhornSyncManager provideBullhorn(GalvozaServices galvozaServices) {
        return (CRMBullhornSyncManager) g_2.d(galvozaServices.getBullhornInstance());
    }

    @Override
    public CRMBullhornSyncManager get() {
        return provideBullhorn(galvozaServices);
    }
}
