/*
 * Dagger factory supplying a CrmInfoProvider.BasicInfoContract, taken from
 * GalvozaServices.getCursorFactory and cast to that interface.
 */
package app.galvoza;

import app.notify.CrmInfoProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheConfigProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public CacheConfigProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static CacheConfigProvider create(GalvozaServices galvozaServices) {
        return new CacheConfigProvider(galvozaServices);
    }

    public static CrmInfoProvider.BasicInfoContract provideCacheConfig(GalvozaServices galvozaServices) {
        // The null check runs before the cast. Null throws NullPointerException, while a non-null
        // object of another type throws ClassCastException here.
        return (CrmInfoProvider.BasicInfoContract) Preconditions.checkNotNullFromProvides(galvozaServices.getCursorFactory());
    }

    @Override
    public CrmInfoProvider.BasicInfoContract get() {
        return provideCacheConfig(galvozaServices);
    }
}
