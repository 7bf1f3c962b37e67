/*
 * Creates a new GsonValueStore from the Context its one provider yields on each get(). create
 * builds one from a Context already in hand.
 */
package com.valdano.galvoza.core.datasource.config;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextFactory<T> implements Factory {
    private final Provider contextProvider;

    public ContextFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static GsonValueStore create(Context context) {
        return new GsonValueStore<>(context);
    }

    @Override
    public GsonValueStore get() {
        return create((Context) this.contextProvider.get());
    }
}
