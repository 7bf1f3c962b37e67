package app.galvoza;

import it0.d_2;
import it0.g_2;
import remoteconfig.RemoteConfigAdapter;

/**
 * Has no static create(); construct it directly. The adapter comes from getAdapter.
 */
public final class RemoteConfigProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public RemoteConfigProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static RemoteConfigAdapter provideRemoteConfig(GalvozaServices galvozaServices) {
        return (RemoteConfigAdapter) g_2.d(galvozaServices.getAdapter());
    }

    @Override
    public RemoteConfigAdapter get() {
        return provideRemoteConfig(galvozaServices);
    }
}
