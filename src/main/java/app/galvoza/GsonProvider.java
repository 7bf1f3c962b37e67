/*
 * Dagger factory supplying the services' Gson instance through getGson, with get() forwarding to
 * the static provideGson.
 */
package app.galvoza;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public GsonProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static GsonProvider create(GalvozaServices galvozaServices) {
        return new GsonProvider(galvozaServices);
    }

    public static Gson provideGson(GalvozaServices galvozaServices) {
        // Null throws NullPointerException, and nothing is cached between calls.
        return Preconditions.checkNotNullFromProvides(galvozaServices.getGson());
    }

    @Override
    public Gson get() {
        return provideGson(galvozaServices);
    }
}
