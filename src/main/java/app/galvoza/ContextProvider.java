package app.galvoza;

import android.content.Context;
import it0.d_2;
import it0.g_2;

/**
 * Holds only the services reference; each get() asks it for the Context again.
 */
public final class ContextProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public ContextProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static ContextProvider create(GalvozaServices galvozaServices) {
        return new ContextProvider(galvozaServices);
    }

    public static Context provideContext(GalvozaServices galvozaServices) {
        return (Context) g_2.d(galvozaServices.getContext());
    }

    @Override
    public Context get() {
        return provideContext(galvozaServices);
    }
}
