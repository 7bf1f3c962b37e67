/*
 * Dagger factory supplying the FcmDataContract from GalvozaServices.getScheduler, with get()
 * forwarding to the static provideProfile.
 */
package app.galvoza;

import app.notify.FcmDataContract;
import dagger.internal.Factory;

public final class ProfileProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public ProfileProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static ProfileProvider create(GalvozaServices galvozaServices) {
        return new ProfileProvider(galvozaServices);
    }

    /**
     * Unlike the sibling providers, this returns getScheduler() directly, with no cast and no
     * checkNotNullFromProvides call.
     */
    public static FcmDataContract provideProfile(GalvozaServices galvozaServices) {
        // Whatever getScheduler returns, null included, reaches the injection site unchanged.
        return galvozaServices.getScheduler();
    }

    @Override
    public FcmDataContract get() {
        return provideProfile(galvozaServices);
    }
}
