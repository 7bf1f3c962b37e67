/*
 * Dagger factory supplying a DropPlacementDao from GalvozaServices.getTraceDao. get() forwards to
 * the static provideReceiptDao, so both paths check for null.
 */
package app.galvoza;

import com.valdano.galvoza.db.dao.DropPlacementDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReceiptDaoProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public ReceiptDaoProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static ReceiptDaoProvider create(GalvozaServices galvozaServices) {
        return new ReceiptDaoProvider(galvozaServices);
    }

    public static DropPlacementDao provideReceiptDao(GalvozaServices galvozaServices) {
        // There is no caching, and a null from getTraceDao throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(galvozaServices.getTraceDao());
    }

    @Override
    public DropPlacementDao get() {
        return provideReceiptDao(galvozaServices);
    }
}
