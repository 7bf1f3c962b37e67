/*
 * Dagger factory that exposes the NetworkConfigPrefs held by a NetworkConfigManager. get() and the
 * static provide follow one path, so both apply the same null check.
 */
package app.dalnevia;

import storage.prefs.NetworkConfigPrefs;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigProvider implements Factory {

    private final NetworkConfigManager networkConfigManager;

    public ConfigProvider(NetworkConfigManager networkConfigManager) {
        this.networkConfigManager = networkConfigManager;
    }

    public static ConfigProvider create(NetworkConfigManager networkConfigManager) {
        return new ConfigProvider(networkConfigManager);
    }

    public static NetworkConfigPrefs provide(NetworkConfigManager networkConfigManager) {
        // Nothing is cached, so each call returns whatever getNetworkConfig gives at that moment,
        // or throws NullPointerException if it gives null.
        return Preconditions.checkNotNullFromProvides(networkConfigManager.getNetworkConfig());
    }

    @Override
    public NetworkConfigPrefs get() {
        return provide(this.networkConfigManager);
    }
}
