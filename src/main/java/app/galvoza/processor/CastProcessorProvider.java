/*
 * Builds a new PlacementManager from fifteen dependencies. get pulls one value from each stored
 * provider, casts it to the matching parameter type, and passes the values by position to the
 * static createCastProcessor, which only calls the constructor. Whether a dependency is shared or
 * rebuilt per call depends on the providers handed to create, not on this class. Provider field
 * names often differ from the types cast from them, so argument order across the three parameter
 * lists is the only thing tying each provider to its slot.
 */
package app.galvoza.processor;

import android.content.Context;

import com.google.gson.Gson;
import com.valdano.galvoza.core.NotificationAnalyticsReporter;
import com.valdano.galvoza.core.TemplateResolver;
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences;
import com.valdano.galvoza.core.placement.drawer.ratelimit.PNRateLimitHelper;
import com.valdano.galvoza.core.placement.drawer.ratelimit.PNEligibilityHandler;
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao;
import com.valdano.galvoza.db.dao.DropPlacementDao;
import com.valdano.galvoza.db.dao.MessageListDao;
import com.valdano.galvoza.db.dao.MsgPlacementDao;
import com.valdano.galvoza.db.dao.TimeWindowDao;

import app.notify.AnalyticsContract;
import app.notify.NetworkClient;
import app.notify.NotificationDispatcher;

/**
 * Factory for PlacementManager
 */
public final class CastProcessorProvider implements dagger.internal.Factory {

    /**
     * get reads each field exactly once, in declaration order, which is also the left-to-right
     * evaluation order of its arguments.
     */
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider gsonProvider;
    private final javax.inject.Provider configProvider;
    /**
     * splashDaoProvider supplies the MsgPlacementDao, and coreProvider below supplies the
     * TemplateResolver.
     */
    private final javax.inject.Provider splashDaoProvider;
    private final javax.inject.Provider coreProvider;
    /**
     * dataDaoProvider supplies the NotificationDrawerPlacementDao, which is passed as the inappDao
     * argument.
     */
    private final javax.inject.Provider dataDaoProvider;
    private final javax.inject.Provider cacheDaoProvider;
    /**
     * keyDaoProvider supplies the DropPlacementDao, passed as privateDao, and mediaDaoProvider
     * supplies the TimeWindowDao.
     */
    private final javax.inject.Provider keyDaoProvider;
    private final javax.inject.Provider mediaDaoProvider;
    /**
     * rateLimitProvider supplies PNRateLimitHelper (the rateLimitC argument), while
     * rateLimitBProvider supplies PNEligibilityHandler.
     */
    private final javax.inject.Provider rateLimitProvider;
    private final javax.inject.Provider analyticsProvider;
    /**
     * placementProvider supplies NotificationAnalyticsReporter; analyticsProvider above supplies
     * AnalyticsContract.
     */
    private final javax.inject.Provider placementProvider;
    private final javax.inject.Provider rateLimitBProvider;
    /**
     * eventProvider supplies the NetworkClient, passed as eventDispatcher; dispatcherProvider
     * supplies the NotificationDispatcher.
     */
    private final javax.inject.Provider eventProvider;
    private final javax.inject.Provider dispatcherProvider;

    /**
     * Stores providers without calling them, so no dependency is created until get runs. The
     * parameter order must match both create and createCastProcessor.
     */
    public CastProcessorProvider(
            javax.inject.Provider contextProvider,
            javax.inject.Provider gsonProvider,
            javax.inject.Provider configProvider,
            javax.inject.Provider splashDaoProvider,
            javax.inject.Provider coreProvider,
            javax.inject.Provider dataDaoProvider,
            javax.inject.Provider cacheDaoProvider,
            javax.inject.Provider keyDaoProvider,
            javax.inject.Provider mediaDaoProvider,
            javax.inject.Provider rateLimitProvider,
            javax.inject.Provider analyticsProvider,
            javax.inject.Provider placementProvider,
            javax.inject.Provider rateLimitBProvider,
            javax.inject.Provider eventProvider,
            javax.inject.Provider dispatcherProvider
    ) {
        this.contextProvider = contextProvider;
        this.gsonProvider = gsonProvider;
        this.configProvider = configProvider;
        this.splashDaoProvider = splashDaoProvider;
        this.coreProvider = coreProvider;
        this.dataDaoProvider = dataDaoProvider;
        this.cacheDaoProvider = cacheDaoProvider;
        this.keyDaoProvider = keyDaoProvider;
        this.mediaDaoProvider = mediaDaoProvider;
        this.rateLimitProvider = rateLimitProvider;
        this.analyticsProvider = analyticsProvider;
        this.placementProvider = placementProvider;
        this.rateLimitBProvider = rateLimitBProvider;
        this.eventProvider = eventProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Uses the same parameter order as the constructor. The fields are raw Provider, so swapping
     * two providers of different types still compiles but fails with ClassCastException in get.
     */
    public static CastProcessorProvider create(
            javax.inject.Provider contextProvider,
            javax.inject.Provider gsonProvider,
            javax.inject.Provider configProvider,
            javax.inject.Provider splashDaoProvider,
            javax.inject.Provider coreProvider,
            javax.inject.Provider dataDaoProvider,
            javax.inject.Provider cacheDaoProvider,
            javax.inject.Provider keyDaoProvider,
            javax.inject.Provider mediaDaoProvider,
            javax.inject.Provider rateLimitProvider,
            javax.inject.Provider analyticsProvider,
            javax.inject.Provider placementProvider,
            javax.inject.Provider rateLimitBProvider,
            javax.inject.Provider eventProvider,
            javax.inject.Provider dispatcherProvider
    ) {
        return new CastProcessorProvider(
                contextProvider,
                gsonProvider,
                configProvider,
                splashDaoProvider,
                coreProvider,
                dataDaoProvider,
                cacheDaoProvider,
                keyDaoProvider,
                mediaDaoProvider,
                rateLimitProvider,
                analyticsProvider,
                placementProvider,
                rateLimitBProvider,
                eventProvider,
                dispatcherProvider
        );
    }

    /**
     * Being static, it can be called with already-resolved values and no provider. It adds no
     * checks, so null arguments pass straight to PlacementManager.
     */
    public static PlacementManager createCastProcessor(
            Context context,
            Gson gson,
            CrmNotificationPreferences configManager,
            MsgPlacementDao splashDao,
            TemplateResolver templateProcessor,
            NotificationDrawerPlacementDao inappDao,
            MessageListDao cacheDao,
            DropPlacementDao privateDao,
            TimeWindowDao mediaDao,
            PNRateLimitHelper rateLimitC,
            AnalyticsContract analytics,
            NotificationAnalyticsReporter placementAnalytics,
            PNEligibilityHandler rateLimitB,
            NetworkClient eventDispatcher,
            NotificationDispatcher dispatcher
    ) {
        return new PlacementManager(
                context,
                gson,
                configManager,
                splashDao,
                templateProcessor,
                inappDao,
                cacheDao,
                privateDao,
                mediaDao,
                rateLimitC,
                analytics,
                placementAnalytics,
                rateLimitB,
                eventDispatcher,
                dispatcher
        );
    }

    @Override
    public PlacementManager get() {
        // A provider whose value is not of the cast type throws ClassCastException here, before
        // PlacementManager is built. Providers earlier in the list have already been invoked by
        // the time a later one fails.
        return createCastProcessor(
                (Context) contextProvider.get(),
                (Gson) gsonProvider.get(),
                (CrmNotificationPreferences) configProvider.get(),
                (MsgPlacementDao) splashDaoProvider.get(),
                (TemplateResolver) coreProvider.get(),
                (NotificationDrawerPlacementDao) dataDaoProvider.get(),
                (MessageListDao) cacheDaoProvider.get(),
                (DropPlacementDao) keyDaoProvider.get(),
                (TimeWindowDao) mediaDaoProvider.get(),
                (PNRateLimitHelper) rateLimitProvider.get(),
                (AnalyticsContract) analyticsProvider.get(),
                (NotificationAnalyticsReporter) placementProvider.get(),
                (PNEligibilityHandler) rateLimitBProvider.get(),
                (NetworkClient) eventProvider.get(),
                (NotificationDispatcher) dispatcherProvider.get()
        );
    }
}
