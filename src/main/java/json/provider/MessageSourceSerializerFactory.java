/*
 * Dagger factory that builds a new MessageSourceSerializer on every get() call, taking the Gson
 * from its provider at that moment instead of caching one. createWithGson builds the same
 * serializer from a Gson the caller already holds.
 */
package json.provider;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageSourceSerializerFactory implements Factory {
    private final Provider provider;

    public MessageSourceSerializerFactory(Provider provider) {
        this.provider = provider;
    }

    public static MessageSourceSerializerFactory create(Provider provider) {
        return new MessageSourceSerializerFactory(provider);
    }

    public static MessageSourceSerializer createWithGson(Gson gson) {
        return new MessageSourceSerializer(gson);
    }

    @Override
    public MessageSourceSerializer get() {
        Gson gson = (Gson) this.provider.get();
        return createWithGson(gson);
    }
}
