/*
 * Builds a ScannerViewModel from a screeners repository, a view-pager subscription handler,
 * screener metadata, a period and analytics, passed straight to the constructor in that order. It
 * implements no Factory interface.
 */
package com.valdano.markets;

import app.bolt.subscription.ViewPagerSubscriptionHandler;
import app.screener.model.ScreenerMeta;
import markets.MarketsAnalytics;
import period.Period;

public abstract class ScreenersViewModelFactory {

    public static ScannerViewModel create(ScreenersRepositoryImpl screenersRepository, ViewPagerSubscriptionHandler viewPagerSubscription,
            ScreenerMeta screenerMeta, Period period, MarketsAnalytics analytics){

        return new ScannerViewModel(screenersRepository, viewPagerSubscription, screenerMeta, period, analytics);

    }

}
