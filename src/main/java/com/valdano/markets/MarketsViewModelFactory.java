/*
 * Static helper that builds a MarketsViewModel from ten already-built dependencies, passing each
 * one through unchanged in constructor order.
 */
package com.valdano.markets;

import com.google.gson.Gson;
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2;

import app.market.util.MarketSectionMapper;
import app.markets.config.MarketsConfigStore;
import app.remoteconfig.CommonConfig;
import session.SessionHelper;
import markets.MarketsAnalytics;
import server.time.ServerTimeProvider;

import dagger.internal.Factory;

/**
 * Abstract, so it is never instantiated; its only shown member is the static create.
 */
public abstract class MarketsViewModelFactory implements Factory {

    public static MarketsViewModel create(ScreenersRepositoryImpl screenersRepository, MarketRepositoryImpl marketRepository,
            BoltLifeCycleSubscriptionHandlerV2 boltLifeCycleSubscriptionHandlerV2, MarketSectionMapper marketSectionMapper,
            SessionHelper sessionHelper, MarketsAnalytics marketsAnalytics, Gson gson, MarketsConfigStore configStore,
            CommonConfig commonConfig, ServerTimeProvider serverTimeProvider){

        // No argument is null-checked here; each is handed to the constructor as received.
        return new MarketsViewModel(screenersRepository, marketRepository, boltLifeCycleSubscriptionHandlerV2, marketSectionMapper,
                sessionHelper, marketsAnalytics, gson, configStore, commonConfig, serverTimeProvider);

    }

}
