package app.dalnevia;

import bz0.z_2;
import it0.d_2;
import it0.g_2;

/**
 * Keeps no built client; each get() calls createSandboxClient again, and no logger initialisation
 * runs.
 */
public final class SandboxClientProvider implements d_2 {
    private final NetworkModule networkModule;

    public SandboxClientProvider(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    public static SandboxClientProvider create(NetworkModule networkModule) {
        return new SandboxClientProvider(networkModule);
    }

    public static z_2 provide(NetworkModule networkModule) {
        return (z_2) g_2.d(networkModule.createSandboxClient());
    }

    @Override
    public z_2 get() {
        return provide(this.networkModule);
    }
}
