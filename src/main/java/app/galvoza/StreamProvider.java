package app.galvoza;

import app.bullhorn.messaging.MessagePublisher;
import it0.d_2;
import it0.g_2;

/**
 * Has no static create(); construct it directly. The publisher comes from getGateway.
 */
public final class StreamProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public StreamProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static MessagePublisher provideStream(GalvozaServices galvozaServices) {
        return (MessagePublisher) g_2.d(galvozaServices.getGateway());
    }

    @Override
    public MessagePublisher get() {
        return provideStream(galvozaServices);
    }
}
