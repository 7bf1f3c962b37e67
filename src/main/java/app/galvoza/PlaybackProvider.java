/*
 * Dagger factory supplying the MessageDispatcher2 that GalvozaServices.getUiController returns,
 * with get() forwarding to the static method.
 */
package app.galvoza;

import app.bullhorn.messaging.MessageDispatcher2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlaybackProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public PlaybackProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static MessageDispatcher2 providePlayback(GalvozaServices galvozaServices) {
        // Null throws NullPointerException; otherwise the value is returned unchanged on each
        // call.
        return Preconditions.checkNotNullFromProvides(galvozaServices.getUiController());
    }

    @Override
    public MessageDispatcher2 get() {
        return providePlayback(galvozaServices);
    }
}
