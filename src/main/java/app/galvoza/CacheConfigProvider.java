package app.galvoza;

import app.notify.CrmInfoProvider;
import it0.d_2;
import it0.g_2;

public final class CacheConfigProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public CacheConfigProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static CacheConfigProvider create(GalvozaServices galvozaServices) {
        return new CacheConfigProvider(galvozaServices);
    }

    /**
     * Taken from getCursorFactory; the cast throws ClassCastException if that object is not a
     * BasicInfoContract.
     */
    public static CrmInfoProvider.BasicInfoContract provideCacheConfig(GalvozaServices galvozaServices) {
        return (CrmInfoProvider.BasicInfoContract) g_2.d(galvozaServices.getCursorFactory());
    }

    @Override
    public CrmInfoProvider.BasicInfoContract get() {
        return provideCacheConfig(galvozaServices);
    }
}
