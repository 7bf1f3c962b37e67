/*
 * Dagger factory supplying the AnalyticsContract that GalvozaServices.getCoreComponent returns.
 * get() forwards to the static provideAnalytics, so both entry points share the same null check.
 */
package app.galvoza;

import app.notify.AnalyticsContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsProvider implements Factory {
    private final GalvozaServices galvozaServices;

    public AnalyticsProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static AnalyticsProvider create(GalvozaServices galvozaServices) {
        return new AnalyticsProvider(galvozaServices);
    }

    public static AnalyticsContract provideAnalytics(GalvozaServices galvozaServices) {
        // Nothing is cached; each call asks the services again and throws NullPointerException on
        // null.
        return Preconditions.checkNotNullFromProvides(galvozaServices.getCoreComponent());
    }

    @Override
    public AnalyticsContract get() {
        return provideAnalytics(galvozaServices);
    }
}
