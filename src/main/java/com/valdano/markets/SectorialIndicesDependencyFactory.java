/*
 * Creates an ETFViewModel from an instrument repository, a lifecycle subscription handler,
 * analytics and a period, forwarded unchanged to its constructor. It implements no Factory
 * interface.
 */
package com.valdano.markets;

import app.bolt.subscription.LifecycleSubscriptionHandler;

import markets.MarketsAnalytics;

import period.Period;

public abstract class SectorialIndicesDependencyFactory {

    public static ETFViewModel create(InstrumentRepositoryImpl repositoryImpl,
            LifecycleSubscriptionHandler lifecycleSubscriptionHandler, MarketsAnalytics marketsAnalytics, Period period){

        return new ETFViewModel(repositoryImpl, lifecycleSubscriptionHandler, marketsAnalytics, period);

    }


}
