/*
 * Dagger factory supplying the FetchSource that GalvozaServices.getUiLogger returns, through the
 * static method that get() also uses.
 */
package app.galvoza;

import app.bullhorn.messaging.FetchSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackStateProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public TrackStateProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static FetchSource provideTrackState(GalvozaServices galvozaServices) {
        // Null throws NullPointerException, and nothing is cached.
        return Preconditions.checkNotNullFromProvides(galvozaServices.getUiLogger());
    }

    @Override
    public FetchSource get() {
        return provideTrackState(galvozaServices);
    }
}
