package app.galvoza;

import app.bullhorn.messaging.MessageDispatcher2;
import it0.d_2;
import it0.g_2;

/**
 * Has no static create(); construct it directly. The dispatcher comes from getUiController.
 */
public final class PlaybackProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public PlaybackProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static MessageDispatcher2 providePlayback(GalvozaServices galvozaServices) {
        return (MessageDispatcher2) g_2.d(galvozaServices.getUiController());
    }

    @Override
    public MessageDispatcher2 get() {
        return providePlayback(galvozaServices);
    }
}
