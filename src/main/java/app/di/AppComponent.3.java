/*
 * Builds the application-wide dependency graph for Hilt and hands it to Android entry points.
 * AppComponentImpl keeps the installed modules, wraps bindings 200 to 218 in Dagger DoubleCheck
 * providers, and answers each accessor in one of two ways: it reads a Provider field, or it builds
 * a new object through its private create helpers. The inject methods set dependencies on
 * instances that were created elsewhere, such as the application, a broadcast receiver and a
 * background worker. The two builder classes pass the same AppComponentImpl down, so
 * activity-retained and activity components can reach app-level bindings. The constructor must
 * finish before any accessor runs, because it is what sets up the switching providers.
 */
package app.di;

import android.app.Activity;

import com.google.gson.Gson;
import com.valdano.bookmark.network.StockBookmarkRequestProvider;
import com.valdano.configmanager.ConfigRepository;
import com.valdano.configmanager.ConfigTaskRunner;
import com.valdano.configmanager.ResponseTransformer;
import com.valdano.veldevia.VeldeViaApplication;
import com.valdano.veldevia.ipo.repository.IpoNetworkRepository;
import com.valdano.veldevia.notifications.broadcast.NotificationActionBroadcastReceiver;
import com.valdano.veldevia.payments.config.PaymentConfig;
import com.valdano.veldevia.transactioncore.sync.AscTransactionSyncManager;
import com.valdano.veldevia.transactioncore.sync.DescTransactionSync;
import com.valdano.galvoza.db.dao.KillSwitchDao;
import com.valdano.galvoza.db.dao.MsgDao;
import com.valdano.galvoza.db.dao.SessionCleanupDao;

import di.modules.AccountsModule;
import app.notification3.IntentActionListener;
import alerts.PriceAlertManager;
import analytics.AnalyticsManager;
import analyticsbridge.AnalyticsBridge;
import analyticsbridge.AnalyticsEventFilter;
import analyticsbridge.AnalyticsEventMapper;
import appopen.AppOpenTracker;
import biometric.auth.BiometricCryptoManager;
import bookmark.BookmarkLocalSourceFactory;
import bookmark.di.BookmarkModule;
import bookmark.BookmarkRemoteSourceFactory;
import bookmark.BookmarkRepositoryFactory;
import bookmarkdata.BookmarkLocalSource;
import bookmarkdata.BookmarkRemoteSource;
import bookmarkdata.BookmarkRepository;
import app.bridge2.BridgeHandlerFactory;
import chart.di.ChartsModule;
import configreader.ConfigReader;
import app.hurdle.util.CryptoKeyStore;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import app.db.provider.DatabaseHolder;
import devices.DeviceRegistry;
import dispatch.DispatcherProvider;
import events.EventLogger;
import experiments.ExperimentManager;
import feed.FeedRepository;
import feed.FeedSource;
import feeddi.FeedRepositoryFactory;
import fees.FeeCalculator;
import flags.FeatureFlagReader;
import flags.FeatureFlagStore;
import flags.FeatureFlagUpdater;
import formatting.ResourceFormatter;
import funds.FundsRepository;
import hardware.DeviceInfoProvider;
import history.OrderHistoryRepository;
import holdings.HoldingsRepository;
import http.HttpClientProvider;
import insights.InsightsRepository;
import instruments.InstrumentRepository;
import ipo.IpoLocalRepository;
import ipo.IpoRepository;
import javax.inject.Provider;
import journeys.JourneyManager;
import json.GsonProvider;
import kyc.KycStatusManager;
import launch.LaunchTracker;
import layout.LayoutConfigStore;
import ledger.LedgerRepository;
import logging.LogUploader;
import login.LoginManager;
import market.MarketStatusProvider;
import network.NetworkClient;
import network.NetworkConfigProvider;
import networkdi.NetworkClientFactory;
import app.odin.OdinModule;
import orders.OrderManager;
import parsing.JsonPayloadParser;
import paymentgateway.PaymentGateway;
import payments.PaymentHelper;
import payments.PaymentStatusPoller;
import positions.PositionsHelper;
import storage.prefs.NetworkConfigPrefs;
import profile.ProfileRepository;
import quotes.QuoteCache;
import quotes.QuoteRepository;
import quotes.QuoteStream;
import app.notifications.receiver.NotificationActionReceiverModule;
import remoteconfig.RemoteConfigStore;
import requests.DefaultRequestHeaders;
import requests.RequestExecutor;
import resources.ResourceProvider;
import scheduling.WorkScheduler;
import app.session2.SessionStore;
import sessionutil.SessionHelper;
import startup.StartupInitializer;
import support.SupportManager;
import syncinjection.SyncMembersInjector;
import transform.ResponseMapper;
import app.transactions.UnitsSyncRepository;
import units.UnitsSyncScheduler;
import users.UserRepository;
import verification.VerificationManager;
import watchlist.WatchlistDao;
import watchlistdi.WatchlistDaoProvider;
import webview.WebViewHandlerFactory;
import providers.WebViewModule;
import webviewapi.WebViewHandler;
import webviewapi.WebViewSettings;
import workerinjection.BackgroundSyncWorkerInjector;
import workers.BackgroundSyncWorker;
import galvoza.KillSwitchDaoProvider;
import app.galvoza.di.ProfileDaoProvider;
import app.galvoza.di.TopicDaoProvider;
import zencastcore.GalvozaConfigProvider;
import zencastcore.GalvozaDaoRegistry;
import zencastcore.GalvozaEventLogger;
import zencastcore.GalvozaManager;
import zencastcore.GalvozaMessageParser;

/**
 * Holds the private builder and implementation classes. It declares no members of its own, so the
 * whole graph lives in the nested types.
 */
public abstract class AppComponent {

    /**
     * Collects the one required input, the Activity, before an activity-level component can be
     * built on top of the app and activity-retained components it was given.
     */
    private final static class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {

        private final AppComponentImpl appComponent;
        private final ActivityRetainedComponentImpl activityRetainedCImpl;
        /**
         * Stays null until activity() is called. build() checks it, so the setter has to be called
         * first.
         */
        private Activity activity;

        private ActivityComponentBuilder(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedCImpl) {
            this.appComponent = appComponent;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            // Dagger's checkNotNull throws NullPointerException on a null activity, so a missing
            // activity fails here rather than later inside the component.
            this.activity = (Activity) Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponentBase build() {
            // Throws IllegalStateException if activity() was never called. The builder cannot
            // produce a component without its Activity.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // Creates a new ActivityComponentImpl on every call. It shares the app and
            // activity-retained components passed into this builder.
            return new ActivityComponentImpl(appComponent, activityRetainedCImpl, activity);
        }
    }

    /**
     * Builder for the activity-retained level. It needs no inputs besides the parent app
     * component, so build() has no requirement to check.
     */
    private final static class ActivityRetainedComponentBuilder implements app.di.ActivityRetainedComponentBuilder {

        private final AppComponentImpl component;

        private ActivityRetainedComponentBuilder(AppComponentImpl appComponent) {
            this.component = appComponent;
        }

        @Override
        public ActivityRetainedComponentBase build() {
            // Each call returns a separate ActivityRetainedComponentImpl, and all of them share
            // this app component.
            return new ActivityRetainedComponentImpl(component);
        }
    }

    /**
     * The concrete app-level component. Most bindings are reached through Provider fields. Objects
     * without a field are assembled on demand by the create methods, which pull their own
     * dependencies from those fields.
     */
    private final static class AppComponentImpl extends AppComponentBase {

        /**
         * The fields use the raw Provider type, so get() returns Object. That is why every read
         * below casts to the expected type.
         */
        private Provider appDatabase;
        private Provider webViewSettings;
        private Provider quoteStream;
        private Provider kycStatusManager;
        private Provider marketStatusProvider;
        private Provider orderManager;
        private Provider cryptoKeyStore;
        private Provider feeCalculator;
        private Provider layoutConfigStore;
        private Provider userRepository;
        private Provider deviceInfoProvider;
        private Provider workScheduler;
        private Provider unitsSyncRepository;
        private Provider bindingProvider1;
        private Provider feedSource;
        private Provider bindingProvider2;
        private Provider insightsRepository;
        private Provider bindingProvider3;
        private Provider bindingProvider4;
        private Provider bindingProvider5;
        private Provider orderHistoryRepository;
        private Provider dispatcherProvider;
        private Provider analyticsManager;
        private Provider bindingProvider6;
        private Provider bindingProvider7;
        private Provider stockBookmarkRequestProvider;
        /**
         * The providerForId fields are assigned in initializeProviders200To218. Each one wraps the
         * AppProviderSwitch for the id in its name.
         */
        private Provider providerForId200;
        private Provider providerForId201;
        private Provider providerForId205;
        private Provider providerForId204;
        private Provider launchTracker;
        private Provider providerForId206;
        private Provider supportManager;
        private Provider providerForId207;
        private Provider logUploader;
        private Provider ipoLocalRepository;
        private Provider providerForId203;
        private Provider quoteCache;
        private Provider ipoNetworkRepository;
        private Provider providerForId202;
        private Provider instrumentRepository;
        private Provider providerForId208;
        private Provider bindingProvider8;
        private Provider fundsRepository;
        private Provider providerForId209;
        private Provider sessionStore;
        private Provider configRepository;
        private Provider journeyManager;
        private Provider providerForId210;
        private Provider eventLogger;
        private Provider quoteRepository;
        private Provider providerForId211;
        private Provider featureFlagReader;
        private Provider experimentManager;
        private Provider providerForId212;
        private Provider featureFlagUpdater;
        private Provider providerForId213;
        private Provider featureFlagStore;
        private Provider networkConfigPrefs;
        private Provider providerForId217;
        private Provider appOpenTracker;
        private Provider providerForId216;
        private Provider loginManager;
        private Provider httpClientProvider;
        private Provider providerForId215;
        private Provider bindingProvider9;
        private Provider paymentGateway;
        private Provider providerForId214;
        private Provider bindingProvider10;
        private Provider paymentStatusPoller;
        private Provider providerForId218;
        private Provider bindingProvider11;
        private Provider holdingsRepository;
        private Provider bindingProvider12;
        private Provider intentActionListener;
        private Provider remoteConfigStore;
        private Provider ledgerRepository;
        private Provider bindingProvider13;
        private Provider paymentConfig;
        private Provider sessionHelper;
        private Provider requestExecutor;
        private Provider priceAlertManager;
        private Provider appInitializer;
        private Provider resourceProvider;
        private Provider bindingProvider14;
        private Provider verificationManager;
        /**
         * Refers to this same instance. It is the reference handed to each AppProviderSwitch and
         * to new ActivityRetainedComponentBuilder instances.
         */
        private final AppComponentImpl selfComponent = this;
        /**
         * Supplies the application Context through
         * ApplicationContextModule_ProvideContextFactory.provideContext wherever a create method
         * or accessor needs one.
         */
        private final ApplicationContextModule applicationContextModule;
        /**
         * Passed as the first argument to the bookmark local-source, remote-source and repository
         * factories.
         */
        private final BookmarkModule bookmarkModule;
        /**
         * Passed to WebViewHandlerFactory.provide when webViewHandler() builds a handler.
         */
        private final WebViewModule webViewModule;
        private final ChartsModule chartsModule;
        private final AccountsModule accountsModule;
        private final BridgeHandlerFactory bridgeHandlerFactory;
        private final OdinModule odinModule;

        /**
         * Stores every module first and only then creates the providers. A switch that resolves a
         * binding through this component will therefore find the module fields already set.
         */
        private AppComponentImpl(AccountsModule accountsModule, ApplicationContextModule applicationContextModule, BookmarkModule bookmarkModule, ChartsModule chartsModule, BridgeHandlerFactory bridgeHandlerFactory, WebViewModule webViewModule, OdinModule odinModule) {
            this.accountsModule = accountsModule;
            this.applicationContextModule = applicationContextModule;
            this.bookmarkModule = bookmarkModule;
            this.chartsModule = chartsModule;
            this.bridgeHandlerFactory = bridgeHandlerFactory;
            this.webViewModule = webViewModule;
            this.odinModule = odinModule;
            // This has to stay the last step of the constructor. Accessors that read providerForId
            // fields before this call would find them unset.
            initializeProviders200To218(accountsModule, applicationContextModule, bookmarkModule, chartsModule, bridgeHandlerFactory, webViewModule, odinModule);
        }

        // Sets up the double-checked switching providers for binding ids 200 to 218.
        private void initializeProviders200To218(AccountsModule accountsModule, ApplicationContextModule applicationContextModule, BookmarkModule bookmarkModule, ChartsModule chartsModule, BridgeHandlerFactory bridgeHandlerFactory, WebViewModule webViewModule, OdinModule odinModule) {
            // DoubleCheck.provider memoizes its delegate with double-checked locking. The binding
            // for id 200 is created at most once per component, and every later get() returns that
            // same instance. The same holds for each id below, and the order of these calls does
            // not matter because a switch builds nothing until get().
            providerForId200 = DoubleCheck.provider(new AppProviderSwitch(selfComponent, 200));
            providerForId201 = DoubleCheck.provider(new AppProviderSwitch(selfComponent, 201));
            providerForId205 = DoubleCheck.provider(new AppProviderSwitch(selfComponent, 205));
            providerForId204 = DoubleCheck.provider(new AppProviderSwitch(selfComponent, 204));
            providerForId206 = DoubleCheck.provider(new AppProviderSwitch(selfComponent, 206));
            providerForId207 = DoubleCheck.provider(new AppProviderSwitch(selfComponent, 207));
            providerForId203 = DoubleCheck.provider(new AppProviderSwitch(selfComponent, 203));
            providerForId202 = DoubleCheck.provider(new AppProviderSwitch(selfComponent, 202));
            providerForId208 = DoubleCheck.provider(new AppProviderSwitch(selfComponent, 208));
            providerForId209 = DoubleCheck.provider(new AppProviderSwitch(selfComponent, 209));
            providerForId210 = DoubleCheck.provider(new AppProviderSwitch(selfComponent, 210));
            providerForId211 = DoubleCheck.provider(new AppProviderSwitch(selfComponent, 211));
            providerForId212 = DoubleCheck.provider(new AppProviderSwitch(selfComponent, 212));
            providerForId213 = DoubleCheck.provider(new AppProviderSwitch(selfComponent, 213));
            providerForId217 = DoubleCheck.provider(new AppProviderSwitch(selfComponent, 217));
            providerForId216 = DoubleCheck.provider(new AppProviderSwitch(selfComponent, 216));
            providerForId215 = DoubleCheck.provider(new AppProviderSwitch(selfComponent, 215));
            providerForId214 = DoubleCheck.provider(new AppProviderSwitch(selfComponent, 214));
            providerForId218 = DoubleCheck.provider(new AppProviderSwitch(selfComponent, 218));
        }

        /**
         * Builds a new ResponseTransformer from the app Context, the Gson from GsonProvider, and a
         * fresh ResponseMapper. Nothing here is cached.
         */
        private ResponseTransformer createResponseTransformer() {
            return new ResponseTransformer(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), GsonProvider.provideGson(), new ResponseMapper());
        }

        /**
         * The mapper wraps whatever instance the analyticsManager provider returns. It is used
         * when an AnalyticsBridge is assembled.
         */
        private AnalyticsEventMapper createAnalyticsEventMapper() {
            return new AnalyticsEventMapper((AnalyticsManager) analyticsManager.get());
        }

        /**
         * Member injection for an AscTransactionSyncManager created elsewhere. It sets Gson,
         * session, units-sync and config dependencies in that order and returns the same instance
         * it received.
         */
        private AscTransactionSyncManager injectTransactionSync(AscTransactionSyncManager ascTransactionSyncManager) {
            SyncMembersInjector.injectGson(ascTransactionSyncManager, GsonProvider.provideGson());
            SyncMembersInjector.injectSession(ascTransactionSyncManager, (SessionStore) sessionStore.get());
            SyncMembersInjector.injectUnitsSync(ascTransactionSyncManager, (UnitsSyncRepository) unitsSyncRepository.get());
            // The config slot gets the result of createPortfolioRepository, which is called afresh
            // on each injection rather than read from a provider field.
            SyncMembersInjector.injectConfig(ascTransactionSyncManager, createPortfolioRepository());
            return ascTransactionSyncManager;
        }

        /**
         * Wraps the stored network preferences. networkClient() calls this for each client it
         * builds.
         */
        private NetworkConfigProvider createNetworkConfigProvider() {
            return new NetworkConfigProvider((NetworkConfigPrefs) networkConfigPrefs.get());
        }

        /**
         * Combines four collaborators. The AnalyticsEventFilter is constructed new for each
         * bridge, while the mapper draws on the shared analyticsManager provider.
         */
        private AnalyticsBridge createAnalyticsBridge() {
            return new AnalyticsBridge(createAnalyticsEventMapper(), createAnalyticsEventStore(), new AnalyticsEventFilter(), createEventPublisher());
        }

        /**
         * Gives a DescTransactionSync exactly the same four dependencies as injectTransactionSync
         * gives the ascending manager. A change to one method usually needs the same change in the
         * other.
         */
        private DescTransactionSync injectBatchSync(DescTransactionSync descTransactionSync) {
            SyncMembersInjector.injectGson(descTransactionSync, GsonProvider.provideGson());
            SyncMembersInjector.injectSession(descTransactionSync, (SessionStore) sessionStore.get());
            SyncMembersInjector.injectUnitsSync(descTransactionSync, (UnitsSyncRepository) unitsSyncRepository.get());
            SyncMembersInjector.injectConfig(descTransactionSync, createPortfolioRepository());
            return descTransactionSync;
        }

        /**
         * Argument order follows the BiometricCryptoManager constructor: Context, user-info
         * processor, the key store from its provider, then the crypto processor.
         */
        private BiometricCryptoManager createBiometricCryptoManager() {
            return new BiometricCryptoManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), createUserInfoProcessor(), (CryptoKeyStore) cryptoKeyStore.get(), createCryptoProcessor());
        }

        private GalvozaEventLogger createGalvozaEventLogger() {
            return new GalvozaEventLogger((AnalyticsManager) analyticsManager.get());
        }

        /**
         * Attaches the IntentActionListener from its provider to a receiver instance created
         * outside this component.
         */
        private NotificationActionBroadcastReceiver injectReceiverActions(NotificationActionBroadcastReceiver notificationActionBroadcastReceiver) {
            NotificationActionReceiverModule.bindHandler(notificationActionBroadcastReceiver, (IntentActionListener) intentActionListener.get());
            return notificationActionBroadcastReceiver;
        }

        /**
         * Pairs the shared ResourceProvider with locale settings built by createLocaleSettings
         * each time a formatter is made.
         */
        private ResourceFormatter createResourceFormatter() {
            return new ResourceFormatter((ResourceProvider) resourceProvider.get(), createLocaleSettings());
        }

        /**
         * Assembles a GalvozaManager from six parts. Only the dispatcher comes straight from a
         * provider. The scheduler, DAO registry, config provider and event logger come from create
         * methods, and the message parser is constructed new for each call.
         */
        private GalvozaManager createGalvozaManager() {
            return new GalvozaManager(createGalvozaScheduler(), createGalvozaDaoRegistry(), new GalvozaMessageParser(), (DispatcherProvider) dispatcherProvider.get(), createGalvozaConfigProvider(), createGalvozaEventLogger());
        }

        /**
         * Sets the app initializer and the launch tracker on the application object, in that
         * order, and returns the same object.
         */
        private VeldeViaApplication injectApplicationDependencies(VeldeViaApplication application) {
            VeldeViaApplicationInjector.injectAppInitializer(application, (AppInitializer) appInitializer.get());
            VeldeViaApplicationInjector.injectLaunchTracker(application, (LaunchTracker) launchTracker.get());
            return application;
        }

        /**
         * Delegates to FeedRepositoryFactory using the FeedSource from its provider. Each call
         * yields whatever the factory returns.
         */
        private FeedRepository createFeedRepository() {
            return FeedRepositoryFactory.create((FeedSource) feedSource.get());
        }

        /**
         * The ten arguments are passed by position, so their order must match the
         * GalvozaDaoRegistry constructor. Each DAO built for it reads the appDatabase provider.
         */
        private GalvozaDaoRegistry createGalvozaDaoRegistry() {
            return new GalvozaDaoRegistry(createMsgDao(), createKillSwitchDao(), createSessionCleanupDao(), createChunkDao(), createTopicRepository(), createMessageRepository(), createSubscriptionRepository(), createUserPreferenceRepository(), createContactDao(), createSessionDao());
        }

        /**
         * Gives the worker the user repository and the work scheduler from their providers, and
         * returns the worker it was given.
         */
        private BackgroundSyncWorker injectBackgroundSyncWorker(BackgroundSyncWorker worker) {
            BackgroundSyncWorkerInjector.injectUserRepository(worker, (UserRepository) userRepository.get());
            BackgroundSyncWorkerInjector.injectWorkScheduler(worker, (WorkScheduler) workScheduler.get());
            return worker;
        }

        /**
         * Builds the bookmark local source from the module and the database holder, so it depends
         * on appDatabase being available.
         */
        private BookmarkLocalSource createBookmarkLocalSource() {
            return BookmarkLocalSourceFactory.provide(bookmarkModule, (DatabaseHolder) appDatabase.get());
        }

        /**
         * The MsgDao is obtained from TopicDaoProvider.provideTopicDao, using the shared database
         * holder.
         */
        private MsgDao createMsgDao() {
            return TopicDaoProvider.provideTopicDao((DatabaseHolder) appDatabase.get());
        }

        /**
         * Each parser is built around the Gson returned by GsonProvider.provideGson.
         */
        private JsonPayloadParser createJsonPayloadParser() {
            return new JsonPayloadParser(GsonProvider.provideGson());
        }

        /**
         * Builds the remote bookmark source from the StockBookmarkRequestProvider held in its
         * provider field.
         */
        private BookmarkRemoteSource createBookmarkRemoteSource() {
            return BookmarkRemoteSourceFactory.provide(bookmarkModule, (StockBookmarkRequestProvider) stockBookmarkRequestProvider.get());
        }

        /**
         * Reads the kill-switch DAO from the same database holder that the other DAO helpers use.
         */
        private KillSwitchDao createKillSwitchDao() {
            return KillSwitchDaoProvider.provideKillSwitchDao((DatabaseHolder) appDatabase.get());
        }

        /**
         * Builds the watchlist DAO from the shared database holder through WatchlistDaoProvider.
         */
        private WatchlistDao createWatchlistDao() {
            return WatchlistDaoProvider.provideWatchlistDao((DatabaseHolder) appDatabase.get());
        }

        /**
         * Each call builds a new local source and a new remote source, and the module's factory
         * then combines them into a repository.
         */
        private BookmarkRepository createBookmarkRepository() {
            return BookmarkRepositoryFactory.provide(bookmarkModule, createBookmarkLocalSource(), createBookmarkRemoteSource());
        }

        /**
         * The SessionCleanupDao comes from ProfileDaoProvider.provideProfileDao, using the shared
         * database holder.
         */
        private SessionCleanupDao createSessionCleanupDao() {
            return ProfileDaoProvider.provideProfileDao((DatabaseHolder) appDatabase.get());
        }

        /**
         * Combines the cached-side and network-side IPO repositories, both taken from their
         * providers, into a new IpoRepository.
         */
        private IpoRepository createIpoRepository() {
            return new IpoRepository((IpoLocalRepository) ipoLocalRepository.get(), (IpoNetworkRepository) ipoNetworkRepository.get());
        }

        /**
         * Wraps the ConfigRepository from its provider in a new runner on each call.
         */
        private ConfigTaskRunner createConfigTaskRunner() {
            return new ConfigTaskRunner((ConfigRepository) configRepository.get());
        }

        /**
         * Combines the remote config store from its provider with an event publisher built by
         * createEventPublisher.
         */
        private GalvozaConfigProvider createGalvozaConfigProvider() {
            return new GalvozaConfigProvider((RemoteConfigStore) remoteConfigStore.get(), createEventPublisher());
        }

        /**
         * Needs both the application Context and the device-info provider. A new reader is made
         * per call.
         */
        private ConfigReader createConfigReader() {
            return new ConfigReader(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), (DeviceInfoProvider) deviceInfoProvider.get());
        }

        /**
         * Pairs the application Context with the shared WorkScheduler in a new UnitsSyncScheduler.
         */
        private UnitsSyncScheduler createUnitsSyncScheduler() {
            return new UnitsSyncScheduler(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), (WorkScheduler) workScheduler.get());
        }

        /**
         * Accessors shaped like this one return whatever the backing provider gives. Whether
         * repeated calls share one instance depends on how that provider was wrapped.
         */
        @Override
        public MarketStatusProvider marketStatusProvider() {
            return (MarketStatusProvider) marketStatusProvider.get();
        }

        @Override
        public HoldingsRepository holdingsRepository() {
            return (HoldingsRepository) holdingsRepository.get();
        }

        @Override
        public PriceAlertManager priceAlertManager() {
            return (PriceAlertManager) priceAlertManager.get();
        }

        @Override
        public FundsRepository fundsRepository() {
            return (FundsRepository) fundsRepository.get();
        }

        /**
         * Public entry for the receiver. It delegates to injectReceiverActions and discards the
         * returned reference.
         */
        @Override
        public void injectNotificationActionBroadcastReceiver(NotificationActionBroadcastReceiver receiver) {
            injectReceiverActions(receiver);
        }

        @Override
        public VerificationManager verificationManager() {
            return (VerificationManager) verificationManager.get();
        }

        @Override
        public FeatureFlagStore featureFlagStore() {
            return (FeatureFlagStore) featureFlagStore.get();
        }

        @Override
        public AppOpenTracker appOpenTracker() {
            return (AppOpenTracker) appOpenTracker.get();
        }

        @Override
        public FeatureFlagReader featureFlagReader() {
            return (FeatureFlagReader) featureFlagReader.get();
        }

        @Override
        public PaymentConfig paymentConfig() {
            return (PaymentConfig) paymentConfig.get();
        }

        @Override
        public JourneyManager journeyManager() {
            return (JourneyManager) journeyManager.get();
        }

        @Override
        public ExperimentManager experimentManager() {
            return (ExperimentManager) experimentManager.get();
        }

        @Override
        public LoginManager loginManager() {
            return (LoginManager) loginManager.get();
        }

        @Override
        public OrderManager orderManager() {
            return (OrderManager) orderManager.get();
        }

        /**
         * Public entry for the application object. It delegates to injectApplicationDependencies.
         */
        @Override
        public void injectVeldeViaApplication(VeldeViaApplication application) {
            injectApplicationDependencies(application);
        }

        /**
         * Hands out a new builder each time. Each builder carries selfComponent, so every retained
         * component it builds shares this app graph.
         */
        @Override
        public app.di.ActivityRetainedComponentBuilder activityRetainedComponentBuilder() {
            return new ActivityRetainedComponentBuilder(selfComponent);
        }

        /**
         * A new PositionsHelper is constructed on every call, so callers never share one. Its
         * session store, request executor and session helper come from providers.
         */
        @Override
        public PositionsHelper positionsHelper() {
            return new PositionsHelper(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), (SessionStore) sessionStore.get(), (RequestExecutor) requestExecutor.get(), (SessionHelper) sessionHelper.get());
        }

        /**
         * Both gson() and appGson() call GsonProvider.provideGson. Whether they return the same
         * Gson depends on that method.
         */
        @Override
        public Gson gson() {
            return GsonProvider.provideGson();
        }

        @Override
        public Gson appGson() {
            return GsonProvider.provideGson();
        }

        @Override
        public QuoteStream quoteStream() {
            return (QuoteStream) quoteStream.get();
        }

        @Override
        public InstrumentRepository instrumentRepository() {
            return (InstrumentRepository) instrumentRepository.get();
        }

        @Override
        public PaymentStatusPoller paymentStatusPoller() {
            return (PaymentStatusPoller) paymentStatusPoller.get();
        }

        /**
         * Each call asks NetworkClientFactory for a client. It passes new DefaultRequestHeaders
         * and a new NetworkConfigProvider every time, together with the endpoint resolver and the
         * HTTP client provider.
         */
        @Override
        public NetworkClient networkClient() {
            return NetworkClientFactory.create(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), GsonProvider.provideGson(), createEndpointResolver(), createNetworkConfigProvider(), new DefaultRequestHeaders(), (HttpClientProvider) httpClientProvider.get());
        }

        @Override
        public SessionHelper sessionHelper() {
            return (SessionHelper) sessionHelper.get();
        }

        /**
         * Not cached at this level. Each call goes through createProfileRepository.
         */
        @Override
        public ProfileRepository profileRepository() {
            return createProfileRepository();
        }

        @Override
        public QuoteCache quoteCache() {
            return (QuoteCache) quoteCache.get();
        }

        @Override
        public KycStatusManager kycStatusManager() {
            return (KycStatusManager) kycStatusManager.get();
        }

        @Override
        public UserRepository userRepository() {
            return (UserRepository) userRepository.get();
        }

        @Override
        public SupportManager supportManager() {
            return (SupportManager) supportManager.get();
        }

        @Override
        public void injectStartupInitializer(StartupInitializer startupInitializer) {}

        /**
         * Each call goes through createDeviceRegistry and holds no reference to the result.
         */
        @Override
        public DeviceRegistry deviceRegistry() {
            return createDeviceRegistry();
        }

        @Override
        public FeatureFlagUpdater featureFlagUpdater() {
            return (FeatureFlagUpdater) featureFlagUpdater.get();
        }

        /**
         * A new PaymentHelper is built on every call from the Context, the PaymentGateway provider
         * and Gson.
         */
        @Override
        public PaymentHelper paymentHelper() {
            return new PaymentHelper(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), (PaymentGateway) paymentGateway.get(), GsonProvider.provideGson());
        }

        /**
         * Combines the web view module, a bridge built for this call by createWebViewBridge, and
         * the WebViewSettings from its provider.
         */
        @Override
        public WebViewHandler webViewHandler() {
            return WebViewHandlerFactory.provide(webViewModule, createWebViewBridge(), (WebViewSettings) webViewSettings.get());
        }

        @Override
        public InsightsRepository insightsRepository() {
            return (InsightsRepository) insightsRepository.get();
        }

        @Override
        public LayoutConfigStore layoutConfigStore() {
            return (LayoutConfigStore) layoutConfigStore.get();
        }

        @Override
        public OrderHistoryRepository orderHistoryRepository() {
            return (OrderHistoryRepository) orderHistoryRepository.get();
        }

        @Override
        public SessionStore sessionStore() {
            return (SessionStore) sessionStore.get();
        }

        @Override
        public LedgerRepository ledgerRepository() {
            return (LedgerRepository) ledgerRepository.get();
        }

        @Override
        public FeeCalculator feeCalculator() {
            return (FeeCalculator) feeCalculator.get();
        }

        @Override
        public EventLogger eventLogger() {
            return (EventLogger) eventLogger.get();
        }

        @Override
        public LogUploader logUploader() {
            return (LogUploader) logUploader.get();
        }

        @Override
        public QuoteRepository quoteRepository() {
            return (QuoteRepository) quoteRepository.get();
        }

        // Provider that resolves a binding of this component by its id.
        private final static class AppProviderSwitch implements Provider {

            /**
             * The component whose fields and create methods a binding is resolved from.
             */
            private final AppComponentImpl appComponent;
            /**
             * Selects the binding to resolve. The values used in this document range from 200 to
             * 218, one per providerForId field.
             */
            private final int providerId;

            AppProviderSwitch(AppComponentImpl appComponent, int providerId) {
                this.appComponent = appComponent;
                this.providerId = providerId;
            }
        }
    }
}
