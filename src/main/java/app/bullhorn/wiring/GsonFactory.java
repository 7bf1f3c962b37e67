/*
 * Supplies the Gson instance from DispatcherProvider.getGson and rejects null with
 * NullPointerException. get holds no cache, so each call returns whatever the module returns at
 * that time.
 */
package app.bullhorn.wiring;

import com.google.gson.Gson;

public final class GsonFactory implements dagger.internal.Factory {

    private final DispatcherProvider module;

    public GsonFactory(DispatcherProvider module) {
        this.module = module;
    }

    public static GsonFactory create(DispatcherProvider module) {
        return new GsonFactory(module);
    }

    public static Gson provideGson(DispatcherProvider instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getGson());
    }

    @Override
    public Gson get() {
        return provideGson(this.module);
    }
}
