/*
 * Builds a TemplateResolver from a Context and a Gson. get() takes one value from each provider,
 * casts it, and passes both to newInstance. Callers that already hold both values can call
 * newInstance directly.
 */
package com.valdano.galvoza.core;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextGsonFactory implements Factory {
    private final Provider contextProvider;
    private final Provider gsonProvider;

    public ContextGsonFactory(Provider contextProvider, Provider gsonProvider) {
        this.contextProvider = contextProvider;
        this.gsonProvider = gsonProvider;
    }

    public static ContextGsonFactory create(Provider contextProvider, Provider gsonProvider) {
        return new ContextGsonFactory(contextProvider,gsonProvider);
    }

    public static TemplateResolver newInstance(Context context, Gson gson) {
        return new TemplateResolver(context, gson);
    }

    @Override
    public TemplateResolver get() {
        // Each call builds a new TemplateResolver, and this factory caches nothing.
        return newInstance((Context) this.contextProvider.get(), (Gson) this.gsonProvider.get());
    }
}
