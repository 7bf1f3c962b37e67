/*
 * Dagger factory that builds a new MessageMetaSerializer on every get() call, taking the Gson from
 * its provider at that moment instead of caching one. createWithGson builds the same serializer
 * from a Gson the caller already holds.
 */
package json.provider;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageMetaSerializerFactory implements Factory {
    private final Provider provider;

    public MessageMetaSerializerFactory(Provider provider) {
        this.provider = provider;
    }

    public static MessageMetaSerializerFactory create(Provider provider) {
        return new MessageMetaSerializerFactory(provider);
    }

    public static MessageMetaSerializer createWithGson(Gson gson) {
        return new MessageMetaSerializer(gson);
    }

    @Override
    public MessageMetaSerializer get() {
        Gson gson = (Gson) this.provider.get();
        return createWithGson(gson);
    }
}
