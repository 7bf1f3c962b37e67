/*
 * Dagger factory supplying an Android Context from GalvozaServices.getAppContext, with get()
 * forwarding to the static provideContext.
 */
package app.galvoza;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public ContextProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static ContextProvider create(GalvozaServices galvozaServices) {
        return new ContextProvider(galvozaServices);
    }

    public static Context provideContext(GalvozaServices galvozaServices) {
        // The context is re-read on every call, and a null context throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(galvozaServices.getAppContext());
    }

    @Override
    public Context get() {
        return provideContext(galvozaServices);
    }
}
