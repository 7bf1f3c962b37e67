/*
 * Builds a PNScheduleSyncConsumer from seven dependencies. get() reads each provider in turn and
 * passes the values to create in constructor order. Nothing is cached, so every call gives a new
 * consumer with freshly requested dependencies.
 */
package com.valdano.galvoza.core.anchor.callbacks;

import com.google.gson.Gson;
import com.valdano.galvoza.core.NotificationAnalyticsReporter;
import com.valdano.galvoza.core.placement.drawer.ratelimit.PNRateLimitHelper;
import com.valdano.galvoza.core.placement.drawer.ratelimit.PNEligibilityHandler;
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.notify.NetworkClient;
import app.notify.NotificationDispatcher;

/**
 * Implements Dagger's Factory, so a component can ask for the consumer through get() without
 * handling its seven inputs.
 */
public final class RatelimitAnchorFactory implements Factory {
    private final Provider rateLimiterProvider;
    private final Provider hostProvider;
    private final Provider timerProvider;
    /**
     * Supplies the NotificationDrawerPlacementDao, the fourth constructor argument.
     */
    private final Provider daoProvider;
    private final Provider policyProvider;
    private final Provider configProvider;
    /**
     * Supplies the Gson passed as the last constructor argument.
     */
    private final Provider gsonProvider;

    /**
     * Stores the providers without calling them. Nothing is resolved until get() runs.
     */
    public RatelimitAnchorFactory(Provider rateLimiterProvider, Provider hostProvider, Provider timerProvider, Provider daoProvider, Provider policyProvider, Provider configProvider, Provider gsonProvider) {
        this.rateLimiterProvider = rateLimiterProvider;
        this.hostProvider = hostProvider;
        this.timerProvider = timerProvider;
        this.daoProvider = daoProvider;
        this.policyProvider = policyProvider;
        this.configProvider = configProvider;
        this.gsonProvider = gsonProvider;
    }

    /**
     * A static entry that skips the providers. It passes its arguments to the constructor
     * unchanged and in the same order.
     */
    public static PNScheduleSyncConsumer create(PNEligibilityHandler pnEligibilityHandler, NotificationDispatcher notificationDispatcher, NetworkClient networkClient, NotificationDrawerPlacementDao drawerPlacementDao, PNRateLimitHelper notifRateLimitHelper, NotificationAnalyticsReporter notificationAnalyticsReporter, Gson gson) {
        return new PNScheduleSyncConsumer(pnEligibilityHandler, notificationDispatcher, networkClient, drawerPlacementDao, notifRateLimitHelper, notificationAnalyticsReporter, gson);
    }

    /**
     * Providers are asked in parameter order, rateLimiterProvider first and gsonProvider last. If
     * one throws, the providers after it are never asked and no consumer is built.
     */
    @Override
    public PNScheduleSyncConsumer get() {
        // Providers supply by position. rateLimiterProvider gives the eligibility handler,
        // hostProvider the NotificationDispatcher, and timerProvider the NetworkClient.
        // policyProvider gives the PNRateLimitHelper and configProvider the reporter. A
        // miswired provider fails only here, at runtime, as a ClassCastException.
        return create((PNEligibilityHandler) this.rateLimiterProvider.get(), (NotificationDispatcher) this.hostProvider.get(), (NetworkClient) this.timerProvider.get(), (NotificationDrawerPlacementDao) this.daoProvider.get(), (PNRateLimitHelper) this.policyProvider.get(), (NotificationAnalyticsReporter) this.configProvider.get(), (Gson) this.gsonProvider.get());
    }
}
