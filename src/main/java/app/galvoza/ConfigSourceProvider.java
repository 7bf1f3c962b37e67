package app.galvoza;

import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences;
import it0.d_2;
import it0.g_2;

public final class ConfigSourceProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public ConfigSourceProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static ConfigSourceProvider create(GalvozaServices galvozaServices) {
        return new ConfigSourceProvider(galvozaServices);
    }

    /**
     * Taken from getConfigProvider; the cast throws ClassCastException unless it is a
     * CrmNotificationPreferences.
     */
    public static CrmNotificationPreferences provideConfigSource(GalvozaServices galvozaServices) {
        return (CrmNotificationPreferences) g_2.d(galvozaServices.getConfigProvider());
    }

    @Override
    public CrmNotificationPreferences get() {
        return provideConfigSource(galvozaServices);
    }
}
