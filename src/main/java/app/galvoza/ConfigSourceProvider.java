/*
 * Dagger factory supplying CrmNotificationPreferences from GalvozaServices.getConfigProvider. Both
 * get() and the static provideConfigSource go through the same null check.
 */
package app.galvoza;

import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigSourceProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public ConfigSourceProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static ConfigSourceProvider create(GalvozaServices galvozaServices) {
        return new ConfigSourceProvider(galvozaServices);
    }

    public static CrmNotificationPreferences provideConfigSource(GalvozaServices galvozaServices) {
        // Each call does a fresh lookup, and a null result throws NullPointerException instead of
        // being injected.
        return Preconditions.checkNotNullFromProvides(galvozaServices.getConfigProvider());
    }

    @Override
    public CrmNotificationPreferences get() {
        return provideConfigSource(galvozaServices);
    }
}
