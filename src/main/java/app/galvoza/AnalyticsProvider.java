package app.galvoza;

import app.notify.AnalyticsContract;
import it0.d_2;
import it0.g_2;

public final class AnalyticsProvider implements d_2 {
    private final GalvozaServices galvozaServices;

    public AnalyticsProvider(GalvozaServices galvozaServices) {
        this.galvozaServices = galvozaServices;
    }

    public static AnalyticsProvider create(GalvozaServices galvozaServices) {
        return new AnalyticsProvider(galvozaServices);
    }

    /**
     * Taken from getCoreComponent; the cast throws ClassCastException unless it is an
     * AnalyticsContract.
     */
    public static AnalyticsContract provideAnalytics(GalvozaServices galvozaServices) {
        return (AnalyticsContract) g_2.d(galvozaServices.getCoreComponent());
    }

    @Override
    public AnalyticsContract get() {
        return provideAnalytics(galvozaServices);
    }
}
