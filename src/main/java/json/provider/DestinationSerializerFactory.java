/*
 * Dagger factory that builds a new DestinationSerializer on every get() call, taking the Gson from
 * its provider at that moment instead of caching one. createWithGson builds the same serializer
 * from a Gson the caller already holds.
 */
package json.provider;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DestinationSerializerFactory implements Factory {
    private final Provider provider;

    public DestinationSerializerFactory(Provider provider) {
        this.provider = provider;
    }

    public static DestinationSerializerFactory create(Provider provider) {
        return new DestinationSerializerFactory(provider);
    }

    public static DestinationSerializer createWithGson(Gson gson) {
        return new DestinationSerializer(gson);
    }

    @Override
    public DestinationSerializer get() {
        Gson gson = (Gson) this.provider.get();
        return createWithGson(gson);
    }
}
