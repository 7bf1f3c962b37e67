/*
 * Dagger factory that supplies an OkHttpClient from NetworkModule.createAlternateClient. Every
 * get() goes through the static provide, so each request builds a fresh client and nothing is
 * cached here.
 */
package app.dalnevia;

import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlternateClientProvider implements Factory {
    private final NetworkModule networkModule;

    public AlternateClientProvider(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    public static AlternateClientProvider create(NetworkModule networkModule) {
        return new AlternateClientProvider(networkModule);
    }

    public static OkHttpClient provide(NetworkModule networkModule) {
        // A null client from the module fails here with NullPointerException instead of reaching
        // an injection site.
        return Preconditions.checkNotNullFromProvides(networkModule.createAlternateClient());
    }

    @Override
    public OkHttpClient get() {
        return provide(this.networkModule);
    }
}
