/*
 * Static helper that builds an IndicesViewModel; the class holds no state and has no instance
 * members.
 */
package app.markets.ui;

import com.valdano.markets.InstrumentRepositoryImpl;

import app.bolt.subscription.ViewPagerSubscriptionHandler;
import app.instruments.Exchange;
import markets.MarketsAnalytics;
import period.Period;

public abstract class RepositoryFactory {

    /**
     * Passes all five arguments unchanged, and in the same order, to the IndicesViewModel
     * constructor, returning a new instance on each call.
     */
    public static IndicesViewModel create(InstrumentRepositoryImpl iInstrumentRepository, ViewPagerSubscriptionHandler viewPagerSubscriptionHandler, MarketsAnalytics analytics, Exchange exchange, Period selectedTimePeriod) {

            return new IndicesViewModel(iInstrumentRepository,viewPagerSubscriptionHandler,analytics,exchange,selectedTimePeriod);



    }
}
