/*
 * Dagger factory supplying the OkHttpClient from NetworkModule.createDefaultClient, which installs
 * the security provider first and uses the high-priority idle-connection limit.
 */
package app.dalnevia;

import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DefaultClientProvider implements Factory {
    private final NetworkModule networkModule;

    public DefaultClientProvider(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    public static DefaultClientProvider create(NetworkModule networkModule) {
        return new DefaultClientProvider(networkModule);
    }

    public static OkHttpClient provide(NetworkModule networkModule) {
        // Each call builds a new client through the module, and a null result throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(networkModule.createDefaultClient());
    }

    @Override
    public OkHttpClient get() {
        return provide(this.networkModule);
    }
}
