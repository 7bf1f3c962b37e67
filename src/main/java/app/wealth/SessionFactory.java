/*
 * Static factory that passes a data source, a mapper, an analytics object and a bundle id straight
 * to a new TalteRioViewModel, in the same order as its constructor. Each call returns a fresh
 * instance.
 */
package app.wealth;

import app.wealth.analytics.TalteRioAnalytics;
import app.wealth.basket2.DataSource;

public abstract class SessionFactory {

    public static TalteRioViewModel create(DataSource dataSource,
                                               TalteRioMapper talteRioMapper,
                                               TalteRioAnalytics talteRioAnalytics,
                                               String bundleId) {
        return new TalteRioViewModel(dataSource,
                        talteRioMapper,
                        talteRioAnalytics,
                        bundleId);
    }
}
