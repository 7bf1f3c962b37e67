package app.dalnevia;

import storage.prefs.NetworkConfigPrefs;
import it0.d_2;
import it0.g_2;

/**
 * Keeps no copy of the config; each get() asks the manager for getNetworkConfig again.
 */
public final class ConfigProvider implements d_2 {

    private final NetworkConfigManager networkConfigManager;

    public ConfigProvider(NetworkConfigManager networkConfigManager) {
        this.networkConfigManager = networkConfigManager;
    }

    public static ConfigProvider create(NetworkConfigManager networkConfigManager) {
        return new ConfigProvider(networkConfigManager);
    }

    public static NetworkConfigPrefs provide(NetworkConfigManager networkConfigManager) {
        return (NetworkConfigPrefs) g_2.d(networkConfigManager.getNetworkConfig());
    }

    @Override
    public NetworkConfigPrefs get() {
        return provide(this.networkConfigManager);
    }
}
