package app.dalnevia;

import bz0.z_2;
import it0.d_2;
import it0.g_2;

/**
 * Keeps no built client; each get() calls createDefaultClient again, which also initialises the
 * logger again.
 */
public final class DefaultClientProvider implements d_2 {
    private final NetworkModule networkModule;

    public DefaultClientProvider(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    public static DefaultClientProvider create(NetworkModule networkModule) {
        return new DefaultClientProvider(networkModule);
    }

    public static z_2 provide(NetworkModule networkModule) {
        return (z_2) g_2.d(networkModule.createDefaultClient());
    }

    @Override
    public z_2 get() {
        return provide(this.networkModule);
    }
}
