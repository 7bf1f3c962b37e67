package app.galvoza;

import app.notify.FcmDataContract;
import it0.d_2;

public final class ProfileProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public ProfileProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static ProfileProvider create(GalvozaServices galvozaServices) {
        return new ProfileProvider(galvozaServices);
    }

    /**
     * Unlike the sibling providers, this returns getScheduler() directly, with no cast and no
     * g_2.d call.
     */
    public static FcmDataContract provideProfile(GalvozaServices galvozaServices) {
        return galvozaServices.getScheduler();
    }

    @Override
    public FcmDataContract get() {
        return provideProfile(galvozaServices);
    }
}
