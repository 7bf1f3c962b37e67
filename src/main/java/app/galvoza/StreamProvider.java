/*
 * Dagger factory supplying the MessagePublisher from GalvozaServices.getGateway, with get()
 * forwarding to the static method.
 */
package app.galvoza;

import app.bullhorn.messaging.MessagePublisher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StreamProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public StreamProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static MessagePublisher provideStream(GalvozaServices galvozaServices) {
        // Null throws NullPointerException, and nothing is cached.
        return Preconditions.checkNotNullFromProvides(galvozaServices.getGateway());
    }

    @Override
    public MessagePublisher get() {
        return provideStream(galvozaServices);
    }
}
