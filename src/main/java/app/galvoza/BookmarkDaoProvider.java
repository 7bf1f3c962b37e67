package app.galvoza;

import com.valdano.galvoza.db.dao.CrmBullhornSyncPointerDao;
import it0.d_2;
import it0.g_2;

/**
 * Has no static create(); construct it directly. The DAO comes from getSessionDao.
 */
public final class BookmarkDaoProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public BookmarkDaoProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static CrmBullhornSyncPointerDao provideBookmarkDao(GalvozaServices galvozaServices) {
        return (CrmBullhornSyncPointerDao) g_2.d(galvozaServices.getSessionDao());
    }

    @Override
    public CrmBullhornSyncPointerDao get() {
        return provideBookmarkDao(galvozaServices);
    }
}
