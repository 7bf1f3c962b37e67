/*
 * Dagger factory for a NotificationValidatorResult binding. Each of its three methods ends in the
 * static one, which calls getStubHandle on the services.
 */
package app.galvoza;

import app.notify.NotificationValidatorResult;
import dagger.internal.Factory;

public final class FallbackProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public FallbackProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static FallbackProvider create(GalvozaServices galvozaServices) {
        return new FallbackProvider(galvozaServices);
    }

    // The services are queried, but this dependency always resolves to null.
    public static NotificationValidatorResult provideFallbackFrom(GalvozaServices galvozaServices) {
        // The returned handle is discarded, so only the call itself remains.
        galvozaServices.getStubHandle();
        return null;
    }

    public NotificationValidatorResult provideFallback() {
        provideFallbackFrom(galvozaServices);
        return null;
    }

    @Override
    public Object get() {
        provideFallback();
        return null;
    }
}
