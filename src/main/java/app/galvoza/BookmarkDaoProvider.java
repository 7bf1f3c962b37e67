/*
 * Dagger factory supplying a CrmBullhornSyncPointerDao taken from GalvozaServices.getSessionDao,
 * with get() forwarding to the static provider method.
 */
package app.galvoza;

import com.valdano.galvoza.db.dao.CrmBullhornSyncPointerDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BookmarkDaoProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public BookmarkDaoProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static CrmBullhornSyncPointerDao provideBookmarkDao(GalvozaServices galvozaServices) {
        // Each call re-reads the services, and a null DAO throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(galvozaServices.getSessionDao());
    }

    @Override
    public CrmBullhornSyncPointerDao get() {
        return provideBookmarkDao(galvozaServices);
    }
}
