package app.galvoza;

import app.notify.NetworkClient;
import it0.d_2;
import it0.g_2;

public final class SettingsProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public SettingsProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static SettingsProvider create(GalvozaServices galvozaServices) {
        return new SettingsProvider(galvozaServices);
    }

    /**
     * Taken from getDispatcher; the cast throws ClassCastException unless the object is a
     * NetworkClient.
     */
    public static NetworkClient provideSettings(GalvozaServices galvozaServices) {
        return (NetworkClient) g_2.d(galvozaServices.getDispatcher());
    }

    @Override
    public NetworkClient get() {
        return provideSettings(galvozaServices);
    }
}
