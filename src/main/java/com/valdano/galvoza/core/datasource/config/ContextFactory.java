package com.valdano.galvoza.core.datasource.config;

import android.content.Context;

import factory.Factory;
import inject.Provider;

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
        // Each get() builds a separate GsonValueStore from the provided Context.
        return create((Context) this.contextProvider.get());
    }
}
