/*
 * Dagger factory supplying the DrawerPlacementDataApi that GalvozaServices.getAdapter returns,
 * through the static method that get() also uses.
 */
package app.galvoza;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import drawer.DrawerPlacementDataApi;

public final class RemoteConfigProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public RemoteConfigProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static DrawerPlacementDataApi provideRemoteConfig(GalvozaServices galvozaServices) {
        // Null throws NullPointerException, and each call re-reads the services.
        return Preconditions.checkNotNullFromProvides(galvozaServices.getAdapter());
    }

    @Override
    public DrawerPlacementDataApi get() {
        return provideRemoteConfig(galvozaServices);
    }
}
