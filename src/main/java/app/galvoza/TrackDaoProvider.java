/*
 * Dagger factory supplying a MessageListDao from GalvozaServices.getSettingsDao. get() forwards to
 * the static provideTrackDao, so both paths check for null.
 */
package app.galvoza;

import com.valdano.galvoza.db.dao.MessageListDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackDaoProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public TrackDaoProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static TrackDaoProvider create(GalvozaServices galvozaServices) {
        return new TrackDaoProvider(galvozaServices);
    }

    public static MessageListDao provideTrackDao(GalvozaServices galvozaServices) {
        // Each call re-reads the services, and a null DAO throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(galvozaServices.getSettingsDao());
    }

    @Override
    public MessageListDao get() {
        return provideTrackDao(galvozaServices);
    }
}
