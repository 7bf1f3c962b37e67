/*
 * Produces a NotificationAnalyticsReporter around the AnalyticsContract that its one provider
 * yields. Each get() builds a new reporter, and newInstance does the same for a contract already
 * at hand.
 */
package com.valdano.galvoza.core;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.notify.AnalyticsContract;

public final class SingleProviderFactory implements Factory {
    private final Provider xpProvider;

    public SingleProviderFactory(Provider xpProvider) {
        this.xpProvider = xpProvider;
    }

    public static SingleProviderFactory create(Provider xpProvider) {
        return new SingleProviderFactory(xpProvider);
    }

    public static NotificationAnalyticsReporter newInstance(AnalyticsContract analyticsContract) {
        return new NotificationAnalyticsReporter(analyticsContract);
    }

    @Override
    public NotificationAnalyticsReporter get() {
        // A provider that yields another type throws ClassCastException here.
        return newInstance((AnalyticsContract) this.xpProvider.get());
    }
}
