/*
 * Dagger factory supplying a CrmInfoProvider.DeviceInfoContract, taken from
 * GalvozaServices.getRequestBuilder and cast to that interface.
 */
package app.galvoza;

import app.notify.CrmInfoProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheEntryProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public CacheEntryProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static CacheEntryProvider create(GalvozaServices galvozaServices) {
        return new CacheEntryProvider(galvozaServices);
    }

    public static CrmInfoProvider.DeviceInfoContract provideCacheEntry(GalvozaServices galvozaServices) {
        // Null fails the check with NullPointerException, and a non-null value that is not a
        // DeviceInfoContract fails the cast with ClassCastException.
        return (CrmInfoProvider.DeviceInfoContract) Preconditions.checkNotNullFromProvides(galvozaServices.getRequestBuilder());
    }

    @Override
    public CrmInfoProvider.DeviceInfoContract get() {
        return provideCacheEntry(galvozaServices);
    }
}
