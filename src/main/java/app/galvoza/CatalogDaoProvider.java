/*
 * Dagger factory supplying a MsgPlacementDao from GalvozaServices.getPolicyDao. get() forwards to
 * the static provideCatalogDao, so either path applies the same null check.
 */
package app.galvoza;

import com.valdano.galvoza.db.dao.MsgPlacementDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogDaoProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public CatalogDaoProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static CatalogDaoProvider create(GalvozaServices galvozaServices) {
        return new CatalogDaoProvider(galvozaServices);
    }

    public static MsgPlacementDao provideCatalogDao(GalvozaServices galvozaServices) {
        // There is no caching: every call asks the services again, and null throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(galvozaServices.getPolicyDao());
    }

    @Override
    public MsgPlacementDao get() {
        return provideCatalogDao(galvozaServices);
    }
}
