package app.di;

import accountbanners.AccountBannerProvider;
import accountbanners.AccountStatusBannerProvider;
import accountmenu.AboutMenuItem;
import accountmenu.AccountDetailsMenuItem;
import accountmenu.AccountMenuItemsProvider;
import accountmenu.AccountStatusMenuItem;
import accountmenu.LegalMenuItem;
import accountmenu.ProfileMenuItem;
import accountmenu.SettingsMenuItem;
import accountmenu.SupportMenuItem;
import di.modules.AccountsModule;
import accountstate.AccountStateStore;
import addfunds.AddFundsPayload;
import analytics.AnalyticsManager;
import analyticsrecorder.EventRecorder;
import android.app.Activity;
import authorizesell.AuthorizeSellOrdersPayload;
import bannerconfig.BannerConfigRepository;
import bannermapping.BannerConfigMapper;
import bookmark.di.BookmarkModule;
import app.bridge2.BridgeHandlerFactory;
import bridge.BridgeHandlerKey;
import bridge.BridgeHandlerRegistryFactory;
import bridgeaction.BridgeAction;
import app.webview.BridgeHandlerRegistry;
import calendarcache.CalendarCacheManager;
import calendardata.CalendarDataSource;
import calendardata.CalendarRepositoryImpl;
import calendardomain.CalendarInteractor;
import calendardomain.CalendarResponseTransformer;
import calendarlocal.CalendarLocalRepository;
import calendarlocal.CalendarLocalStore;
import calendarstore.CalendarPreferences;
import calendarsync.CalendarSyncHandler;
import charts.ChartsApiFactory;
import chart.di.ChartsModule;
import charts.ChartsRepositoryFactory;
import chartsdata.ChartsCache;
import chartsdata.ChartsRepository;
import chartsnetwork.ChartsApi;
import chartsnetwork.ChartsNetworkRepository;
import chimera.ChimeraConfigNetworkSource;
import chimera.ChimeraConfigParser;
import chimera.ChimeraConfigRepository;
import chimera.keyvalue.dao.ChimeraKeyValueDao;
import chimeradi.ChimeraKeyValueDaoFactory;
import com.google.common.collect.ImmutableMap;
import com.valdano.configmanager.ConfigManager;
import com.valdano.configmanager.write.ChimeraWriteProcessorImpl;
import com.valdano.veldevia.banners.dataresolver.ConfigDataResolver;
import com.valdano.veldevia.calendar.network.CalendarNetworkRepositoryImpl;
import com.valdano.veldevia.onboarding.contract.repository.UserOnBoardingRepository;
import com.valdano.veldevia.onboarding.contract.transformer.OnBoardingTransformer;
import com.valdano.veldevia.orders.data.OrdersRepository;
import com.valdano.veldevia.zennovio.contract.repository.ZennoVioNetworkRepository;
import com.valdano.veldevia.payments.fundsin.repository.impl.FundsRepository;
import com.valdano.veldevia.search.OdinRepository;
import com.valdano.veldevia.wealth.basket.network.TalteRioRequestProvider;
import com.valdano.watchlist.data.network.WatchListNetworkRepository;
import com.valdano.galvoza.db.dao.CrmBullhornSyncPointerDao;
import com.valdano.galvoza.db.dao.DrawerPlacementDao;
import com.valdano.galvoza.db.dao.DropPlacementDao;
import com.valdano.galvoza.db.dao.MessageListDao;
import com.valdano.galvoza.db.dao.MsgPlacementDao;
import com.valdano.galvoza.db.dao.ScheduleDao;
import com.valdano.galvoza.db.dao.TimeWindowDao;
import concurrency.TaskExecutor;
import configdb.ConfigDao;
import configdi.ConfigDaoFactory;
import connectivity.ConnectivityMonitor;
import connectivitydi.ConnectivityMonitorFactory;
import contactus.ContactUsPayload;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;
import database.AppDatabase;
import devicestore.DeviceInfoStore;
import download.DownloadPayload;
import faq.FaqPayload;
import fundsdomain.FundsUseCase;
import fundsstore.FundsStore;
import holdings.HoldingsRepository;
import holdings.PositionsRepository;
import kyc.KycPayload;
import kycapi.KycApi;
import kycdocuments.KycDocumentDownloader;
import kycdocuments.KycDocumentUploader;
import kycflow.KycFlowRepository;
import kycstatus.KycStatusRepository;
import logging.CrashLogger;
import loggingdi.CrashLoggerFactory;
import login.LoginPayload;
import loginstate.LoginStateStore;
import marketstatus.MarketStatusRepository;
import marketwatch.MarketWatchManager;
import notificationdb.NotificationDao;
import notificationmapping.NotificationMapper;
import notifications.NotificationRepository;
import notificationstore.NotificationStore;
import app.odin.OdinModule;
import app.odin.OdinRepositoryFactory;
import odin.OdinSearchDaoFactory;
import odindb.OdinSearchDao;
import odinnetwork.OdinApiService;
import onboardingconfig.OnBoardingConfigStore;
import lookup.resolver.BracketOpenOrderResponseTransformerImpl;
import lookup.resolver.CoverOpenOrderResponseTransformerImpl;
import lookup.resolver.OpenOrderResponseTransformerUtil;
import lookup.resolver.OpenOrderTransformerSelector;
import lookup.resolver.TriggerOpenOrderResponseTransformerImpl;
import lookup.resolver.UnknownOpenOrderResponseTransformerImpl;
import openurl.OpenExternalUrlPayload;
import orderalerts.OrderAlertsApi;
import orderalerts.OrderAlertsRepository;
import orderbookcache.OrderBookCache;
import orderconfig.OrderConfigRepository;
import orderdetails.OrderDetailsTransformer;
import orderdetails.OrderStatusTransformer;
import orderdetails.OrderSummaryTransformer;
import orderformatting.OrderAmountFormatter;
import orderplacement.OrderPlacementRepository;
import orderplacementapi.OrderPlacementApi;
import ordersapi.OrdersApi;
import zennovio.impl.ZennoVioRepositoryImpl;
import ordersbookconfig.ZennoVioConfigStore;
import ordersbookdi.GroupOrdersDaoFactory;
import ordersbookdi.ZennoVioDaoFactory;
import ordersbookprocessing.ZennoVioResponseProcessor;
import ordersdb.GroupOrdersDao;
import app.order2.ZennoVioDao;
import ordersync.OrderSyncApi;
import ordersync.OrderSyncManager;
import ordersync.OrderSyncMapper;
import ordersync.OrderSyncScheduler;
import ordersync.OrderSyncStore;
import portfolio.PortfolioRepository;
import portfoliodb.PortfolioDao;
import positions.OpenOrdersRepository;
import push.PushClient;
import pushdi.PushClientFactory;
import quotes.QuotesRepository;
import sendevent.SendEventPayload;
import serialization.GsonFactory;
import session.SessionInitializer;
import app.session2.SessionStore;
import theme.ColorParser;
import themecolors.ColorStyleResolver;
import themeicons.IconStyleResolver;
import userprofile.UserProfileProvider;
import userstore.UserPreferences;
import watchlistconfig.WatchListConfig;
import watchlistdb.WatchListDao;
import watchlistdi.WatchListDaoFactory;
import watchlistdi.WatchListNetworkRepositoryFactory;
import wealthanalytics.WealthAnalyticsTracker;
import wealthanalytics.WealthAnalyticsTrackerFactory;
import app.wealth.basket2.TalteRioRepository;
import wealthbasketapi.TalteRioApi;
import wealthbasketcache.TalteRioCache;
import wealthbasketnetwork.TalteRioNetworkRepository;
import wealthevents.WealthEventLogger;
import wealthformat.NumberFormatter;
import wealthformat.WealthValueFormatter;
import wealthportfolio.WealthPortfolioRepository;
import wealthportfolioapi.WealthPortfolioApi;
import wealthpreferences.WealthPreferenceStore;
import wealthpreferences.WealthPreferences;
import webview.AddFundsHandlerFactory;
import webview.AuthorizeSellOrdersHandlerFactory;
import webview.ContactUsHandlerFactory;
import webview.DownloadHandlerFactory;
import webview.FaqHandlerFactory;
import webview.KycHandlerFactory;
import webview.OpenExternalUrlHandlerFactory;
import webview.WebViewDaoFactory;
import providers.WebViewModule;
import webview.WebViewSessionManagerFactory;
import webviewconfig.WebViewConfigStore;
import webviewdb.WebViewDao;
import webviewsession.WebViewSessionManager;
import zencastdata.GalvozaDataSource;
import zencastdi.CrmBullhornSyncPointerDaoFactory;
import zencastdi.DrawerPlacementDaoFactory;
import zencastdi.DropPlacementDaoFactory;
import zencastdi.MessageListDaoFactory;
import zencastdi.MsgPlacementDaoFactory;
import zencastdi.ScheduleDaoFactory;
import zencastdi.TimeWindowDaoFactory;
import zencastdi.GalvozaConfigFactory;
import zencastdi.GalvozaDataSourceFactory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Dependency graph of the application: its builder, the singleton component and the activity builder.
 */
public abstract class AppComponent {

    /**
     * Builds one activity component. The activity is required, while the two parent components are
     * fixed when the builder is created.
     */
    private static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
        private Activity activity;
        private final AppComponentImpl appComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private ActivityComponentBuilderImpl(AppComponentImpl appComponentImplParam,
                ActivityRetainedComponentImpl activityRetainedComponentImplParam) {
            appComponentImpl = appComponentImplParam;
            activityRetainedComponentImpl = activityRetainedComponentImplParam;
        }

        @Override
        public ActivityComponentBuilderImpl activity(Activity activity) {
            // A null activity is rejected here with NullPointerException when it is passed, rather
            // than later at build time.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            // Fails with IllegalStateException if activity was never called on this builder.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // Each build call creates a new component for the activity held at that moment.
            // Calling activity again before another build replaces it.
            return new ActivityComponentImpl(appComponentImpl, activityRetainedComponentImpl, activity);
        }
    }

    /**
     * Only the application context module can be set from outside. Every other module gets its
     * default instance in build2.
     */
    public static final class AppComponentBuilder {
        private AccountsModule accountsModule;
        private ApplicationContextModule appContextModule;
        private BookmarkModule bookmarkModule;
        private ChartsModule chartsModule;
        private BridgeHandlerFactory bridgeHandlerFactory;
        private WebViewModule webViewModule;
        private OdinModule odinModule;

        private AppComponentBuilder() {}

        public AppComponentBuilder setAppModule(ApplicationContextModule appContextModule) {
            // Null is rejected with NullPointerException. Calling this again replaces the module
            // set earlier.
            this.appContextModule = Preconditions.checkNotNull(appContextModule);
            return this;
        }

        /**
         * Creates the singleton component; modules that were not supplied are created with their defaults,
         * the application context module is required.
         */
        public AppComponentBase build2() {
            // Only fields that are still null get a default. A second build2 call on the same
            // builder therefore reuses the module instances made by the first call, so two
            // components built from one builder share those modules.
            if (accountsModule == null) {
                accountsModule = new AccountsModule();
            }
            // The context module has no default. If setAppModule was never called, this throws
            // IllegalStateException, and by then accountsModule has already been defaulted on the
            // builder.
            Preconditions.checkBuilderRequirement(appContextModule, ApplicationContextModule.class);
            if (bookmarkModule == null) {
                bookmarkModule = new BookmarkModule();
            }
            if (chartsModule == null) {
                chartsModule = new ChartsModule();
            }
            if (bridgeHandlerFactory == null) {
                bridgeHandlerFactory = new BridgeHandlerFactory();
            }
            if (webViewModule == null) {
                webViewModule = new WebViewModule();
            }
            if (odinModule == null) {
                odinModule = new OdinModule();
            }
            return new AppComponentImpl(accountsModule, appContextModule, bookmarkModule, chartsModule,
                    bridgeHandlerFactory, webViewModule, odinModule);
        }
    }
    /**
     * Each call returns a new, empty builder.
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Singleton component. Shared objects come from the Provider fields. The private helper
     * methods build fresh objects on every call, except for what a provider's get() hands back.
     */
    private static final class AppComponentImpl extends AppComponentBase {
        /**
         * The Provider fields are raw, so get() returns Object and every use casts it. A provider
         * that yields another type fails with ClassCastException at the cast, not when the
         * component is constructed.
         */
        private Provider appDatabaseProvider;
        private Provider zennoVioNetworkRepositoryProvider;
        private Provider bindingProvider1;
        private Provider bindingProvider2;
        private Provider bindingProvider3;
        private Provider zennoVioResponseProcessorProvider;
        private Provider bindingProvider4;
        private Provider webViewConfigStoreProvider;
        private Provider onBoardingConfigStoreProvider;
        private Provider bindingProvider5;
        private Provider bindingProvider6;
        private Provider bindingProvider7;
        private Provider bindingProvider8;
        private Provider bindingProvider9;
        private Provider bindingProvider10;
        private Provider bindingProvider11;
        private Provider bindingProvider12;
        private Provider bindingProvider13;
        private Provider bindingProvider14;
        private Provider bindingProvider15;
        private Provider talteRioApiProvider;
        private Provider bindingProvider16;
        private Provider bindingProvider17;
        private Provider bindingProvider18;
        private Provider portfolioDaoProvider;
        private Provider bindingProvider19;
        private Provider bindingProvider20;
        private Provider openOrderResponseTransformerUtilProvider;
        private Provider wealthPreferenceStoreProvider;
        private Provider bindingProvider21;
        private Provider chartsNetworkRepositoryProvider;
        private Provider bindingProvider22;
        private Provider wealthPortfolioApiProvider;
        private Provider bindingProvider23;
        private Provider bindingProvider24;
        private Provider bindingProvider25;
        private Provider bindingProvider26;
        private Provider bindingProvider27;
        private Provider bindingProvider28;
        private Provider bindingProvider29;
        private Provider bindingProvider30;
        private Provider bindingProvider31;
        private Provider bindingProvider32;
        private Provider bindingProvider33;
        private Provider talteRioCacheProvider;
        private Provider bindingProvider34;
        private Provider bindingProvider35;
        private Provider orderAlertsApiProvider;
        private Provider bindingProvider36;
        private Provider bindingProvider37;
        private Provider chartsCacheProvider;
        private Provider bindingProvider38;
        private Provider bindingProvider39;
        private Provider bindingProvider40;
        private Provider bindingProvider41;
        private Provider bindingProvider42;
        private Provider analyticsManagerProvider;
        private Provider bindingProvider43;
        private Provider bindingProvider44;
        private Provider bindingProvider45;
        private Provider bindingProvider46;
        private Provider bindingProvider47;
        private Provider bindingProvider48;
        private Provider bindingProvider49;
        private Provider bindingProvider50;
        private Provider bindingProvider51;
        private Provider bindingProvider52;
        private Provider bindingProvider53;
        private Provider bindingProvider54;
        private Provider orderSyncStoreProvider;
        private Provider bindingProvider55;
        private Provider bindingProvider56;
        private Provider bindingProvider57;
        private Provider bindingProvider58;
        private Provider bindingProvider59;
        private Provider bindingProvider60;
        private Provider bindingProvider61;
        private Provider orderSyncApiProvider;
        private Provider ordersApiProvider;
        private Provider bindingProvider62;
        private Provider bindingProvider63;
        private Provider bindingProvider64;
        private Provider talteRioRequestProviderProvider;
        private Provider bindingProvider65;
        private Provider bindingProvider66;
        private Provider orderBookCacheProvider;
        private Provider bindingProvider67;
        private Provider bindingProvider68;
        private Provider bindingProvider69;
        private Provider quotesRepositoryProvider;
        private Provider bindingProvider70;
        private Provider bindingProvider71;
        private Provider bindingProvider72;
        private Provider fundsStoreProvider;
        private Provider bindingProvider73;
        private Provider bindingProvider74;
        private Provider bindingProvider75;
        private Provider bindingProvider76;
        private Provider bindingProvider77;
        private Provider bindingProvider78;
        private Provider bindingProvider79;
        private Provider bindingProvider80;
        private Provider bindingProvider81;
        private Provider bindingProvider82;
        private Provider kycApiProvider;
        private Provider watchListConfigProvider;
        private Provider bindingProvider83;
        private Provider bindingProvider84;
        private Provider bindingProvider85;
        private Provider bindingProvider86;
        private Provider bindingProvider87;
        private Provider bindingProvider88;
        private Provider bindingProvider89;
        private Provider bindingProvider90;
        private Provider bindingProvider91;
        private Provider bindingProvider92;
        private Provider bindingProvider93;
        private Provider bindingProvider94;
        private Provider bindingProvider95;
        private Provider bindingProvider96;
        private Provider bindingProvider97;
        private Provider bindingProvider98;
        private Provider bindingProvider99;
        private Provider bindingProvider100;
        private Provider bindingProvider101;
        private Provider bindingProvider102;
        private Provider bindingProvider103;
        private Provider bindingProvider104;
        private Provider bindingProvider105;
        private Provider bindingProvider106;
        private Provider bindingProvider107;
        private Provider bindingProvider108;
        private Provider bindingProvider109;
        private Provider bindingProvider110;
        private Provider bindingProvider111;
        private Provider bindingProvider112;
        private Provider bindingProvider113;
        private Provider bindingProvider114;
        private Provider bindingProvider115;
        private Provider bindingProvider116;
        private Provider bindingProvider117;
        private Provider bindingProvider118;
        private Provider bindingProvider119;
        private Provider bindingProvider120;
        private Provider bindingProvider121;
        private Provider bindingProvider122;
        private Provider deviceInfoStoreProvider;
        private Provider bindingProvider123;
        private Provider bannerConfigRepositoryProvider;
        private Provider bindingProvider124;
        private Provider bindingProvider125;
        private Provider bindingProvider126;
        private Provider configManagerProvider;
        private Provider bindingProvider127;
        private Provider bindingProvider128;
        private Provider bindingProvider129;
        private Provider bindingProvider130;
        private Provider bindingProvider131;
        private Provider bindingProvider132;
        private Provider bindingProvider133;
        private Provider bindingProvider134;
        private Provider bindingProvider135;
        private Provider calendarPreferencesProvider;
        private Provider notificationDaoProvider;
        private Provider bindingProvider136;
        private Provider odinApiServiceProvider;
        private Provider bindingProvider137;
        private Provider calendarDataSourceProvider;
        private Provider bindingProvider138;
        private Provider bindingProvider139;
        private Provider bindingProvider140;
        private Provider bindingProvider141;
        private Provider bindingProvider142;
        private Provider bindingProvider143;
        private Provider bindingProvider144;
        private Provider bindingProvider145;
        private Provider bindingProvider146;
        private Provider marketWatchManagerProvider;
        private Provider bindingProvider147;
        private Provider bindingProvider148;
        private Provider bindingProvider149;
        private Provider bindingProvider150;
        private Provider bindingProvider151;
        private Provider bindingProvider152;
        private Provider bindingProvider153;
        private Provider bindingProvider154;
        private Provider bindingProvider155;
        private Provider bindingProvider156;
        private Provider bindingProvider157;
        private Provider bindingProvider158;
        private Provider bindingProvider159;
        private Provider bindingProvider160;
        private Provider bindingProvider161;
        private Provider bindingProvider162;
        private Provider bindingProvider163;
        private Provider bindingProvider164;
        private Provider loginStateStoreProvider;
        private Provider bindingProvider165;
        private Provider bindingProvider166;
        private Provider taskExecutorProvider;
        private Provider bindingProvider167;
        private Provider orderPlacementApiProvider;
        private Provider bindingProvider168;
        private Provider accountStateStoreProvider;
        private Provider sessionStoreProvider;
        private Provider bindingProvider169;
        private Provider bindingProvider170;
        private Provider userPreferencesProvider;
        private Provider bindingProvider171;
        private Provider bindingProvider172;
        private Provider bindingProvider173;
        private Provider bindingProvider174;
        private Provider bindingProvider175;
        private Provider orderConfigRepositoryProvider;
        private Provider bindingProvider176;
        private Provider bindingProvider177;
        private Provider bindingProvider178;
        private Provider bindingProvider179;
        private Provider bindingProvider180;
        /**
         * Field initializers run before the constructor body, so this self reference is already
         * set when the initialize steps are called.
         */
        private final AppComponentImpl appComponentImpl = this;
        private final ApplicationContextModule applicationContextModule;
        private final BookmarkModule bookmarkModule;
        private final WebViewModule webViewModule;
        private final ChartsModule chartsModule;
        private final AccountsModule accountsModule;
        private final BridgeHandlerFactory bridgeHandlerFactory;
        private final OdinModule odinModule;

        private AppComponentImpl(AccountsModule accountsModuleParam,
                ApplicationContextModule applicationContextModuleParam, BookmarkModule bookmarkModuleParam,
                ChartsModule chartsModuleParam, BridgeHandlerFactory bridgeHandlerFactoryParam,
                WebViewModule webViewModuleParam, OdinModule odinModuleParam) {
            // The module fields are assigned before the initialize steps run. Helpers such as the
            // context-based ones read these fields directly and would otherwise see null.
            applicationContextModule = applicationContextModuleParam;
            bookmarkModule = bookmarkModuleParam;
            webViewModule = webViewModuleParam;
            chartsModule = chartsModuleParam;
            accountsModule = accountsModuleParam;
            bridgeHandlerFactory = bridgeHandlerFactoryParam;
            odinModule = odinModuleParam;
            // The three initialize steps run in this order, after every module field is set. Until
            // they finish, the Provider fields are null, so no helper that calls get() on one of
            // them may run earlier in the constructor.
            initialize(accountsModuleParam, applicationContextModuleParam, bookmarkModuleParam, chartsModuleParam,
                    bridgeHandlerFactoryParam, webViewModuleParam, odinModuleParam);
            initialize2(accountsModuleParam, applicationContextModuleParam, bookmarkModuleParam, chartsModuleParam,
                    bridgeHandlerFactoryParam, webViewModuleParam, odinModuleParam);
            initialize3(accountsModuleParam, applicationContextModuleParam, bookmarkModuleParam, chartsModuleParam,
                    bridgeHandlerFactoryParam, webViewModuleParam, odinModuleParam);
        }

        private CrmBullhornSyncPointerDao crmBullhornSyncPointerDao() {
            // Every DAO helper takes the same AppDatabase from appDatabaseProvider and asks its
            // factory again on each call.
            return CrmBullhornSyncPointerDaoFactory.provide((AppDatabase) appDatabaseProvider.get());
        }

        private AccountDetailsMenuItem accountDetailsMenuItem() {
            // The context comes from the application context module, never from an activity, so
            // these items do not hold an activity.
            return new AccountDetailsMenuItem((AccountStateStore) accountStateStoreProvider.get(),
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        private WealthAnalyticsTracker wealthAnalyticsTracker() {
            return injectWealthAnalyticsTracker(WealthAnalyticsTrackerFactory.newInstance());
        }

        private ChimeraKeyValueDao chimeraKeyValueDao() {
            return ChimeraKeyValueDaoFactory.provide((AppDatabase) appDatabaseProvider.get());
        }

        private AccountStatusMenuItem accountStatusMenuItem() {
            return new AccountStatusMenuItem((AccountStateStore) accountStateStoreProvider.get());
        }

        private WealthPreferences wealthPreferences() {
            return new WealthPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        private CalendarResponseTransformer calendarResponseTransformer() {
            return new CalendarResponseTransformer(GsonFactory.provideGson());
        }

        private OnBoardingTransformer onBoardingTransformer() {
            return new OnBoardingTransformer(GsonFactory.provideGson(),
                    (OnBoardingConfigStore) onBoardingConfigStoreProvider.get(), onBoardingStepsResolver());
        }

        /**
         * Each repository gets its own WealthAnalyticsTracker from wealthAnalyticsTracker(). The
         * API and the cache come from the shared providers.
         */
        private TalteRioRepository talteRioRepository() {
            return new TalteRioRepository((TalteRioApi) talteRioApiProvider.get(),
                    (TalteRioCache) talteRioCacheProvider.get(), wealthAnalyticsTracker());
        }

        /**
         * Builds a separate transformer with the same arguments as calendarResponseTransformer().
         * The two methods never return the same instance.
         */
        private CalendarResponseTransformer secondaryCalendarResponseTransformer() {
            return new CalendarResponseTransformer(GsonFactory.provideGson());
        }

        private ChartsRepository chartsRepository() {
            return ChartsRepositoryFactory.provide(chartsModule,
                    (ChartsNetworkRepository) chartsNetworkRepositoryProvider.get(),
                    (TaskExecutor) taskExecutorProvider.get(), (ChartsCache) chartsCacheProvider.get());
        }

        private WealthPortfolioRepository wealthPortfolioRepository() {
            return new WealthPortfolioRepository((PortfolioDao) portfolioDaoProvider.get(),
                    (WealthPortfolioApi) wealthPortfolioApiProvider.get(),
                    (WealthPreferenceStore) wealthPreferenceStoreProvider.get());
        }

        private CalendarNetworkRepositoryImpl calendarNetworkRepository() {
            return new CalendarNetworkRepositoryImpl(
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        private WatchListDao watchListDao() {
            return WatchListDaoFactory.provide((AppDatabase) appDatabaseProvider.get(), dataConverter());
        }

        private TriggerOpenOrderResponseTransformerImpl triggerOpenOrderResponseTransformer() {
            return new TriggerOpenOrderResponseTransformerImpl(
                    (OpenOrderResponseTransformerUtil) openOrderResponseTransformerUtilProvider.get(),
                    zennoVioConfigStore());
        }

        private CalendarSyncHandler calendarSyncHandler() {
            // Each sync handler builds its own local repository, so caches are not shared between
            // handlers.
            return new CalendarSyncHandler(GsonFactory.provideGson(),
                    (CalendarDataSource) calendarDataSourceProvider.get(), calendarLocalRepository());
        }

        private OdinSearchDao odinSearchDao() {
            return OdinSearchDaoFactory.provide(odinModule, (AppDatabase) appDatabaseProvider.get());
        }

        private WealthValueFormatter wealthValueFormatter() {
            // Every formatter gets a new NumberFormatter of its own.
            return new WealthValueFormatter(new NumberFormatter());
        }

        private CalendarLocalRepository calendarLocalRepository() {
            // Each call builds a new cache manager and a new local store, and both use the shared
            // TaskExecutor.
            return new CalendarLocalRepository(calendarCacheManager(), calendarLocalStore());
        }

        /** Bridge handlers keyed by their action and payload type. */
        private Map bridgeHandlerMap() {
            // The nine entries match the expected size, which is only a capacity hint.
            // ImmutableMap throws on a null handler in put and on a duplicate key in build. Two
            // handlers with the same action and payload type therefore fail the whole map. Every
            // call builds a new map with new handler instances.
            return ImmutableMap.builderWithExpectedSize(9)
                    .put(BridgeHandlerKey.create(BridgeAction.LOGIN, LoginPayload.class), loginBridgeHandler())
                    .put(BridgeHandlerKey.create(BridgeAction.SEND_EVENT, SendEventPayload.class),
                            sendEventBridgeHandler())
                    .put(BridgeHandlerKey.create(BridgeAction.CONTACT_US, ContactUsPayload.class),
                            ContactUsHandlerFactory.provide(webViewModule))
                    .put(BridgeHandlerKey.create(BridgeAction.FAQ, FaqPayload.class),
                            FaqHandlerFactory.provide(webViewModule))
                    .put(BridgeHandlerKey.create(BridgeAction.KYC, KycPayload.class),
                            KycHandlerFactory.provide(webViewModule))
                    .put(BridgeHandlerKey.create(BridgeAction.ADD_FUNDS, AddFundsPayload.class),
                            AddFundsHandlerFactory.provide(webViewModule))
                    .put(BridgeHandlerKey.create(BridgeAction.DOWNLOAD, DownloadPayload.class),
                            DownloadHandlerFactory.provide(webViewModule))
                    .put(BridgeHandlerKey.create(BridgeAction.AUTHORIZE_SELL_ORDERS, AuthorizeSellOrdersPayload.class),
                            AuthorizeSellOrdersHandlerFactory.provide(webViewModule))
                    .put(BridgeHandlerKey.create(BridgeAction.OPEN_EXTERNAL_URL, OpenExternalUrlPayload.class),
                            OpenExternalUrlHandlerFactory.provide(webViewModule)).build();
        }

        private UserOnBoardingRepository userOnBoardingRepository() {
            return new UserOnBoardingRepository(
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
                    onBoardingTransformer());
        }

        /**
         * This interactor ends up with two separate CalendarCacheManager instances. One is passed
         * here directly, and the other is built inside calendarRepository through the sync handler
         * and the local repository. The two share only the TaskExecutor and CalendarPreferences
         * taken from providers.
         */
        private CalendarInteractor calendarInteractor() {
            return new CalendarInteractor(calendarCacheManager(), calendarRepository());
        }

        private MessageListDao messageListDao() {
            return MessageListDaoFactory.provide((AppDatabase) appDatabaseProvider.get());
        }

        private WatchListNetworkRepository watchListNetworkRepository() {
            return WatchListNetworkRepositoryFactory.provide(networkGateway(),
                    (WatchListConfig) watchListConfigProvider.get());
        }

        private CalendarRepositoryImpl calendarRepository() {
            return new CalendarRepositoryImpl(calendarNetworkRepository(), calendarSyncHandler());
        }

        private MarketStatusRepository marketStatusRepository() {
            return new MarketStatusRepository(
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        private TalteRioNetworkRepository talteRioNetworkRepository() {
            return new TalteRioNetworkRepository(
                    (TalteRioRequestProvider) talteRioRequestProviderProvider.get());
        }

        private CalendarCacheManager calendarCacheManager() {
            return new CalendarCacheManager((TaskExecutor) taskExecutorProvider.get(),
                    (CalendarPreferences) calendarPreferencesProvider.get());
        }

        private EventRecorder eventRecorder() {
            return new EventRecorder(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
                    (AnalyticsManager) analyticsManagerProvider.get());
        }

        private WealthEventLogger wealthEventLogger() {
            return new WealthEventLogger((AnalyticsManager) analyticsManagerProvider.get());
        }

        private ChartsApi chartsApi() {
            return ChartsApiFactory.provide(chartsModule,
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        private ConnectivityMonitor connectivityMonitor() {
            return ConnectivityMonitorFactory.provide(
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        /**
         * The registry receives a freshly built handler map on every call, so handlers are not
         * shared between registries.
         */
        private BridgeHandlerRegistry bridgeHandlerRegistry() {
            return BridgeHandlerRegistryFactory.provide(bridgeHandlerFactory, bridgeHandlerMap());
        }

        private ConfigDao configDao() {
            return ConfigDaoFactory.provide((AppDatabase) appDatabaseProvider.get());
        }

        private MsgPlacementDao msgPlacementDao() {
            return MsgPlacementDaoFactory.provide((AppDatabase) appDatabaseProvider.get());
        }

        private WebViewSessionManager webViewSessionManager() {
            return WebViewSessionManagerFactory.provide(webViewModule,
                    (WebViewConfigStore) webViewConfigStoreProvider.get());
        }

        private ChimeraConfigRepository chimeraConfigRepository() {
            // The parser is new on every call, as are the network source and the write processor.
            // Only the ConfigManager inside the processor comes from a provider.
            return new ChimeraConfigRepository(new ChimeraConfigParser(), chimeraConfigNetworkSource(),
                    chimeraWriteProcessor());
        }

        private KycStatusRepository kycStatusRepository() {
            return new KycStatusRepository(
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        private ChimeraWriteProcessorImpl chimeraWriteProcessor() {
            return new ChimeraWriteProcessorImpl((ConfigManager) configManagerProvider.get());
        }

        private ScheduleDao scheduleDao() {
            return ScheduleDaoFactory.provide((AppDatabase) appDatabaseProvider.get());
        }

        private ChimeraConfigNetworkSource chimeraConfigNetworkSource() {
            return new ChimeraConfigNetworkSource(
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        private TimeWindowDao timeWindowDao() {
            return TimeWindowDaoFactory.provide((AppDatabase) appDatabaseProvider.get());
        }

        private IconStyleResolver iconStyleResolver() {
            // Each resolver gets its own ColorParser, and so does the one in colorStyleResolver().
            return new IconStyleResolver(new ColorParser());
        }

        private KycFlowRepository kycFlowRepository() {
            return new KycFlowRepository((KycApi) kycApiProvider.get());
        }

        /**
         * A new store, mapper and push client are made on every call. Only the NotificationDao and
         * AccountStateStore inside the store come from providers.
         */
        private NotificationRepository notificationRepository() {
            return new NotificationRepository(notificationStore(), new NotificationMapper(), pushClient());
        }

        private OdinRepository odinRepository() {
            return OdinRepositoryFactory.provide(odinModule, (OdinApiService) odinApiServiceProvider.get(),
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
                    odinSearchDao());
        }

        private NotificationStore notificationStore() {
            return new NotificationStore(
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
                    (NotificationDao) notificationDaoProvider.get(), (AccountStateStore) accountStateStoreProvider.get());
        }

        private OrderDetailsTransformer orderDetailsTransformer() {
            // Amount formatters are created per transformer here and in the summary and status
            // transformers, so none share one.
            return new OrderDetailsTransformer(new OrderAmountFormatter(), GsonFactory.provideGson(),
                    (OrderConfigRepository) orderConfigRepositoryProvider.get());
        }

        private ConfigDataResolver configDataResolver() {
            return new ConfigDataResolver(GsonFactory.provideGson(),
                    (BannerConfigRepository) bannerConfigRepositoryProvider.get(), new BannerConfigMapper());
        }

        /**
         * One transformer per order kind plus a fallback for unknown kinds. All five are built
         * anew on each call; only the shared util inside the trigger transformer comes from a
         * provider.
         */
        private OpenOrderTransformerSelector openOrderTransformerSelector() {
            return new OpenOrderTransformerSelector(new BracketOpenOrderResponseTransformerImpl(),
                    new CoverOpenOrderResponseTransformerImpl(), regularOpenOrderResponseTransformer(),
                    triggerOpenOrderResponseTransformer(), new UnknownOpenOrderResponseTransformerImpl());
        }

        private ColorStyleResolver colorStyleResolver() {
            return new ColorStyleResolver(new ColorParser());
        }

        private ZennoVioDao zennoVioDao() {
            return ZennoVioDaoFactory.provide((AppDatabase) appDatabaseProvider.get());
        }

        private KycDocumentUploader kycDocumentUploader() {
            return new KycDocumentUploader(
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
                    GsonFactory.provideGson());
        }

        /**
         * Store and API come from providers, while the mapper is new on every call.
         */
        private OrderSyncManager orderSyncManager() {
            return new OrderSyncManager((OrderSyncStore) orderSyncStoreProvider.get(),
                    (OrderSyncApi) orderSyncApiProvider.get(), new OrderSyncMapper());
        }

        /**
         * The Galvoza config is requested from its factory on every call and uses neither a module
         * nor the context.
         */
        private GalvozaDataSource galvozaDataSource() {
            return GalvozaDataSourceFactory.provide(GalvozaConfigFactory.provide());
        }

        /**
         * Each scheduler builds its own OrderSyncManager. Two schedulers share the store and the
         * API from providers, but not the manager.
         */
        private OrderSyncScheduler orderSyncScheduler() {
            return new OrderSyncScheduler(orderSyncManager());
        }

        private KycDocumentDownloader kycDocumentDownloader() {
            return new KycDocumentDownloader(
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
                    GsonFactory.provideGson());
        }

        private GroupOrdersDao groupOrdersDao() {
            return GroupOrdersDaoFactory.provide((AppDatabase) appDatabaseProvider.get());
        }

        private DrawerPlacementDao drawerPlacementDao() {
            return DrawerPlacementDaoFactory.provide((AppDatabase) appDatabaseProvider.get());
        }

        private OrderAlertsRepository orderAlertsRepository() {
            return new OrderAlertsRepository((OrderAlertsApi) orderAlertsApiProvider.get());
        }

        private DropPlacementDao dropPlacementDao() {
            return DropPlacementDaoFactory.provide((AppDatabase) appDatabaseProvider.get());
        }

        /**
         * The database itself is passed alongside DAOs obtained from it. The network repository,
         * response processor and executor come from shared providers, while the DAOs are requested
         * anew on each call.
         */
        private ZennoVioRepositoryImpl zennoVioRepository() {
            return new ZennoVioRepositoryImpl((ZennoVioNetworkRepository) zennoVioNetworkRepositoryProvider.get(),
                    zennoVioDao(), groupOrdersDao(), ordersDao(), (AppDatabase) appDatabaseProvider.get(),
                    (ZennoVioResponseProcessor) zennoVioResponseProcessorProvider.get(),
                    (TaskExecutor) taskExecutorProvider.get());
        }

        private OrderSummaryTransformer orderSummaryTransformer() {
            return new OrderSummaryTransformer(new OrderAmountFormatter());
        }

        private ZennoVioConfigStore zennoVioConfigStore() {
            return new ZennoVioConfigStore(
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        private UserProfileProvider userProfileProvider() {
            return new UserProfileProvider((UserPreferences) userPreferencesProvider.get());
        }

        private OrderPlacementRepository orderPlacementRepository() {
            return new OrderPlacementRepository((OrderPlacementApi) orderPlacementApiProvider.get(),
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        /**
         * All four dependencies come from providers. Whether sessions share them therefore depends
         * only on those providers.
         */
        private SessionInitializer sessionInitializer() {
            return new SessionInitializer((DeviceInfoStore) deviceInfoStoreProvider.get(),
                    (UserPreferences) userPreferencesProvider.get(), (SessionStore) sessionStoreProvider.get(),
                    (LoginStateStore) loginStateStoreProvider.get());
        }

        private OrdersRepository ordersRepository() {
            return new OrdersRepository((OrdersApi) ordersApiProvider.get());
        }

        private CalendarLocalStore calendarLocalStore() {
            return new CalendarLocalStore(
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
                    (TaskExecutor) taskExecutorProvider.get());
        }

        private OrderStatusTransformer orderStatusTransformer() {
            return new OrderStatusTransformer(new OrderAmountFormatter());
        }

        private FundsUseCase fundsUseCase() {
            return new FundsUseCase(fundsRepository());
        }

        private HoldingsRepository holdingsRepository() {
            return new HoldingsRepository(
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        private AccountBannerProvider accountBannerProvider() {
            return new AccountBannerProvider((UserPreferences) userPreferencesProvider.get());
        }

        private FundsRepository fundsRepository() {
            return new FundsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        private PositionsRepository positionsRepository() {
            return new PositionsRepository(
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        private AccountStatusBannerProvider accountStatusBannerProvider() {
            return new AccountStatusBannerProvider((AccountStateStore) accountStateStoreProvider.get());
        }

        private WebViewDao webViewDao() {
            return WebViewDaoFactory.provide(webViewModule, (AppDatabase) appDatabaseProvider.get());
        }

        private OpenOrdersRepository openOrdersRepository() {
            return new OpenOrdersRepository(openOrderTransformerSelector());
        }

        /**
         * Eight items passed in a fixed argument order. The profile, support, settings, legal and
         * about items take no dependencies, while the two account items read the shared account
         * state store.
         */
        private AccountMenuItemsProvider accountMenuItemsProvider() {
            return new AccountMenuItemsProvider(new ProfileMenuItem(), accountDetailsMenuItem(), accountStatusMenuItem(),
                    new SupportMenuItem(), new SettingsMenuItem(), reportsMenuItem(), new LegalMenuItem(),
                    new AboutMenuItem());
        }

        private PushClient pushClient() {
            return PushClientFactory.provide(
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        /**
         * Quotes, order book cache, funds store and market watch come from providers, so every
         * repository built here sees the same ones.
         */
        private PortfolioRepository portfolioRepository() {
            return new PortfolioRepository((QuotesRepository) quotesRepositoryProvider.get(),
                    (OrderBookCache) orderBookCacheProvider.get(), holdingsSyncManager(),
                    (FundsStore) fundsStoreProvider.get(), (MarketWatchManager) marketWatchManagerProvider.get());
        }

        private CrashLogger crashLogger() {
            return CrashLoggerFactory.provide(
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }
    }
}
