/*
 * Dagger factory supplying the OkHttpClient from NetworkModule.createSandboxClient. It is the only
 * variant that skips the security-provider step, and it uses the low-priority idle-connection
 * limit.
 */
package app.dalnevia;

import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SandboxClientProvider implements Factory {
    private final NetworkModule networkModule;

    public SandboxClientProvider(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    public static SandboxClientProvider create(NetworkModule networkModule) {
        return new SandboxClientProvider(networkModule);
    }

    public static OkHttpClient provide(NetworkModule networkModule) {
        // Builds a fresh client per call; a null from the module throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(networkModule.createSandboxClient());
    }

    @Override
    public OkHttpClient get() {
        return provide(this.networkModule);
    }
}
