/*
 * Wires the application's object graph. AppComponentImpl keeps one ku0.a_2 field per binding, and
 * initializeProvidersA and initializeProvidersB fill those fields with AppProviderSwitch objects,
 * each built from this component and an integer id. The private create methods then assemble
 * app-level objects on demand, taking shared dependencies through get() on those fields and
 * building the rest with new or static factory calls, often by calling one another.
 * ActivityComponentBuilder takes an Activity and, on build, hands it to a new
 * ActivityComponentImpl along with the two parent components. The create methods that read
 * provider fields must not run before both initialize methods have assigned them, since an
 * unassigned reference field is null and get() on it throws NullPointerException.
 */
package app.di;

import android.app.Activity;
import di.modules.AccountsModule;
import accountsanchor.AccountsAnchorInitializer;
import analytics.AnalyticsManager;
import analyticshelper.AnalyticsHelper;
import app.anchor.AnchorInitializerRunner;
import app.anchor.AnchorInitializers;
import app.anchor.DefaultAnchorInitializer;
import appsflyer.AppsFlyerAnalytics;
import appsflyer.AppsFlyerInitializer;
import anchor2.AppStartup;
import auth.flow.AuthFlowResolver;
import app.batch.BatchProcessor;
import batchsync.BatchSyncManager;
import app.bolt.subscription.BoltSessionHandler;
import app.bolt.subscription.BoltSubscriptionProvider;
import app.bolt.subscription.SubscriptionStore;
import bolt3.BoltClient;
import bookmark.di.BookmarkModule;
import app.bootstrap.RegistrationInit;
import app.bridge2.BridgeHandlerFactory;
import app.buysell.anchor.AmountInputFieldStartup;
import chart.di.ChartsModule;
import com.valdano.scrip_detail.bottomsheet.repository.WelneVoNetworkRepository;
import com.valdano.scrip_detail.events.repository.EvbeRiaEventsNetworkRepository;
import com.valdano.scrip_detail.news.repository.EvbeRiaNewsNetworkRepository;
import com.valdano.veldevia.analytics.provider.AnalyticsNetworkContractImpl;
import com.valdano.veldevia.boltwrapper.bolt.AppLifecycleSubscriptionHandler;
import componentanchor.ComponentAnchorInitializer;
import config.ConfigProcessorInitializer;
import contextholder.ContextHolder;
import contextmodule.ContextHolderFactory;
import crm2.InfoProviderHolder;
import crm2.SessionInfoProvider;
import app.hurdle.util.CryptoKeyStore;
import deeplink.DeeplinkHandler;
import app.device3.DeviceInfoProvider;
import extensionanchor.ExtensionAnchorInitializer;
import featureanchor.FeatureAnchorInitializer;
import app.flow.FlowFactory;
import flowanchor.FlowAnchorInitializer;
import app.format2.RecordFormatter;
import holdings.view.PortfolioTitlesTransformer;
import app.hurdle.biometric.HurdleEligibilityChecker;
import app.init4.AppInitializer;
import app.init3.InputInit;
import ipo.IpoAnchorInitializer;
import app.launch.AppStarter;
import libraryanchor.LibraryAnchorInitializer;
import moduleanchor.ModuleAnchorInitializer;
import network.NetworkAdapterFactory;
import app.odin.OdinModule;
import onboarding.OnboardingAnchorInitializer;
import lookup.resolver.OpenOrderResponseTransformerUtil;
import lookup.resolver.RegularOpenOrderResponseTransformerImpl;
import pluginanchor.PluginAnchorInitializer;
import app.provider.PortfolioExitPositionsDataTransformer;
import app.positions3.PositionsSettings;
import app.bullhorn.sync.PositionsSynchronizerImpl;
import bridge.PreferenceBridge;
import profitloss.PortfolioProfitLossPresenter;
import profitloss.ProfitLossItemsBuilder;
import app.remoteconfig.UserConfig;
import app.store2.RemoteStore;
import app.request3.NoOpRequestHandler;
import screenanchor.ScreenAnchorInitializer;
import welnevo.WelneVoNewsRepositoryFactory;
import welnevo.WelneVoNewsSourceFactory;
import welnevo.WelneVoSessionFactory;
import scripevents.Session;
import welnevo.bottomsheet.data.WelneVoNewsSource;
import scripnews.NewsRepository;
import sectionanchor.SectionAnchorInitializer;
import app.session2.SessionStore;
import sessionutil.SessionHelper;
import startup.StartupInitializer;
import startupstub.StartupStubInitializer;
import app.startup2.StartupTask;
import user.UserRepository;
import talterio.TalteRioAnchorInitializer;
import providers.ProvideNinthRepository;
import providers.ProvideSeventhRepository;
import providers.WebViewModule;
import webviewanchor.WebViewAnchorInitializer;
import app.webview.bridge.EldeRioBridgeHandler;
import app.galvoza.di.ApiClientProvider;
import app.galvoza.di.VellaNiaProvider;

/**
 * Abstract, so it cannot be instantiated; its two nested classes carry all the code, and both are
 * private, so only code inside AppComponent can construct them.
 */
public abstract class AppComponent
{
    /**
     * Collects the one input an ActivityComponentImpl needs beyond the two parent components,
     * which are fixed when the builder is constructed.
     */
    private static final class ActivityComponentBuilder implements rs0.a_2
    {
        /**
         * Null until a(Activity) is called; a second call replaces the earlier value instead of
         * adding to it.
         */
        private Activity activity;

        /**
         * Both parent references are final and are forwarded unchanged to every
         * ActivityComponentImpl this builder creates.
         */
        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedCImpl;

        /**
         * Private, so only code nested in AppComponent can create a builder; the builder starts
         * with no activity set.
         */
        private ActivityComponentBuilder(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedCImpl) {
          this.appComponent = appComponent;
          this.activityRetainedCImpl = activityRetainedCImpl;
        }

        /**
         * Returns this so the call can chain straight into build(); the argument passes through
         * it0.g_2.b before it is stored in the activity field.
         */
        @java.lang.Override
        public ActivityComponentBuilder a(Activity activity) {
          this.activity = it0.g_2.b(activity);
          return this;
        }

        /**
         * Builds nothing lazily and resets nothing: two build() calls yield two separate
         * ActivityComponentImpl objects that share the same Activity and the same parents. The
         * stored activity, null included if a was never called, reaches it0.g_2.a together with
         * Activity.class before the constructor runs.
         */
        @java.lang.Override
        public ActivityComponent build() {
          it0.g_2.a(activity, Activity.class);
          return new ActivityComponentImpl(appComponent, activityRetainedCImpl, activity);
        }
    }

    /**
     * Application-level graph: provider fields hold the shared objects read through get(), while
     * the create methods built on a new expression make a fresh object on each call from those
     * providers and from other create methods.
     */
    private static final class AppComponentImpl extends AppComponentBase
    {
        /**
         * Alias of this that every AppProviderSwitch receives as its first constructor argument,
         * so each switch is built with a reference to this same component.
         */
        private final AppComponentImpl selfComponent = this;

        /**
         * Each ku0.a_2 field here is assigned once, in initializeProvidersA or
         * initializeProvidersB, and is read through get() followed by a cast. The numeric suffix
         * follows assignment order, not the switch id: provider9 is built with id 13 and
         * provider16 with id 9.
         */
        private ku0.a_2 provider;

        private ku0.a_2 provider1;

        /**
         * Built with id 1, although it is assigned right after provider1, which takes id 2;
         * createHurdleEligibilityChecker and createAuthFlowResolver both cast its get() result to
         * SessionStore.
         */
        private ku0.a_2 sessionStoreProvider;

        private ku0.a_2 provider3;

        private ku0.a_2 provider4;

        private ku0.a_2 provider5;

        private ku0.a_2 provider6;

        private ku0.a_2 provider7;

        private ku0.a_2 provider8;

        private ku0.a_2 provider9;

        private ku0.a_2 provider10;

        private ku0.a_2 provider11;

        private ku0.a_2 provider12;

        /**
         * Read as ServerTimeProvider by createAnalyticsContract and as ServerTimeSource by
         * createBatchSyncManager, so the object its get() yields has to satisfy both casts, or the
         * method whose cast fails throws ClassCastException.
         */
        private ku0.a_2 serverTimeProvider;

        private ku0.a_2 deviceInfoProvider;

        /**
         * Feeds three create methods, createAuthFlowResolver, createSessionInfoProvider and
         * createPreferenceBridge, and each of them casts the result to SessionHelper.
         */
        private ku0.a_2 sessionHelperProvider;

        private ku0.a_2 provider16;

        private ku0.a_2 provider17;

        private ku0.a_2 provider18;

        private ku0.a_2 userConfigProvider;

        private ku0.a_2 provider20;

        private ku0.a_2 provider21;

        private ku0.a_2 provider22;

        private ku0.a_2 provider23;

        private ku0.a_2 provider24;

        private ku0.a_2 provider25;

        private ku0.a_2 provider26;

        private ku0.a_2 provider27;

        private ku0.a_2 provider28;

        private ku0.a_2 provider29;

        private ku0.a_2 provider30;

        private ku0.a_2 provider31;

        private ku0.a_2 analyticsManagerProvider;

        private ku0.a_2 provider33;

        private ku0.a_2 provider34;

        private ku0.a_2 provider35;

        private ku0.a_2 provider36;

        /**
         * boltClientProvider (id 39) and boltSessionHandlerProvider (id 44) are both read by
         * createBoltSubscriptionProvider, and createAppLifecycleHandler reads
         * boltSessionHandlerProvider a second time.
         */
        private ku0.a_2 boltClientProvider;

        private ku0.a_2 boltSessionHandlerProvider;

        private ku0.a_2 provider39;

        private ku0.a_2 provider40;

        private ku0.a_2 provider41;

        private ku0.a_2 provider42;

        private ku0.a_2 provider43;

        private ku0.a_2 provider44;

        private ku0.a_2 provider45;

        private ku0.a_2 provider46;

        private ku0.a_2 provider47;

        private ku0.a_2 provider48;

        private ku0.a_2 provider49;

        private ku0.a_2 provider50;

        private ku0.a_2 provider51;

        private ku0.a_2 provider52;

        private ku0.a_2 provider53;

        private ku0.a_2 provider54;

        private ku0.a_2 provider55;

        private ku0.a_2 provider56;

        private ku0.a_2 provider57;

        private ku0.a_2 provider58;

        private ku0.a_2 provider59;

        private ku0.a_2 provider60;

        private ku0.a_2 provider61;

        private ku0.a_2 provider62;

        private ku0.a_2 provider63;

        private ku0.a_2 provider64;

        private ku0.a_2 provider65;

        private ku0.a_2 userRepositoryProvider;

        private ku0.a_2 provider67;

        private ku0.a_2 provider68;

        private ku0.a_2 provider69;

        private ku0.a_2 provider70;

        private ku0.a_2 provider71;

        /**
         * cryptoKeyStoreProvider, deeplinkHandlerProvider and appsFlyerAnalyticsProvider take ids
         * 75, 76 and 77 and are consumed together by createAppsFlyerInitializer.
         */
        private ku0.a_2 cryptoKeyStoreProvider;

        private ku0.a_2 deeplinkHandlerProvider;

        private ku0.a_2 appsFlyerAnalyticsProvider;

        private ku0.a_2 provider75;

        private ku0.a_2 provider76;

        private ku0.a_2 provider77;

        private ku0.a_2 provider78;

        /**
         * positionsSettingsProvider (id 83) and remoteStoreProvider (id 80) are consumed together
         * by createPositionsSynchronizer.
         */
        private ku0.a_2 positionsSettingsProvider;

        private ku0.a_2 remoteStoreProvider;

        private ku0.a_2 provider81;

        private ku0.a_2 provider82;

        private ku0.a_2 provider83;

        private ku0.a_2 provider84;

        private ku0.a_2 provider85;

        private ku0.a_2 provider86;

        private ku0.a_2 provider87;

        private ku0.a_2 provider88;

        private ku0.a_2 provider89;

        private ku0.a_2 provider90;

        private ku0.a_2 provider91;

        private ku0.a_2 provider92;

        private ku0.a_2 provider93;

        private ku0.a_2 provider94;

        private ku0.a_2 provider95;

        private ku0.a_2 provider96;

        private ku0.a_2 provider97;

        private ku0.a_2 provider98;

        private ku0.a_2 provider99;

        private ku0.a_2 provider122;

        private ku0.a_2 provider123;

        private ku0.a_2 provider124;

        private ku0.a_2 welneVoNetworkRepositoryProvider;

        /**
         * recordFormatterProvider (id 126) and profitLossPresenterProvider (id 127) are the two
         * provider-supplied arguments of createExitPositionsTransformer.
         */
        private ku0.a_2 recordFormatterProvider;

        private ku0.a_2 provider127;

        private ku0.a_2 profitLossPresenterProvider;

        private ku0.a_2 provider129;

        private ku0.a_2 provider130;

        /**
         * The events and news network repositories take ids 131 and 132; each is wrapped by its
         * own factory in createEvbeRiaEventsRepository and createEvbeRiaNewsRepository.
         */
        private ku0.a_2 evbeRiaEventsNetworkRepositoryProvider;

        private ku0.a_2 evbeRiaNewsNetworkRepositoryProvider;

        private ku0.a_2 provider133;

        private ku0.a_2 provider134;

        private ku0.a_2 provider135;

        private ku0.a_2 provider174;

        private ku0.a_2 provider175;

        private ku0.a_2 provider176;

        private ku0.a_2 provider177;

        private ku0.a_2 provider178;

        private ku0.a_2 provider179;

        /**
         * Takes id 180 and is cast to OpenOrderResponseTransformerUtil in
         * createOpenOrderTransformer.
         */
        private ku0.a_2 openOrderTransformerUtilProvider;

        private ku0.a_2 provider181;

        private ku0.a_2 provider182;

        private ku0.a_2 provider183;

        private ku0.a_2 provider184;

        private ku0.a_2 provider185;

        private ku0.a_2 provider186;

        /**
         * Final, unlike the provider fields. Each of its five uses passes it through ts0.b_2.a and
         * hands the result on: to PortfolioTitlesTransformer, ProfitLossItemsBuilder,
         * PortfolioExitPositionsDataTransformer, ContextHolderFactory and AppsFlyerInitializer.
         */
        private final ts0.a_2 appContextProvider;

        private final BookmarkModule bookmarkModule;

        private final WebViewModule webViewModule;

        /**
         * Builds a new checker on each call. The SessionStore comes from sessionStoreProvider, and
         * the crypto manager from a call to createBiometricCryptoManager made on each invocation;
         * createAuthFlowResolver makes its own separate call to that method.
         */
        private HurdleEligibilityChecker createHurdleEligibilityChecker() {
          return new HurdleEligibilityChecker((SessionStore) sessionStoreProvider.get(), createBiometricCryptoManager());
        }

        /**
         * Needs only the application context; each call constructs a new transformer.
         */
        private PortfolioTitlesTransformer createPortfolioTitlesTransformer() {
          return new PortfolioTitlesTransformer(ts0.b_2.a(appContextProvider));
        }

        /**
         * The contract receives the server-time object cast to ServerTimeProvider;
         * createBatchSyncManager reads the same field with a different cast.
         */
        private AnalyticsNetworkContractImpl createAnalyticsContract() {
          return new AnalyticsNetworkContractImpl((ServerTimeProvider) serverTimeProvider.get());
        }

        /**
         * Reads welneVoNetworkRepositoryProvider (id 124) and passes it to
         * WelneVoNewsSourceFactory.create, so the result's type is whatever that factory returns
         * as a WelneVoNewsSource.
         */
        private WelneVoNewsSource createWelneVoRepository() {
          return WelneVoNewsSourceFactory.create((WelneVoNetworkRepository) welneVoNetworkRepositoryProvider.get());
        }

        /**
         * Built anew on each call from the context alone; createExitPositionsTransformer calls it
         * for its last argument.
         */
        private ProfitLossItemsBuilder createProfitLossItemsBuilder() {
          return new ProfitLossItemsBuilder(ts0.b_2.a(appContextProvider));
        }

        /**
         * Calls createAnchorInitializers on every invocation, so two runners created here hold
         * separate AnchorInitializers objects and separate initializer instances.
         */
        private AnchorInitializerRunner createAnchorInitializerRunner() {
          return new AnchorInitializerRunner(createAnchorInitializers());
        }

        /**
         * Wraps the events network repository (id 131) through WelneVoSessionFactory.create and
         * returns it as a Session.
         */
        private Session createEvbeRiaEventsRepository() {
          return WelneVoSessionFactory.create((EvbeRiaEventsNetworkRepository) evbeRiaEventsNetworkRepositoryProvider.get());
        }

        /**
         * Java evaluates the six arguments left to right, so createBasketRepository,
         * createWalletRepository and createProfitLossItemsBuilder run in that order on every call.
         * The formatter and presenter come from recordFormatterProvider and
         * profitLossPresenterProvider instead.
         */
        private PortfolioExitPositionsDataTransformer createExitPositionsTransformer() {
          return new PortfolioExitPositionsDataTransformer(createBasketRepository(), createWalletRepository(), ts0.b_2.a(appContextProvider), (RecordFormatter) recordFormatterProvider.get(), (PortfolioProfitLossPresenter) profitLossPresenterProvider.get(), createProfitLossItemsBuilder());
        }

        /**
         * Twenty-five initializers, each built with its no-argument constructor and passed by
         * position. Adding or moving one therefore means adding a parameter to the
         * AnchorInitializers constructor and an argument in the same position here.
         */
        private AnchorInitializers createAnchorInitializers() {
          return new AnchorInitializers(new AppStarter(), new DefaultAnchorInitializer(), new ModuleAnchorInitializer(), new StartupInitializer(), new ConfigProcessorInitializer(), new AmountInputFieldStartup(), new InputInit(), new AppStartup(), new RegistrationInit(), new FeatureAnchorInitializer(), new StartupStubInitializer(), new ComponentAnchorInitializer(), new StartupTask(), new AppInitializer(), new IpoAnchorInitializer(), new AccountsAnchorInitializer(), new LibraryAnchorInitializer(), new OnboardingAnchorInitializer(), new PluginAnchorInitializer(), new ExtensionAnchorInitializer(), new SectionAnchorInitializer(), new WebViewAnchorInitializer(), new TalteRioAnchorInitializer(), new FlowAnchorInitializer(), new ScreenAnchorInitializer());
        }

        /**
         * Wraps the news network repository (id 132) through WelneVoNewsRepositoryFactory.create
         * and returns it as a NewsRepository.
         */
        private NewsRepository createEvbeRiaNewsRepository() {
          return WelneVoNewsRepositoryFactory.create((EvbeRiaNewsNetworkRepository) evbeRiaNewsNetworkRepositoryProvider.get());
        }

        /**
         * Each synchronizer gets its own new NoOpRequestHandler, while the store and settings come
         * from remoteStoreProvider (id 80) and positionsSettingsProvider (id 83).
         */
        private PositionsSynchronizerImpl createPositionsSynchronizer() {
          return new PositionsSynchronizerImpl((RemoteStore) remoteStoreProvider.get(), new NoOpRequestHandler(), (PositionsSettings) positionsSettingsProvider.get());
        }

        /**
         * boltSessionHandlerProvider.get() runs twice on each call, once inside
         * createBoltSubscriptionProvider and once here. Whether both calls return one instance
         * depends on what that field holds.
         */
        private AppLifecycleSubscriptionHandler createAppLifecycleHandler() {
          return new AppLifecycleSubscriptionHandler(createBoltSubscriptionProvider(), (BoltSessionHandler) boltSessionHandlerProvider.get());
        }

        /**
         * Takes nothing from this component: the result of VellaNiaProvider.provideApi goes to
         * ApiClientProvider.provideApiClient, whose return value is handed back as a FlowFactory.
         */
        private FlowFactory createFlowFactory() {
          return ApiClientProvider.provideApiClient(VellaNiaProvider.provideApi());
        }

        /**
         * Five dependencies in all: four come from provider get() calls with casts, which must
         * match what ids 65, 1, 22 and 16 produce, and the fifth comes from a call to
         * createBiometricCryptoManager.
         */
        private AuthFlowResolver createAuthFlowResolver() {
          return new AuthFlowResolver((UserRepository) userRepositoryProvider.get(), (SessionStore) sessionStoreProvider.get(), (UserConfig) userConfigProvider.get(), (SessionHelper) sessionHelperProvider.get(), createBiometricCryptoManager());
        }

        /**
         * The context goes through ContextHolderFactory.create, so it is that factory, not a
         * constructor, that decides the instance returned.
         */
        private ContextHolder createContextHolder() {
          return ContextHolderFactory.create(ts0.b_2.a(appContextProvider));
        }

        /**
         * Combines the shared SessionHelper (id 16) and DeviceInfoProvider (id 15); a new provider
         * is built on each call.
         */
        private SessionInfoProvider createSessionInfoProvider() {
          return new SessionInfoProvider((SessionHelper) sessionHelperProvider.get(), (DeviceInfoProvider) deviceInfoProvider.get());
        }

        /**
         * The only dependency is the SessionHelper from sessionHelperProvider, so every bridge
         * built here wraps the object that field's get() returns.
         */
        private PreferenceBridge createPreferenceBridge() {
          return new PreferenceBridge((SessionHelper) sessionHelperProvider.get());
        }

        /**
         * Calls createSessionInfoProvider on each invocation, so each holder wraps its own
         * SessionInfoProvider built over the shared helper and device info.
         */
        private InfoProviderHolder createInfoProviderHolder() {
          return new InfoProviderHolder(createSessionInfoProvider());
        }

        /**
         * Passes the context first, then four provider-supplied objects whose ids, in argument
         * order, are 75, 15, 76 and 77.
         */
        private AppsFlyerInitializer createAppsFlyerInitializer() {
          return new AppsFlyerInitializer(ts0.b_2.a(appContextProvider), (CryptoKeyStore) cryptoKeyStoreProvider.get(), (DeviceInfoProvider) deviceInfoProvider.get(), (DeeplinkHandler) deeplinkHandlerProvider.get(), (AppsFlyerAnalytics) appsFlyerAnalyticsProvider.get());
        }

        /**
         * Hands the webViewModule field and the result of createActionHandler to
         * ProvideSeventhRepository.resolveSeventh. It returns the same EldeRioBridgeHandler type
         * as createTalteRioBridgeHandler, so callers get the two handlers apart by which method
         * they call.
         */
        private EldeRioBridgeHandler createActionBridgeHandler() {
          // Uses the webViewModule field of this component, not the parameter of the same name in
          // the initialize methods. createTalteRioBridgeHandler does the same.
          return ProvideSeventhRepository.resolveSeventh(webViewModule, createActionHandler());
        }

        /**
         * Builds a new helper on each call over the AnalyticsManager from id 37.
         */
        private AnalyticsHelper createAnalyticsHelper() {
          return new AnalyticsHelper((AnalyticsManager) analyticsManagerProvider.get());
        }

        // Binds each provider field to the switching id it resolves; ids 56 and 60 stay unscoped.
        private void initializeProvidersA(final AccountsModule accountsModule,
            final ts0.a_2 contextModule, final BookmarkModule bookmarkModule,
            final ChartsModule chartsModule, final BridgeHandlerFactory bridgeHandlerFactory,
            final WebViewModule webViewModule, final OdinModule odinModule) {
          // Assignment order is not id order: provider1 takes id 2 before sessionStoreProvider
          // takes id 1, and provider9 to provider12 followed by serverTimeProvider take ids 13,
          // 12, 14, 11 and 10. Across this method and initializeProvidersB each id from 0 to 199
          // is used exactly once; this method covers every id from 0 to 100 except 17.
          this.provider = it0.c_2.b(new AppProviderSwitch(selfComponent, 0));
          this.provider1 = it0.c_2.b(new AppProviderSwitch(selfComponent, 2));
          this.sessionStoreProvider = it0.c_2.b(new AppProviderSwitch(selfComponent, 1));
          this.provider3 = it0.c_2.b(new AppProviderSwitch(selfComponent, 3));
          this.provider4 = it0.c_2.b(new AppProviderSwitch(selfComponent, 4));
          this.provider5 = it0.c_2.b(new AppProviderSwitch(selfComponent, 5));
          this.provider6 = it0.c_2.b(new AppProviderSwitch(selfComponent, 6));
          this.provider7 = it0.c_2.b(new AppProviderSwitch(selfComponent, 7));
          this.provider8 = it0.c_2.b(new AppProviderSwitch(selfComponent, 8));
          this.provider9 = it0.c_2.b(new AppProviderSwitch(selfComponent, 13));
          this.provider10 = it0.c_2.b(new AppProviderSwitch(selfComponent, 12));
          this.provider11 = it0.c_2.b(new AppProviderSwitch(selfComponent, 14));
          this.provider12 = it0.c_2.b(new AppProviderSwitch(selfComponent, 11));
          this.serverTimeProvider = it0.c_2.b(new AppProviderSwitch(selfComponent, 10));
          this.deviceInfoProvider = it0.c_2.b(new AppProviderSwitch(selfComponent, 15));
          this.sessionHelperProvider = it0.c_2.b(new AppProviderSwitch(selfComponent, 16));
          this.provider16 = it0.c_2.b(new AppProviderSwitch(selfComponent, 9));
          this.provider17 = it0.c_2.b(new AppProviderSwitch(selfComponent, 21));
          this.provider18 = it0.c_2.b(new AppProviderSwitch(selfComponent, 20));
          this.userConfigProvider = it0.c_2.b(new AppProviderSwitch(selfComponent, 22));
          this.provider20 = it0.c_2.b(new AppProviderSwitch(selfComponent, 23));
          this.provider21 = it0.c_2.b(new AppProviderSwitch(selfComponent, 24));
          this.provider22 = it0.c_2.b(new AppProviderSwitch(selfComponent, 25));
          this.provider23 = it0.c_2.b(new AppProviderSwitch(selfComponent, 27));
          this.provider24 = it0.c_2.b(new AppProviderSwitch(selfComponent, 29));
          this.provider25 = it0.c_2.b(new AppProviderSwitch(selfComponent, 28));
          this.provider26 = it0.c_2.b(new AppProviderSwitch(selfComponent, 31));
          this.provider27 = it0.c_2.b(new AppProviderSwitch(selfComponent, 30));
          this.provider28 = it0.c_2.b(new AppProviderSwitch(selfComponent, 32));
          this.provider29 = it0.c_2.b(new AppProviderSwitch(selfComponent, 26));
          this.provider30 = it0.c_2.b(new AppProviderSwitch(selfComponent, 19));
          this.provider31 = it0.c_2.b(new AppProviderSwitch(selfComponent, 36));
          this.analyticsManagerProvider = it0.c_2.b(new AppProviderSwitch(selfComponent, 37));
          this.provider33 = it0.c_2.b(new AppProviderSwitch(selfComponent, 41));
          this.provider34 = it0.c_2.b(new AppProviderSwitch(selfComponent, 40));
          this.provider35 = it0.c_2.b(new AppProviderSwitch(selfComponent, 42));
          this.provider36 = it0.c_2.b(new AppProviderSwitch(selfComponent, 43));
          this.boltClientProvider = it0.c_2.b(new AppProviderSwitch(selfComponent, 39));
          this.boltSessionHandlerProvider = it0.c_2.b(new AppProviderSwitch(selfComponent, 44));
          this.provider39 = it0.c_2.b(new AppProviderSwitch(selfComponent, 38));
          this.provider40 = it0.c_2.b(new AppProviderSwitch(selfComponent, 45));
          this.provider41 = it0.c_2.b(new AppProviderSwitch(selfComponent, 35));
          this.provider42 = it0.c_2.b(new AppProviderSwitch(selfComponent, 46));
          this.provider43 = it0.c_2.b(new AppProviderSwitch(selfComponent, 48));
          this.provider44 = it0.c_2.b(new AppProviderSwitch(selfComponent, 49));
          this.provider45 = it0.c_2.b(new AppProviderSwitch(selfComponent, 51));
          this.provider46 = it0.c_2.b(new AppProviderSwitch(selfComponent, 52));
          this.provider47 = it0.c_2.b(new AppProviderSwitch(selfComponent, 53));
          this.provider48 = it0.c_2.b(new AppProviderSwitch(selfComponent, 50));
          this.provider49 = it0.c_2.b(new AppProviderSwitch(selfComponent, 47));
          this.provider50 = it0.c_2.b(new AppProviderSwitch(selfComponent, 54));
          this.provider51 = it0.c_2.b(new AppProviderSwitch(selfComponent, 34));
          this.provider52 = it0.c_2.b(new AppProviderSwitch(selfComponent, 55));
          this.provider53 = it0.c_2.b(new AppProviderSwitch(selfComponent, 59));
          this.provider54 = it0.c_2.b(new AppProviderSwitch(selfComponent, 58));
          this.provider55 = it0.c_2.b(new AppProviderSwitch(selfComponent, 57));
          // A bare switch can go into a ku0.a_2 field only because AppProviderSwitch is itself a
          // ku0.a_2; every other field holds whatever it0.c_2.b returns for its switch.
          this.provider56 = new AppProviderSwitch(selfComponent, 56);
          this.provider57 = it0.c_2.b(new AppProviderSwitch(selfComponent, 61));
          this.provider58 = it0.c_2.b(new AppProviderSwitch(selfComponent, 62));
          this.provider59 = new AppProviderSwitch(selfComponent, 60);
          this.provider60 = it0.c_2.b(new AppProviderSwitch(selfComponent, 63));
          this.provider61 = it0.c_2.b(new AppProviderSwitch(selfComponent, 33));
          this.provider62 = it0.c_2.b(new AppProviderSwitch(selfComponent, 66));
          this.provider63 = it0.c_2.b(new AppProviderSwitch(selfComponent, 69));
          this.provider64 = it0.c_2.b(new AppProviderSwitch(selfComponent, 68));
          this.provider65 = it0.c_2.b(new AppProviderSwitch(selfComponent, 67));
          // Takes id 65, while provider65 just above takes id 67; createAuthFlowResolver casts
          // this field's result to UserRepository.
          this.userRepositoryProvider = it0.c_2.b(new AppProviderSwitch(selfComponent, 65));
          this.provider67 = it0.c_2.b(new AppProviderSwitch(selfComponent, 71));
          this.provider68 = it0.c_2.b(new AppProviderSwitch(selfComponent, 70));
          this.provider69 = it0.c_2.b(new AppProviderSwitch(selfComponent, 72));
          this.provider70 = it0.c_2.b(new AppProviderSwitch(selfComponent, 73));
          this.provider71 = it0.c_2.b(new AppProviderSwitch(selfComponent, 74));
          this.cryptoKeyStoreProvider = it0.c_2.b(new AppProviderSwitch(selfComponent, 75));
          this.deeplinkHandlerProvider = it0.c_2.b(new AppProviderSwitch(selfComponent, 76));
          this.appsFlyerAnalyticsProvider = it0.c_2.b(new AppProviderSwitch(selfComponent, 77));
          this.provider75 = it0.c_2.b(new AppProviderSwitch(selfComponent, 78));
          this.provider76 = it0.c_2.b(new AppProviderSwitch(selfComponent, 64));
          this.provider77 = it0.c_2.b(new AppProviderSwitch(selfComponent, 81));
          this.provider78 = it0.c_2.b(new AppProviderSwitch(selfComponent, 82));
          // positionsSettingsProvider (id 83) is assigned before remoteStoreProvider (id 80). Both
          // are read only when createPositionsSynchronizer runs, so their order here does not
          // affect that method.
          this.positionsSettingsProvider = it0.c_2.b(new AppProviderSwitch(selfComponent, 83));
          this.remoteStoreProvider = it0.c_2.b(new AppProviderSwitch(selfComponent, 80));
          this.provider81 = it0.c_2.b(new AppProviderSwitch(selfComponent, 85));
          this.provider82 = it0.c_2.b(new AppProviderSwitch(selfComponent, 86));
          this.provider83 = it0.c_2.b(new AppProviderSwitch(selfComponent, 87));
          this.provider84 = it0.c_2.b(new AppProviderSwitch(selfComponent, 88));
          this.provider85 = it0.c_2.b(new AppProviderSwitch(selfComponent, 84));
          this.provider86 = it0.c_2.b(new AppProviderSwitch(selfComponent, 93));
          this.provider87 = it0.c_2.b(new AppProviderSwitch(selfComponent, 92));
          this.provider88 = it0.c_2.b(new AppProviderSwitch(selfComponent, 95));
          this.provider89 = it0.c_2.b(new AppProviderSwitch(selfComponent, 94));
          this.provider90 = it0.c_2.b(new AppProviderSwitch(selfComponent, 91));
          this.provider91 = it0.c_2.b(new AppProviderSwitch(selfComponent, 90));
          this.provider92 = it0.c_2.b(new AppProviderSwitch(selfComponent, 89));
          this.provider93 = it0.c_2.b(new AppProviderSwitch(selfComponent, 96));
          this.provider94 = it0.c_2.b(new AppProviderSwitch(selfComponent, 79));
          this.provider95 = it0.c_2.b(new AppProviderSwitch(selfComponent, 99));
          this.provider96 = it0.c_2.b(new AppProviderSwitch(selfComponent, 100));
          this.provider97 = it0.c_2.b(new AppProviderSwitch(selfComponent, 98));
          this.provider98 = it0.c_2.b(new AppProviderSwitch(selfComponent, 97));
          // Id 18 is assigned last in this method; id 17 goes to provider100 as the first line of
          // initializeProvidersB.
          this.provider99 = it0.c_2.b(new AppProviderSwitch(selfComponent, 18));
        }

        /**
         * Same shape as createActionBridgeHandler, but the webViewModule field goes to
         * ProvideNinthRepository.resolveNinth together with a result of
         * createWealthOrdersRepository.
         */
        private EldeRioBridgeHandler createTalteRioBridgeHandler() {
          return ProvideNinthRepository.resolveNinth(webViewModule, createWealthOrdersRepository());
        }

        /**
         * Each call builds a new SubscriptionStore, so every BoltSubscriptionProvider made here
         * owns its own store, while the client and session handler come from ids 39 and 44.
         */
        private BoltSubscriptionProvider createBoltSubscriptionProvider() {
          return new BoltSubscriptionProvider((BoltClient) boltClientProvider.get(), new SubscriptionStore(), (BoltSessionHandler) boltSessionHandlerProvider.get());
        }

        /**
         * Continues initializeProvidersA with the same parameter list. It assigns the fields from
         * provider100 onward, including the named ones among them, starting with id 17 and then
         * ids 101 to 199.
         */
        private void initializeProvidersB(final AccountsModule accountsModule,
            final ts0.a_2 contextModule, final BookmarkModule bookmarkModule,
            final ChartsModule chartsModule, final BridgeHandlerFactory bridgeHandlerFactory,
            final WebViewModule webViewModule, final OdinModule odinModule) {
          this.provider100 = it0.c_2.b(new AppProviderSwitch(selfComponent, 17));
          this.provider101 = it0.c_2.b(new AppProviderSwitch(selfComponent, 101));
          this.provider102 = it0.c_2.b(new AppProviderSwitch(selfComponent, 102));
          this.provider103 = it0.c_2.b(new AppProviderSwitch(selfComponent, 103));
          // Takes id 104; createBatchSyncManager casts it to BatchProcessor.
          this.batchProcessorProvider = it0.c_2.b(new AppProviderSwitch(selfComponent, 104));
          this.provider105 = it0.c_2.b(new AppProviderSwitch(selfComponent, 105));
          this.provider106 = it0.c_2.b(new AppProviderSwitch(selfComponent, 106));
          this.provider107 = it0.c_2.b(new AppProviderSwitch(selfComponent, 107));
          this.provider108 = it0.c_2.b(new AppProviderSwitch(selfComponent, 108));
          this.provider109 = it0.c_2.b(new AppProviderSwitch(selfComponent, 109));
          this.provider110 = it0.c_2.b(new AppProviderSwitch(selfComponent, 110));
          // provider111 and provider112 take ids 112 and 111. The same adjacent swap recurs with
          // 120/121, 127/128 (provider127 and profitLossPresenterProvider), 178/179 and 183/184.
          this.provider111 = it0.c_2.b(new AppProviderSwitch(selfComponent, 112));
          this.provider112 = it0.c_2.b(new AppProviderSwitch(selfComponent, 111));
          this.provider113 = it0.c_2.b(new AppProviderSwitch(selfComponent, 113));
          this.provider114 = it0.c_2.b(new AppProviderSwitch(selfComponent, 114));
          this.provider115 = it0.c_2.b(new AppProviderSwitch(selfComponent, 115));
          this.provider116 = it0.c_2.b(new AppProviderSwitch(selfComponent, 116));
          this.provider117 = it0.c_2.b(new AppProviderSwitch(selfComponent, 117));
          this.provider118 = it0.c_2.b(new AppProviderSwitch(selfComponent, 118));
          this.provider119 = it0.c_2.b(new AppProviderSwitch(selfComponent, 119));
          this.provider120 = it0.c_2.b(new AppProviderSwitch(selfComponent, 121));
          this.provider121 = it0.c_2.b(new AppProviderSwitch(selfComponent, 120));
          this.provider122 = it0.c_2.b(new AppProviderSwitch(selfComponent, 122));
          this.provider123 = it0.c_2.b(new AppProviderSwitch(selfComponent, 123));
          // This is a swapped pair: provider124 gets id 125 and
          // welneVoNetworkRepositoryProvider gets 124. createWelneVoRepository reads the
          // latter and casts it to WelneVoNetworkRepository, so exchanging these ids would
          // hand it an object of another type.
          this.provider124 = it0.c_2.b(new AppProviderSwitch(selfComponent, 125));
          this.welneVoNetworkRepositoryProvider = it0.c_2.b(new AppProviderSwitch(selfComponent, 124));
          this.recordFormatterProvider = it0.c_2.b(new AppProviderSwitch(selfComponent, 126));
          this.provider127 = it0.c_2.b(new AppProviderSwitch(selfComponent, 128));
          // Takes id 127 while provider127 takes 128; createExitPositionsTransformer casts this
          // field's result to PortfolioProfitLossPresenter, so the two ids cannot be exchanged
          // without changing that cast.
          this.profitLossPresenterProvider = it0.c_2.b(new AppProviderSwitch(selfComponent, 127));
          this.provider129 = it0.c_2.b(new AppProviderSwitch(selfComponent, 129));
          this.provider130 = it0.c_2.b(new AppProviderSwitch(selfComponent, 130));
          // The events and news network repositories take ids 131 and 132, matching their order of
          // assignment.
          this.evbeRiaEventsNetworkRepositoryProvider = it0.c_2.b(new AppProviderSwitch(selfComponent, 131));
          this.evbeRiaNewsNetworkRepositoryProvider = it0.c_2.b(new AppProviderSwitch(selfComponent, 132));
          this.provider133 = it0.c_2.b(new AppProviderSwitch(selfComponent, 133));
          this.provider134 = it0.c_2.b(new AppProviderSwitch(selfComponent, 134));
          this.provider135 = it0.c_2.b(new AppProviderSwitch(selfComponent, 136));
          this.provider136 = it0.c_2.b(new AppProviderSwitch(selfComponent, 137));
          this.provider137 = it0.c_2.b(new AppProviderSwitch(selfComponent, 138));
          this.provider138 = it0.c_2.b(new AppProviderSwitch(selfComponent, 139));
          this.provider139 = it0.c_2.b(new AppProviderSwitch(selfComponent, 140));
          // provider135 to provider139 take ids 136 to 140 and provider140 takes 135, a rotation
          // rather than a swap. Ids 147 to 151, 162 to 164 and 167 to 171 are rotated the same way
          // among their fields.
          this.provider140 = it0.c_2.b(new AppProviderSwitch(selfComponent, 135));
          this.provider141 = it0.c_2.b(new AppProviderSwitch(selfComponent, 141));
          this.provider142 = it0.c_2.b(new AppProviderSwitch(selfComponent, 142));
          this.provider143 = it0.c_2.b(new AppProviderSwitch(selfComponent, 143));
          this.provider144 = it0.c_2.b(new AppProviderSwitch(selfComponent, 144));
          this.provider145 = it0.c_2.b(new AppProviderSwitch(selfComponent, 145));
          this.provider146 = it0.c_2.b(new AppProviderSwitch(selfComponent, 146));
          this.provider147 = it0.c_2.b(new AppProviderSwitch(selfComponent, 149));
          this.provider148 = it0.c_2.b(new AppProviderSwitch(selfComponent, 150));
          this.provider149 = it0.c_2.b(new AppProviderSwitch(selfComponent, 151));
          this.provider150 = it0.c_2.b(new AppProviderSwitch(selfComponent, 148));
          this.provider151 = it0.c_2.b(new AppProviderSwitch(selfComponent, 147));
          this.provider152 = it0.c_2.b(new AppProviderSwitch(selfComponent, 152));
          this.provider153 = it0.c_2.b(new AppProviderSwitch(selfComponent, 153));
          this.provider154 = it0.c_2.b(new AppProviderSwitch(selfComponent, 154));
          this.provider155 = it0.c_2.b(new AppProviderSwitch(selfComponent, 155));
          this.provider156 = it0.c_2.b(new AppProviderSwitch(selfComponent, 156));
          this.provider157 = it0.c_2.b(new AppProviderSwitch(selfComponent, 157));
          this.provider158 = it0.c_2.b(new AppProviderSwitch(selfComponent, 158));
          this.provider159 = it0.c_2.b(new AppProviderSwitch(selfComponent, 159));
          this.provider160 = it0.c_2.b(new AppProviderSwitch(selfComponent, 160));
          this.provider161 = it0.c_2.b(new AppProviderSwitch(selfComponent, 161));
          this.provider162 = it0.c_2.b(new AppProviderSwitch(selfComponent, 163));
          this.provider163 = it0.c_2.b(new AppProviderSwitch(selfComponent, 164));
          this.provider164 = it0.c_2.b(new AppProviderSwitch(selfComponent, 162));
          this.provider165 = it0.c_2.b(new AppProviderSwitch(selfComponent, 165));
          this.provider166 = it0.c_2.b(new AppProviderSwitch(selfComponent, 166));
          this.provider167 = it0.c_2.b(new AppProviderSwitch(selfComponent, 168));
          this.provider168 = it0.c_2.b(new AppProviderSwitch(selfComponent, 169));
          this.provider169 = it0.c_2.b(new AppProviderSwitch(selfComponent, 170));
          this.provider170 = it0.c_2.b(new AppProviderSwitch(selfComponent, 171));
          this.provider171 = it0.c_2.b(new AppProviderSwitch(selfComponent, 167));
          this.provider172 = it0.c_2.b(new AppProviderSwitch(selfComponent, 172));
          this.provider173 = it0.c_2.b(new AppProviderSwitch(selfComponent, 173));
          this.provider174 = it0.c_2.b(new AppProviderSwitch(selfComponent, 174));
          this.provider175 = it0.c_2.b(new AppProviderSwitch(selfComponent, 175));
          this.provider176 = it0.c_2.b(new AppProviderSwitch(selfComponent, 176));
          this.provider177 = it0.c_2.b(new AppProviderSwitch(selfComponent, 177));
          this.provider178 = it0.c_2.b(new AppProviderSwitch(selfComponent, 179));
          this.provider179 = it0.c_2.b(new AppProviderSwitch(selfComponent, 178));
          // Takes id 180 in sequence, and createOpenOrderTransformer casts its result to
          // OpenOrderResponseTransformerUtil.
          this.openOrderTransformerUtilProvider = it0.c_2.b(new AppProviderSwitch(selfComponent, 180));
          this.provider181 = it0.c_2.b(new AppProviderSwitch(selfComponent, 181));
          this.provider182 = it0.c_2.b(new AppProviderSwitch(selfComponent, 182));
          this.provider183 = it0.c_2.b(new AppProviderSwitch(selfComponent, 184));
          this.provider184 = it0.c_2.b(new AppProviderSwitch(selfComponent, 183));
          this.provider185 = it0.c_2.b(new AppProviderSwitch(selfComponent, 185));
          this.provider186 = it0.c_2.b(new AppProviderSwitch(selfComponent, 186));
          this.provider187 = it0.c_2.b(new AppProviderSwitch(selfComponent, 187));
          this.provider188 = it0.c_2.b(new AppProviderSwitch(selfComponent, 188));
          this.provider189 = it0.c_2.b(new AppProviderSwitch(selfComponent, 189));
          this.provider190 = it0.c_2.b(new AppProviderSwitch(selfComponent, 190));
          this.provider191 = it0.c_2.b(new AppProviderSwitch(selfComponent, 191));
          // provider192 and provider194 take ids 194 and 192 while provider193 keeps id 193, so
          // only the outer pair is exchanged.
          this.provider192 = it0.c_2.b(new AppProviderSwitch(selfComponent, 194));
          this.provider193 = it0.c_2.b(new AppProviderSwitch(selfComponent, 193));
          this.provider194 = it0.c_2.b(new AppProviderSwitch(selfComponent, 192));
          this.provider195 = it0.c_2.b(new AppProviderSwitch(selfComponent, 195));
          this.provider196 = it0.c_2.b(new AppProviderSwitch(selfComponent, 196));
          this.provider197 = it0.c_2.b(new AppProviderSwitch(selfComponent, 197));
          this.provider198 = it0.c_2.b(new AppProviderSwitch(selfComponent, 198));
          this.provider199 = it0.c_2.b(new AppProviderSwitch(selfComponent, 199));
        }

        /**
         * Combines the shared util from openOrderTransformerUtilProvider with the result of a
         * createFundsDataSource call made each time this method runs.
         */
        private RegularOpenOrderResponseTransformerImpl createOpenOrderTransformer() {
          return new RegularOpenOrderResponseTransformerImpl((OpenOrderResponseTransformerUtil) openOrderTransformerUtilProvider.get(), createFundsDataSource());
        }

        /**
         * NetworkAdapterFactory.create() is called once per BatchSyncManager, while the processor
         * and server-time source come from ids 104 and 10. The cast to ServerTimeSource here
         * differs from the ServerTimeProvider cast in createAnalyticsContract.
         */
        private BatchSyncManager createBatchSyncManager() {
          return new BatchSyncManager((BatchProcessor) batchProcessorProvider.get(), (ServerTimeSource) serverTimeProvider.get(), NetworkAdapterFactory.create());
        }
    }
}
