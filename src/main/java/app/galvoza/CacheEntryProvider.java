package app.galvoza;

import app.notify.CrmInfoProvider;
import it0.d_2;
import it0.g_2;

public final class CacheEntryProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public CacheEntryProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static CacheEntryProvider create(GalvozaServices galvozaServices) {
        return new CacheEntryProvider(galvozaServices);
    }

    /**
     * Taken from getRequestBuilder; the cast throws ClassCastException unless the object is a
     * DeviceInfoContract.
     */
    public static CrmInfoProvider.DeviceInfoContract provideCacheEntry(GalvozaServices galvozaServices) {
        return (CrmInfoProvider.DeviceInfoContract) g_2.d(galvozaServices.getRequestBuilder());
    }

    @Override
    public CrmInfoProvider.DeviceInfoContract get() {
        return provideCacheEntry(galvozaServices);
    }
}
