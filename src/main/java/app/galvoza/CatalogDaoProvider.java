package app.galvoza;

import com.valdano.galvoza.db.dao.MsgPlacementDao;
import it0.d_2;
import it0.g_2;

public final class CatalogDaoProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public CatalogDaoProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static CatalogDaoProvider create(GalvozaServices galvozaServices) {
        return new CatalogDaoProvider(galvozaServices);
    }

    /**
     * Taken from getPolicyDao; the cast throws ClassCastException unless it is a MsgPlacementDao.
     */
    public static MsgPlacementDao provideCatalogDao(GalvozaServices galvozaServices) {
        return (MsgPlacementDao) g_2.d(galvozaServices.getPolicyDao());
    }

    @Override
    public MsgPlacementDao get() {
        return provideCatalogDao(galvozaServices);
    }
}
