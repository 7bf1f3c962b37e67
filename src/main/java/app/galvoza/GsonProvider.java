package app.galvoza;

import com.google.gson.Gson;
import it0.d_2;
import it0.g_2;

/**
 * Holds only the services reference; each get() asks it for Gson again.
 */
public final class GsonProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public GsonProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static GsonProvider create(GalvozaServices galvozaServices) {
        return new GsonProvider(galvozaServices);
    }

    public static Gson provideGson(GalvozaServices galvozaServices) {
        return (Gson) g_2.d(galvozaServices.getGson());
    }

    @Override
    public Gson get() {
        return provideGson(galvozaServices);
    }
}
