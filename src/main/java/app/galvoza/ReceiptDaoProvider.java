package app.galvoza;

import com.valdano.galvoza.db.dao.DropPlacementDao;
import it0.d_2;
import it0.g_2;

public final class ReceiptDaoProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public ReceiptDaoProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static ReceiptDaoProvider create(GalvozaServices galvozaServices) {
        return new ReceiptDaoProvider(galvozaServices);
    }

    /**
     * Taken from getTraceDao; the cast throws ClassCastException unless it is a DropPlacementDao.
     */
    public static DropPlacementDao provideReceiptDao(GalvozaServices galvozaServices) {
        return (DropPlacementDao) g_2.d(galvozaServices.getTraceDao());
    }

    @Override
    public DropPlacementDao get() {
        return provideReceiptDao(galvozaServices);
    }
}
