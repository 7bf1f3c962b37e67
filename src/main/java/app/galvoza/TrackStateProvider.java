package app.galvoza;

import app.bullhorn.messaging.FetchSource;
import it0.d_2;
import it0.g_2;

/**
 * Has no static create(); construct it directly. The source comes from getUiLogger.
 */
public final class TrackStateProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public TrackStateProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static FetchSource provideTrackState(GalvozaServices galvozaServices) {
        return (FetchSource) g_2.d(galvozaServices.getUiLogger());
    }

    @Override
    public FetchSource get() {
        return provideTrackState(galvozaServices);
    }
}
