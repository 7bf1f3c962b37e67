/*
 * Dagger factory supplying the NetworkClient returned by GalvozaServices.getDispatcher; get() and
 * the static provideSettings share one null-checked path.
 */
package app.galvoza;

import app.notify.NetworkClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public SettingsProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static SettingsProvider create(GalvozaServices galvozaServices) {
        return new SettingsProvider(galvozaServices);
    }

    public static NetworkClient provideSettings(GalvozaServices galvozaServices) {
        // Each call asks the services again, and null throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(galvozaServices.getDispatcher());
    }

    @Override
    public NetworkClient get() {
        return provideSettings(galvozaServices);
    }
}
