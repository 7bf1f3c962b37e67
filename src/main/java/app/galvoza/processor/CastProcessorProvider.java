package app.galvoza.processor;

import android.content.Context;

import com.google.gson.Gson;
import com.valdano.galvoza.core.NotificationAnalyticsReporter;
import com.valdano.galvoza.core.TemplateResolver;
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences;
import com.valdano.galvoza.core.placement.drawer.ratelimit.PNRateLimitHelper;
import com.valdano.galvoza.core.placement.drawer.ratelimit.PNEligibilityHandler;
import com.valdano.galvoza.db.dao.DrawerPlacementDao;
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
public final class CastProcessorProvider implements it0.d_2 {

    /**
     * Field order matches the constructor parameters and the argument order in get(). Keep all
     * three aligned when adding a dependency.
     */
    private final ku0.a_2 contextProvider;
    private final ku0.a_2 gsonProvider;
    private final ku0.a_2 configProvider;
    private final ku0.a_2 splashDaoProvider;
    private final ku0.a_2 coreProvider;
    private final ku0.a_2 dataDaoProvider;
    private final ku0.a_2 cacheDaoProvider;
    private final ku0.a_2 keyDaoProvider;
    private final ku0.a_2 mediaDaoProvider;
    private final ku0.a_2 rateLimitProvider;
    private final ku0.a_2 analyticsProvider;
    private final ku0.a_2 placementProvider;
    private final ku0.a_2 rateLimitBProvider;
    private final ku0.a_2 eventProvider;
    private final ku0.a_2 dispatcherProvider;

    /**
     * Stores the providers without resolving them. Nothing is fetched until get() runs.
     */
    public CastProcessorProvider(
            ku0.a_2 contextProvider,
            ku0.a_2 gsonProvider,
            ku0.a_2 configProvider,
            ku0.a_2 splashDaoProvider,
            ku0.a_2 coreProvider,
            ku0.a_2 dataDaoProvider,
            ku0.a_2 cacheDaoProvider,
            ku0.a_2 keyDaoProvider,
            ku0.a_2 mediaDaoProvider,
            ku0.a_2 rateLimitProvider,
            ku0.a_2 analyticsProvider,
            ku0.a_2 placementProvider,
            ku0.a_2 rateLimitBProvider,
            ku0.a_2 eventProvider,
            ku0.a_2 dispatcherProvider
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
     * Static entry point that does the same thing as the constructor.
     */
    public static CastProcessorProvider create(
            ku0.a_2 contextProvider,
            ku0.a_2 gsonProvider,
            ku0.a_2 configProvider,
            ku0.a_2 splashDaoProvider,
            ku0.a_2 coreProvider,
            ku0.a_2 dataDaoProvider,
            ku0.a_2 cacheDaoProvider,
            ku0.a_2 keyDaoProvider,
            ku0.a_2 mediaDaoProvider,
            ku0.a_2 rateLimitProvider,
            ku0.a_2 analyticsProvider,
            ku0.a_2 placementProvider,
            ku0.a_2 rateLimitBProvider,
            ku0.a_2 eventProvider,
            ku0.a_2 dispatcherProvider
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
     * Arguments pass straight through in PlacementManager's constructor order. Several parameter
     * names differ from the matching provider field names: splashDao comes from splashDaoProvider,
     * inappDao from dataDaoProvider, privateDao from keyDaoProvider, rateLimitC from
     * rateLimitProvider and eventDispatcher from eventProvider. Match them by position, not by
     * name.
     */
    public static PlacementManager createCastProcessor(
            Context context,
            Gson gson,
            CrmNotificationPreferences configManager,
            MsgPlacementDao splashDao,
            TemplateResolver templateProcessor,
            DrawerPlacementDao inappDao,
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
        // Each call builds a new PlacementManager and calls get() on all fifteen providers. Each
        // cast throws ClassCastException if its provider yields a different type. Swapping two
        // fields of the same declared type compiles fine but wires the wrong dependency.
        return createCastProcessor(
                (Context) contextProvider.get(),
                (Gson) gsonProvider.get(),
                (CrmNotificationPreferences) configProvider.get(),
                (MsgPlacementDao) splashDaoProvider.get(),
                (TemplateResolver) coreProvider.get(),
                (DrawerPlacementDao) dataDaoProvider.get(),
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
