package app.dalnevia;

import bz0.z_2;
import it0.d_2;
import it0.g_2;

/**
 * Keeps no built client; each get() calls createAlternateClient again, which also initialises the
 * logger again.
 */
public final class AlternateClientProvider implements d_2 {
    private final NetworkModule networkModule;

    public AlternateClientProvider(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    public static AlternateClientProvider create(NetworkModule networkModule) {
        return new AlternateClientProvider(networkModule);
    }

    public static z_2 provide(NetworkModule networkModule) {
        return (z_2) g_2.d(networkModule.createAlternateClient());
    }

    @Override
    public z_2 get() {
        return provide(this.networkModule);
    }
}
