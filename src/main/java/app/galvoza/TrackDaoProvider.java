package app.galvoza;

import com.valdano.galvoza.db.dao.MessageListDao;
import it0.d_2;
import it0.g_2;

public final class TrackDaoProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public TrackDaoProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static TrackDaoProvider create(GalvozaServices galvozaServices) {
        return new TrackDaoProvider(galvozaServices);
    }

    /**
     * Taken from getSettingsDao; the cast throws ClassCastException unless it is a MessageListDao.
     */
    public static MessageListDao provideTrackDao(GalvozaServices galvozaServices) {
        return (MessageListDao) g_2.d(galvozaServices.getSettingsDao());
    }

    @Override
    public MessageListDao get() {
        return provideTrackDao(galvozaServices);
    }
}
