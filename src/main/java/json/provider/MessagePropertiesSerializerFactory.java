/*
 * Dagger factory that builds a new MessagePropertiesSerializer on every get() call, taking the
 * Gson from its provider at that moment instead of caching one. createWithGson builds the same
 * serializer from a Gson the caller already holds.
 */
package json.provider;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagePropertiesSerializerFactory implements Factory {
    private final Provider provider;

    public MessagePropertiesSerializerFactory(Provider provider) {
        this.provider = provider;
    }

    public static MessagePropertiesSerializerFactory create(Provider provider) {
        return new MessagePropertiesSerializerFactory(provider);
    }

    public static MessagePropertiesSerializer createWithGson(Gson gson) {
        return new MessagePropertiesSerializer(gson);
    }

    @Override
    public MessagePropertiesSerializer get() {
        Gson gson = (Gson) this.provider.get();
        return createWithGson(gson);
    }
}
