/*
 * Builds a dependency graph for the app in scoped layers: a singleton scope holding three modules,
 * a retained scope tied to that singleton, and activity and view-model scopes made by builders
 * that check their inputs before constructing anything. Singleton objects are built on demand by
 * SwitchingProvider. Each instance is fixed to one integer id, and get() sends that id by hundreds
 * to a creation method whose switch builds the matching object. Each case reads its dependencies
 * from other provider fields or helper methods on the same singleton at call time, so the order of
 * construction follows the order of get() calls rather than a fixed start-up sequence. An id with
 * no matching case ends in an AssertionError carrying that id.
 */
package app.di;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;
import com.valdano.markets.MarketApiClient;
import com.valdano.markets.viewmodel.MarketNewsViewModel;
import com.valdano.scrip_detail.bottomsheet.repository.WelneVoNetworkRepository;
import com.valdano.scrip_detail.events.repository.EvbeRiaEventsNetworkRepository;
import com.valdano.scrip_detail.news.repository.EvbeRiaNewsNetworkRepository;
import com.valdano.scrip_detail.related.repository.EvbeRiaRelatedNetworkRepository;
import com.valdano.scrip_detail.related.service.CubeRequestProvider;
import com.valdano.veldevia.accounts.reports.service.ReportsRequestProvider;
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepositoryImpl;
import com.valdano.veldevia.discovery.repository.DiscoveryRepositoryImpl;
import com.valdano.veldevia.ipo.repository.IpoNetworkRepository;
import com.valdano.veldevia.login.authentication.workflow.resetpin.PinSetupWorkflow;
import com.valdano.veldevia.login.email.verifyemail.workflow.EmailWorkFlow;
import com.valdano.veldevia.payments.config.PaymentConfig;
import com.valdano.veldevia.wealth.basket.network.TalteRioRequestProvider;
import com.valdano.watchlist.presentation.AddWatchListViewModel;

/**
 * AppComponents declares no members of its own here beyond its private static nested classes, so
 * every scope, builder and provider is reachable only through these nested types.
 */
public abstract class AppComponents {

    /**
     * The view-model builder accepts its two inputs in either order and as often as the caller
     * likes, keeping only the last non-null value of each. build() then hands them, together with
     * the singleton and retained scopes fixed at construction, to a new ViewModelImpl.
     */
    private static final class ViewModelBuilder implements builders.ViewModelScopeBuilder {
        /**
         * Stays null until savedStateHandle(...) is called, which is what the requireSet check in
         * build() looks at.
         */
        private SavedStateHandle savedStateHandle;
        private lifecycles.ViewModelLifecycle viewModelLifecycle;
        private final SingletonImpl singleton;
        private final RetainedImpl retained;

        /**
         * Private constructor, so only code inside AppComponents can create this builder; both
         * scopes are stored as given, without a null check.
         */
        private ViewModelBuilder(SingletonImpl singleton, RetainedImpl retained) {
            this.singleton = singleton;
            this.retained = retained;
        }

        @Override
        public ViewModelScope build() {
            // Both checks come before the constructor call, so ViewModelImpl's two initialization
            // steps never start before each input has passed its check.
            injectutil.Checks.requireSet(savedStateHandle, SavedStateHandle.class);
            injectutil.Checks.requireSet(viewModelLifecycle, lifecycles.ViewModelLifecycle.class);
            return new ViewModelImpl(singleton, retained, savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelBuilder savedStateHandle(SavedStateHandle handle) {
            // The handle goes through injectutil.Checks.requireNonNull before it is stored, and
            // returning this lets a caller chain both setters and then build().
            savedStateHandle = (SavedStateHandle) injectutil.Checks.requireNonNull(handle);
            return this;
        }

        @Override
        public ViewModelBuilder viewModelLifecycle(lifecycles.ViewModelLifecycle lifecycle) {
            viewModelLifecycle = (lifecycles.ViewModelLifecycle) injectutil.Checks.requireNonNull(lifecycle);
            return this;
        }
    }

    /**
     * Same pattern as the view-model builder but with a single Activity input;
     * RetainedImpl.activityBuilder() creates it and passes its own singleton together with that
     * retained scope.
     */
    private static final class ActivityBuilder implements builders.ActivityScopeBuilder {
        private Activity activity;
        private final SingletonImpl singleton;
        private final RetainedImpl retained;

        private ActivityBuilder(SingletonImpl singleton, RetainedImpl retained) {
            this.singleton = singleton;
            this.retained = retained;
        }

        @Override
        public ActivityBuilder activity(Activity activity) {
            // A later call replaces the stored activity, so the scope built by build() gets
            // whichever activity was set last.
            this.activity = (Activity) injectutil.Checks.requireNonNull(activity);
            return this;
        }

        @Override
        public ActivityScope build() {
            injectutil.Checks.requireSet(activity, Activity.class);
            // Each build() call constructs a new ActivityImpl, so building twice gives two
            // activity scopes that share the same singleton and retained objects.
            return new ActivityImpl(singleton, retained, activity);
        }
    }

    /**
     * Holds the three modules the singleton graph is built from. The application context module is
     * read by most creation cases, and the many provider fields and helper methods that the cases
     * reach through the singleton reference live on this object.
     */
    private static final class SingletonImpl extends SingletonScope {
        private final appcontext.ApplicationContextModule applicationContextModule;
        private final appmodule.AppModule appModule;
        private final providers.WebViewModule webViewModule;

        /**
         * The modules are stored without checks; a null module would only surface when a creation
         * case first reads it.
         */
        private SingletonImpl(appcontext.ApplicationContextModule applicationContextModule, appmodule.AppModule appModule, providers.WebViewModule webViewModule) {
            this.applicationContextModule = applicationContextModule;
            this.appModule = appModule;
            this.webViewModule = webViewModule;
        }

        /**
         * One provider class stands in for many bindings, and the id chooses which one. Each get()
         * runs the switch again, and most cases use new or a factory call, so this class on its
         * own does not reuse an earlier result.
         */
        private static final class SwitchingProvider implements inject.Provider {
            private final SingletonImpl singleton;
            /**
             * Fixed at construction. Ids 100 to 218 have cases in the methods shown here, and ids
             * 0 to 99 go to createBelow100. Any other id reaches an AssertionError. For example,
             * id 219 gives batch 2, enters create200To299 and falls to its default.
             */
            private final int id;

            SwitchingProvider(SingletonImpl singleton, int id) {
                this.singleton = singleton;
                this.id = id;
            }

            /**
             * Every id from 100 to 199 has a case here. Each case builds its object from the
             * application context, a JSON converter from JsonConverterFactory.provide(), other
             * singleton providers, or helper methods on the singleton. Because dependencies are
             * read at call time, case 124 reads cubeRequestProviderProvider, and the value it gets
             * must be a CubeRequestProvider, which is the type case 125 builds.
             */
            private Object create100To199() {
                switch (id) {
                    case 100:
                        // A context is requested from ContextFactory.provideContext for each
                        // object that needs one, rather than being held in a field of this
                        // provider.
                        return new requests.RequestFactory(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 101:
                        return new accountconfig.AccountsConfigRepository(appcontext.ContextFactory.provideContext(singleton.applicationContextModule), json.JsonConverterFactory.provide());
                    case 102:
                        return new chartconfig.ChartConfigRepository(appcontext.ContextFactory.provideContext(singleton.applicationContextModule), json.JsonConverterFactory.provide());
                    case 103:
                        return new storage.SecureStore(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 104:
                        // The providers here are plain inject.Provider values, as the fields in
                        // this file are, so each result is cast to the parameter type; a provider
                        // wired to the wrong object shows up as a ClassCastException at this cast.
                        return session.SessionFactory.create((keyvalue.KeyValueStore) singleton.keyValueStoreProvider.get());
                    case 105:
                        return new configstore.ConfigStore(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 106:
                        return new preferences.PreferencesStore(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 107:
                        return new storage.CacheStore(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 108:
                        return new apiclient.ApiClient(appcontext.ContextFactory.provideContext(singleton.applicationContextModule), json.JsonConverterFactory.provide());
                    case 109:
                        return new auth.AuthInterceptor((tokens.TokenStore) singleton.tokenStoreProvider.get());
                    case 110:
                        return http.HttpClientFactory.create(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 111:
                        // Mixes a provider lookup with a direct call to certificatePins() on the
                        // singleton, so the pin list is produced again on every creation of this
                        // config.
                        return new network.pinning.CertificatePinConfig((network.interceptor.RequestInterceptor) singleton.requestInterceptorProvider.get(), singleton.certificatePins());
                    case 112:
                        return http.RetrofitFactory.create(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 113:
                        // The callback dispatcher takes no arguments; case 148 reads a
                        // CallbackDispatcher from callbackDispatcherProvider for the hurdle
                        // coordinator.
                        return new ipo.callbacks.CallbackDispatcher();
                    case 114:
                        return new network.hurdle.NetworkTimingHandler(dispatchers.DispatcherFactory.provide());
                    case 115:
                        return new deviceinfo.DeviceInfoProvider(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 116:
                        return new app.notification3.NotificationActionHandler((notificationstore.NotificationStore) singleton.notificationStoreProvider.get());
                    case 117:
                        return new orders.config.OrdersConfigRepository(json.JsonConverterFactory.provide(), appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 118:
                        return new PaymentConfig(appcontext.ContextFactory.provideContext(singleton.applicationContextModule), json.JsonConverterFactory.provide());
                    case 119:
                        return new alerts.AlertsRepository(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 120:
                        // Needs a ResourceProvider, the type case 121 builds from the context
                        // alone, so a ResourceProvider can be made before this config store.
                        return new solsanex.TalteRioConfigStore(appcontext.ContextFactory.provideContext(singleton.applicationContextModule), (resources.ResourceProvider) singleton.resourceProviderProvider.get(), json.JsonConverterFactory.provide());
                    case 121:
                        return new resources.ResourceProvider(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 122:
                        return new webcontent.WebContentRepository(singleton.webContentService());
                    case 123:
                        return new webpages.WebPageConfig(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 124:
                        return new WelneVoNetworkRepository(json.JsonConverterFactory.provide(), (CubeRequestProvider) singleton.cubeRequestProviderProvider.get());
                    case 125:
                        return new CubeRequestProvider(appcontext.ContextFactory.provideContext(singleton.applicationContextModule), json.JsonConverterFactory.provide());
                    case 126:
                        return new app.format2.RecordFormatter();
                    case 127:
                        // The presenter reads a PortfolioSummaryMapper from
                        // portfolioSummaryMapperProvider; case 128 builds that type with no
                        // dependencies, and case 179 reads the same provider.
                        return new profitloss.PortfolioProfitLossPresenter(appcontext.ContextFactory.provideContext(singleton.applicationContextModule), (portfolio.profitloss.PortfolioSummaryMapper) singleton.portfolioSummaryMapperProvider.get());
                    case 128:
                        return new portfolio.profitloss.PortfolioSummaryMapper();
                    case 129:
                        // serverClockProvider is cast to ServerTimeProvider here and in case 218,
                        // but to ServerTimeSource in case 168, so the object it returns must
                        // satisfy both types for all three cases to succeed.
                        return new chart.MarketHoursRepository((server.time.ServerTimeProvider) singleton.serverClockProvider.get(), (calendar.CalendarRepository) singleton.calendarRepositoryProvider.get());
                    case 130:
                        return new scripstocks.EvbeRiaStocksRepository((CubeRequestProvider) singleton.cubeRequestProviderProvider.get());
                    case 131:
                        return new EvbeRiaEventsNetworkRepository((CubeRequestProvider) singleton.cubeRequestProviderProvider.get());
                    case 132:
                        return new EvbeRiaNewsNetworkRepository((CubeRequestProvider) singleton.cubeRequestProviderProvider.get());
                    case 133:
                        return new configdata.ConfigDataRepository(singleton.configDataService());
                    case 134:
                        // Reads the chartModule field directly and calls chartSettings(), instead
                        // of going through a provider, and creates the result through
                        // ChartProviderFactory.provide.
                        return chart.ChartProviderFactory.provide(singleton.chartModule, singleton.chartSettings());
                    case 135:
                        // Takes five transformers whose types match the no-argument objects built
                        // by cases 136 to 140, one per order kind, including one for unknown
                        // orders.
                        return new app.order.modify.ModifyOrderDataTransformerProvider((app.order.modify.BracketOrderDataTransformer) singleton.bracketOrderDataTransformerProvider.get(), (app.order.modify.CoverOrderDataTransformer) singleton.coverOrderDataTransformerProvider.get(), (app.order.modify.RegularOrderDataTransformer) singleton.regularOrderDataTransformerProvider.get(),
                                (app.order.modify.StopLossOrderDataTransformer) singleton.stopLossOrderDataTransformerProvider.get(), (app.order.modify.UnknownOrderDataTransformer) singleton.unknownOrderDataTransformerProvider.get());
                    case 136:
                        return new app.order.modify.BracketOrderDataTransformer();
                    case 137:
                        return new app.order.modify.CoverOrderDataTransformer();
                    case 138:
                        return new app.order.modify.RegularOrderDataTransformer();
                    case 139:
                        return new app.order.modify.StopLossOrderDataTransformer();
                    case 140:
                        return new app.order.modify.UnknownOrderDataTransformer();
                    case 141:
                        return new orderhistory.OrderHistoryRepository(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 142:
                        return new TalteRioRequestProvider(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 143:
                        return new analytics.screen.LoginAnalytics((analytics.AnalyticsManager) singleton.analyticsManagerProvider.get());
                    case 144:
                        return new accountsdata.AccountsDataProvider(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 145:
                        return new accountsnetwork.AccountsNetworkRepository(appcontext.ContextFactory.provideContext(singleton.applicationContextModule), json.JsonConverterFactory.provide());
                    case 146:
                        return new accountsmenu.AccountMenuProvider(appcontext.ContextFactory.provideContext(singleton.applicationContextModule), (resources.ResourceProvider) singleton.resourceProviderProvider.get(), (featureflags.FeatureFlagStore) singleton.featureFlagStoreProvider.get());
                    case 147:
                        // The PIN setup workflow needs a HurdleCoordinator (the type built in case
                        // 148) plus the token, PPI, user and session objects, and a login config
                        // from the singleton's loginConfig() method.
                        return new PinSetupWorkflow((app.hurdle6.HurdleCoordinator) singleton.hurdleCoordinatorProvider.get(), (tokens.TokenStore) singleton.tokenStoreProvider.get(), (ppi.PpiRepository) singleton.ppiRepositoryProvider.get(),
                                (users.UserRepository) singleton.userRepositoryProvider.get(), (sessionhelper.SessionHelper) singleton.sessionHelperProvider.get(), singleton.loginConfig());
                    case 148:
                        // The coordinator's handler arguments match the types built by cases 149,
                        // 150 and 151, and its dispatcher matches the type built by case 113.
                        return new app.hurdle6.HurdleCoordinator(appcontext.ContextFactory.provideContext(singleton.applicationContextModule), (hurdle.impl.HurdleEligibilityHandler) singleton.hurdleEligibilityHandlerProvider.get(), (ipo.callbacks.CallbackDispatcher) singleton.callbackDispatcherProvider.get(),
                                (hurdle.impl.HurdleResultHandler) singleton.hurdleResultHandlerProvider.get(), (hurdle.impl.HurdleAnalyticsCommunicator) singleton.hurdleAnalyticsCommunicatorProvider.get());
                    // Both this handler and the sync in case 193 draw zennoVioIpoStoreProvider.
                    // The handler also pulls zennoVioSyncProvider, which asks for the store
                    // again.
                    case 149:
                        // A new HurdleRequestMapper is made on each creation, rather than being
                        // read from a provider, and it is passed together with the result of the
                        // singleton's hurdleService() method.
                        return new hurdle.impl.HurdleEligibilityHandler(singleton.hurdleService(), new hurdlemappers.HurdleRequestMapper());
                    case 150:
                        // Like the eligibility handler, this one gets a fresh mapper on each
                        // creation, here a HurdleResponseMapper, along with the session helper and
                        // the hurdle API provider.
                        return new hurdle.impl.HurdleResultHandler((sessionhelper.SessionHelper) singleton.sessionHelperProvider.get(), new hurdlemappers.HurdleResponseMapper(), (hurdles.HurdleApi) singleton.hurdleApiProvider.get());
                    case 151:
                        return new hurdle.impl.HurdleAnalyticsCommunicator();
                    case 152:
                        // Shares its coordinator, user and PPI providers with the PIN setup
                        // workflow in case 147; case 214 reads both workflows for the login flow
                        // registry.
                        return new EmailWorkFlow((app.hurdle6.HurdleCoordinator) singleton.hurdleCoordinatorProvider.get(), (users.UserRepository) singleton.userRepositoryProvider.get(), (ppi.PpiRepository) singleton.ppiRepositoryProvider.get());
                    case 153:
                        return new funds.analytics2.FundsAnalytics((analytics.AnalyticsManager) singleton.analyticsManagerProvider.get());
                    case 154:
                        return new inbox.InboxStore();
                    case 155:
                        return new IpoNetworkRepository(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 156:
                        return new app.orderbook.ui.DefaultOrderBookListItemMapper();
                    case 157:
                        return new orderstatus.OrderStatusRepository(appcontext.ContextFactory.provideContext(singleton.applicationContextModule), singleton.orderStatusService());
                    case 158:
                        // The sync store combines the context, an order book DAO from
                        // orderBookDaoProvider and a JSON converter; case 196 reads it back as the
                        // remote order sync source's store.
                        return new app.orders2.OrderBookSyncStore(appcontext.ContextFactory.provideContext(singleton.applicationContextModule), (orderbookdb.OrderBookDao) singleton.orderBookDaoProvider.get(), json.JsonConverterFactory.provide());
                    case 159:
                        return new orderdialog.OrderDialogInfoFactory(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 160:
                        return new veldevia.analytics.VeldeviaAnalyticsTracker((analytics.AnalyticsManager) singleton.analyticsManagerProvider.get());
                    case 161:
                        return new app.veldevia.analytics.CdslAnalyticsManager((analytics.AnalyticsManager) singleton.analyticsManagerProvider.get());
                    case 162:
                        // The KYC coordinator reads an OnboardingFlow (built in case 163) and a
                        // KycStateRepository, the interface that case 164's KycStateRepositoryImpl
                        // is created for. It also gets a new KycStepMapper on each creation.
                        return new kyc.workflow.KycFlowCoordinator((onboarding.OnboardingFlow) singleton.onboardingFlowProvider.get(), new kycsteps.KycStepMapper(), (kycstate.KycStateRepository) singleton.kycStateRepositoryProvider.get());
                    case 163:
                        // Onboarding needs three pieces produced by singleton helper methods
                        // (service, local store and config) plus the token store, the onboarding
                        // data store and a JSON converter.
                        return new onboarding.OnboardingFlow(singleton.onboardingService(), singleton.onboardingLocalStore(), singleton.onboardingConfig(), (tokens.TokenStore) singleton.tokenStoreProvider.get(), (app.kyc2.OnboardingDataStore) singleton.onboardingDataStoreProvider.get(), json.JsonConverterFactory.provide());
                    case 164:
                        return new kycstate.KycStateRepositoryImpl(singleton.kycService());
                    case 165:
                        return new watchlist.WatchlistRepository(singleton.watchlistService(), (featureflags.FeatureFlagStore) singleton.featureFlagStoreProvider.get());
                    case 166:
                        return new nativedata.NativeDataStore(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 167:
                        // The announcement service combines a repository and three rules whose
                        // types match the objects built in cases 168 to 171.
                        return new announcements.AnnouncementService((announcements.AnnouncementRepository) singleton.announcementRepositoryProvider.get(), (rules.FrequencyRule) singleton.frequencyRuleProvider.get(), (rules.TimeWindowRule) singleton.timeWindowRuleProvider.get(),
                                (rules.TargetingRule) singleton.targetingRuleProvider.get());
                    case 168:
                        // The announcement repository gets a new AnnouncementParser on each
                        // creation and storage from announcementStorage(), and reads the shared
                        // server clock provider as a ServerTimeSource.
                        return new announcements.AnnouncementRepository(json.JsonConverterFactory.provide(), (server.time.ServerTimeSource) singleton.serverClockProvider.get(), (buildexpiry.BuildExpiryConfig) singleton.buildExpiryConfigProvider.get(), new announcementparsing.AnnouncementParser(), singleton.announcementStorage());
                    case 169:
                        return new ruleimpls.FrequencyRuleImpl(json.JsonConverterFactory.provide(), (sessionhelper.SessionHelper) singleton.sessionHelperProvider.get());
                    case 170:
                        return new ruleimpls.TimeWindowRuleImpl(json.JsonConverterFactory.provide(), (sessionhelper.SessionHelper) singleton.sessionHelperProvider.get());
                    case 171:
                        return new ruleimpls.TargetingRuleImpl(json.JsonConverterFactory.provide(), (sessionhelper.SessionHelper) singleton.sessionHelperProvider.get());
                    case 172:
                        return new DiscoveryRepositoryImpl(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 173:
                        return new analytics.explore.ExploreAnalytics((analytics.AnalyticsManager) singleton.analyticsManagerProvider.get());
                    case 174:
                        return new sessiontimer.SessionTimer();
                    case 175:
                        return new webstorage.WebStorage(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 176:
                        return new app.webview.gson.WebViewGsonHolder(singleton.webViewGson());
                    case 177:
                        return new holdingsprefs.HoldingsPreferences(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 178:
                        // The holdings list mapper mixes two singleton helper results, which are
                        // made on each call, with two provider results. Its profit-and-loss
                        // transformer is the type built in case 179.
                        return new portfolio.holdings.presentation.HoldingsListItemMapper(singleton.holdingsTextFormatter(), (portfolio.PortfolioFormatter) singleton.portfolioFormatterProvider.get(), singleton.holdingsColorMapper(), appcontext.ContextFactory.provideContext(singleton.applicationContextModule), (portfolio.profitloss.PortfolioProfitLossDataTransformer) singleton.portfolioProfitLossDataTransformerProvider.get());
                    case 179:
                        return new portfolio.profitloss.PortfolioProfitLossDataTransformer(appcontext.ContextFactory.provideContext(singleton.applicationContextModule), (portfolio.profitloss.PortfolioSummaryMapper) singleton.portfolioSummaryMapperProvider.get());
                    case 180:
                        return new lookup.resolver.OpenOrderResponseTransformerUtil(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 181:
                        return new app.format2.HoldingsGrouper();
                    case 182:
                        return new app.format2.PortfolioSorter();
                    case 183:
                        // The exit-position handler reads an ExitPositionRepository, which case
                        // 184 builds from the singleton's exitPositionService().
                        return new exitposition.ExitPositionCommandHandler((exitposition.ExitPositionRepository) singleton.exitPositionRepositoryProvider.get());
                    case 184:
                        return new exitposition.ExitPositionRepository(singleton.exitPositionService());
                    case 185:
                        // orderBookFormatter() is called again for each object that needs it, here
                        // and in cases 192 and 208, so the shown code does not make these callers
                        // share one formatter instance.
                        return new orderbookui.OrderBookItemsBuilder(singleton.orderBookFormatter(), (app.orderbook.ui.OrderBookListItemMapper) singleton.orderBookListItemMapperProvider.get());
                    case 186:
                        return new ipoalerts.IpoAlertScheduler(singleton.ipoAlertStore());
                    case 187:
                        return new infodetails.CrashlyticsHolder((featureflags.FeatureFlagStore) singleton.featureFlagStoreProvider.get());
                    case 188:
                        return new app.remoteconfig.SupportConfig(appcontext.ContextFactory.provideContext(singleton.applicationContextModule), json.JsonConverterFactory.provide());
                    case 189:
                        return new MarketApiClient(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 190:
                        return new calendar.CalendarCache(singleton.calendarService(), singleton.calendarStorage());
                    case 191:
                        return new nominee.NomineeDataProvider(appcontext.ContextFactory.provideContext(singleton.applicationContextModule), json.JsonConverterFactory.provide());
                    case 192:
                        return new orderbookipo.IpoZennoVioHandler(singleton.orderBookFormatter(), (app.zennovio.ZennoVioSync) singleton.zennoVioSyncProvider.get(), (orders.ipo.status.ZennoVioIpoStore) singleton.zennoVioIpoStoreProvider.get());
                    case 193:
                        return new app.zennovio.ZennoVioSync((orders.ipo.status.ZennoVioIpoStore) singleton.zennoVioIpoStoreProvider.get(), singleton.zennoVioMapper());
                    case 194:
                        // The store needs only a context, so it can be built before the sync and
                        // the handler in cases 192 and 193 that read it from
                        // zennoVioIpoStoreProvider.
                        return new orders.ipo.status.ZennoVioIpoStore(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 195:
                        return new ordersync.LocalOrderSyncSource();
                    case 196:
                        // The remote source reads an OrderBookSyncStore, the type case 158 builds,
                        // so order book sync needs that store before this source can exist.
                        return new ordersync.RemoteOrderSyncSource(appcontext.ContextFactory.provideContext(singleton.applicationContextModule), (app.orders2.OrderBookSyncStore) singleton.orderBookSyncStoreProvider.get());
                    case 197:
                        // Each poller gets its own new PollingPolicy, while both read their sync
                        // source from the same orderSyncSourceProvider.
                        return new orderpolling.OrderPoller(appcontext.ContextFactory.provideContext(singleton.applicationContextModule), (ordersync.OrderSyncSource) singleton.orderSyncSourceProvider.get(), new orderpolling.PollingPolicy());
                    case 198:
                        return new orderpolling.IpoOrderPoller(appcontext.ContextFactory.provideContext(singleton.applicationContextModule), (ordersync.OrderSyncSource) singleton.orderSyncSourceProvider.get(), new orderpolling.PollingPolicy());
                    case 199:
                        return new ordernotes.OrderNotesCache();
                    default:
                        // get() calls this method only when id / 100 is 1, which means ids 100 to
                        // 199, and each of those has a case, so get() never reaches this default.
                        throw new AssertionError(id);
                }
            }

            /**
             * Cases run only from 200 to 218. Ids 219 to 299 pass the batch test in get() but end
             * in the default below.
             */
            private Object create200To299() {
                switch (id) {
                    case 200:
                        return new ordernotes.OrderNotesStore(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 201:
                        return new app.format2.PortfolioFilterStore(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 202:
                        // Pairs a transformer factory from a provider with the result of
                        // positionsService(), which is called again on each creation.
                        return new app.positions.transform.PortfolioPositionsTransformer((positions.PositionsResponseTransformerFactory) singleton.positionsResponseTransformerFactoryProvider.get(), singleton.positionsService());
                    case 203:
                        // The selector gets three transformers whose types match the objects built
                        // by cases 204, 206 and 207, covering aggregate, single and unknown
                        // position responses.
                        return new app.positions.transform.PositionsTransformerSelector((app.positions.transform.AggregatePositionsResponseTransformerImpl) singleton.aggregatePositionsResponseTransformerProvider.get(), (app.positions.transform.SinglePositionsResponseTransformerImpl) singleton.singlePositionsResponseTransformerProvider.get(), (positions.UnknownPositionsResponseTransformerImpl) singleton.unknownPositionsResponseTransformerProvider.get());
                    case 204:
                        // Cases 204 and 206 take the same two arguments, a PortfolioFormatter and
                        // a PositionResponseTransformer from the same providers; the transformer's
                        // type is built in case 205.
                        return new app.positions.transform.AggregatePositionsResponseTransformerImpl((portfolio.PortfolioFormatter) singleton.portfolioFormatterProvider.get(), (app.positions.transform.PositionResponseTransformer) singleton.positionResponseTransformerProvider.get());
                    case 205:
                        // Case 205 depends on the presenter type from case 127 and the mapper type
                        // from case 128, so building a positions transformer reaches back into the
                        // profit-and-loss cases.
                        return new app.positions.transform.PositionResponseTransformer((profitloss.PortfolioProfitLossPresenter) singleton.portfolioProfitLossPresenterProvider.get(), (portfolio.profitloss.PortfolioSummaryMapper) singleton.portfolioSummaryMapperProvider.get(), singleton.positionsFormatter());
                    case 206:
                        return new app.positions.transform.SinglePositionsResponseTransformerImpl((portfolio.PortfolioFormatter) singleton.portfolioFormatterProvider.get(), (app.positions.transform.PositionResponseTransformer) singleton.positionResponseTransformerProvider.get());
                    case 207:
                        return new positions.UnknownPositionsResponseTransformerImpl();
                    case 208:
                        return new holdingdetails.HoldingDetailsMapper(singleton.orderBookFormatter());
                    case 209:
                        return new holdingdetails.HoldingDetailsFormatter((portfolio.PortfolioFormatter) singleton.portfolioFormatterProvider.get());
                    case 210:
                        return new holdingdetails.HoldingDetailsCache();
                    case 211:
                        return new ReportsRequestProvider(appcontext.ContextFactory.provideContext(singleton.applicationContextModule), json.JsonConverterFactory.provide());
                    case 212:
                        return new EvbeRiaRelatedNetworkRepository((CubeRequestProvider) singleton.cubeRequestProviderProvider.get());
                    case 213:
                        return new statements.StatementsRepository(appcontext.ContextFactory.provideContext(singleton.applicationContextModule), json.JsonConverterFactory.provide());
                    case 214:
                        // The registry reads three workflows: the login workflow built in case
                        // 215, the PIN setup workflow from case 147 and the email workflow from
                        // case 152.
                        return new loginflows.LoginFlowRegistry((loginworkflow.LoginWorkflow) singleton.loginWorkflowProvider.get(), (PinSetupWorkflow) singleton.pinSetupWorkflowProvider.get(),
                                (EmailWorkFlow) singleton.emailWorkFlowProvider.get());
                    case 215:
                        // The login workflow has the widest set of inputs in this method,
                        // including the TokenRefreshManager from case 216 and the LoginAnalytics
                        // from case 143. A failure in any of those providers surfaces while this
                        // object is being built.
                        return new loginworkflow.LoginWorkflow((app.hurdle6.HurdleCoordinator) singleton.hurdleCoordinatorProvider.get(), appcontext.ContextFactory.provideContext(singleton.applicationContextModule), json.JsonConverterFactory.provide(), (sessionhelper.SessionHelper) singleton.sessionHelperProvider.get(),
                                (tokens.TokenStore) singleton.tokenStoreProvider.get(), (users.UserRepository) singleton.userRepositoryProvider.get(), (auth.tokenrefresh.TokenRefreshManager) singleton.tokenRefreshManagerProvider.get(), (ppi.PpiRepository) singleton.ppiRepositoryProvider.get(),
                                (analytics.screen.LoginAnalytics) singleton.loginAnalyticsProvider.get(), (resources.ResourceProvider) singleton.resourceProviderProvider.get(), singleton.loginConfig());
                    case 216:
                        // The manager is typed against the TokenRefreshRepository interface; case
                        // 217 builds TokenRefreshRepositoryImpl from the context alone.
                        return new auth.tokenrefresh.TokenRefreshManager((tokens.TokenStore) singleton.tokenStoreProvider.get(), (tokenstorage.RefreshTokenStore) singleton.refreshTokenStoreProvider.get(),
                                (com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository) singleton.tokenRefreshRepositoryProvider.get());
                    case 217:
                        return new TokenRefreshRepositoryImpl(appcontext.ContextFactory.provideContext(singleton.applicationContextModule));
                    case 218:
                        // Uses the same calendarService() and calendarStorage() helpers as the
                        // CalendarCache in case 190, and adds the server clock provider read as a
                        // ServerTimeProvider.
                        return new calendar.cache.ZalriDexCache(singleton.calendarService(), (server.time.ServerTimeProvider) singleton.serverClockProvider.get(), singleton.calendarStorage());
                    default:
                        throw new AssertionError(id);
                }
            }

            // Ids are grouped by hundreds, each range handled by its own creation method.
            @Override
            public Object get() {
                // Integer division groups the ids: 0 to 99 give 0, 100 to 199 give 1 and 200 to
                // 299 give 2. For example, 157 gives 1 and builds an OrderStatusRepository, while
                // 300 gives 3 and throws. Java rounds toward zero, so ids from -99 to -1 also give
                // 0 and go to createBelow100.
                int batch = id / 100;
                if (batch != 0) {
                    if (batch != 1) {
                        if (batch != 2) {
                            throw new AssertionError(id);
                        }
                        return create200To299();
                    }
                    return create100To199();
                }
                return createBelow100();
            }
        }
    }

    /**
     * The retained scope carries a single binding, the retained lifecycle, and creates activity
     * builders that share this scope and its singleton.
     */
    private static final class RetainedImpl extends RetainedScope {
        private inject.Provider retainedLifecycleProvider;
        /**
         * Field initializers run before the constructor body, so this self-reference is already
         * set when initialize() passes it to the provider.
         */
        private final RetainedImpl retainedImpl = this;
        private final SingletonImpl singleton;

        private RetainedImpl(SingletonImpl singleton) {
            this.singleton = singleton;
            // Must follow the singleton assignment, because initialize() hands singleton to the
            // new provider; called before it, the provider would hold null.
            initialize();
        }

        private void initialize() {
            // The provider is created and wrapped once per retained scope, and retainedLifecycle()
            // always reads through this same wrapper.
            retainedLifecycleProvider = injectutil.ProviderCache.cached(new RetainedSwitchingProvider(singleton, retainedImpl, 0));
        }

        @Override
        public lifecycles.RetainedLifecycle retainedLifecycle() {
            // The cast is needed because the field is a plain inject.Provider; a different object
            // type would fail here as a ClassCastException.
            return (lifecycles.RetainedLifecycle) retainedLifecycleProvider.get();
        }

        @Override
        public builders.ActivityScopeBuilder activityBuilder() {
            // Each call returns a new builder, so callers can build several activity scopes over
            // one retained scope.
            return new ActivityBuilder(singleton, retainedImpl);
        }

        /**
         * Accepts only id 0. It stores both scopes, but get() reads neither of them.
         */
        private static final class RetainedSwitchingProvider implements inject.Provider {
            private final SingletonImpl singleton;
            private final RetainedImpl retained;
            private final int id;

            RetainedSwitchingProvider(SingletonImpl singleton, RetainedImpl retained, int id) {
                this.singleton = singleton;
                this.retained = retained;
                this.id = id;
            }

            @Override
            public Object get() {
                if (id != 0) {
                    throw new AssertionError(id);
                }
                // Id 0 is answered by a static call into Hilt's internal managers package that
                // takes no arguments, so neither stored scope is passed on.
                return dagger.hilt.android.internal.managers.c_2.a();
            }
        }
    }

    /**
     * The per-view-model scope keeps the shared singleton and retained scopes plus its own
     * SavedStateHandle, along with 136 numbered provider fields.
     */
    private static final class ViewModelImpl extends ViewModelScope {
        private inject.Provider viewModelProvider1;
        private inject.Provider viewModelProvider2;
        private inject.Provider viewModelProvider3;
        private inject.Provider viewModelProvider4;
        private inject.Provider viewModelProvider5;
        private inject.Provider viewModelProvider6;
        private inject.Provider viewModelProvider7;
        private inject.Provider viewModelProvider8;
        private inject.Provider viewModelProvider9;
        private inject.Provider viewModelProvider10;
        private inject.Provider viewModelProvider11;
        private inject.Provider viewModelProvider12;
        private inject.Provider viewModelProvider13;
        private inject.Provider viewModelProvider14;
        private inject.Provider viewModelProvider15;
        private inject.Provider viewModelProvider16;
        private inject.Provider viewModelProvider17;
        private inject.Provider viewModelProvider18;
        private inject.Provider viewModelProvider19;
        private inject.Provider viewModelProvider20;
        private inject.Provider viewModelProvider21;
        private inject.Provider viewModelProvider22;
        private inject.Provider viewModelProvider23;
        private inject.Provider viewModelProvider24;
        private inject.Provider viewModelProvider25;
        private inject.Provider viewModelProvider26;
        private inject.Provider viewModelProvider27;
        private inject.Provider viewModelProvider28;
        private inject.Provider viewModelProvider29;
        private inject.Provider viewModelProvider30;
        private inject.Provider viewModelProvider31;
        private inject.Provider viewModelProvider32;
        private inject.Provider viewModelProvider33;
        private inject.Provider viewModelProvider34;
        private inject.Provider viewModelProvider35;
        private inject.Provider viewModelProvider36;
        private inject.Provider viewModelProvider37;
        private inject.Provider viewModelProvider38;
        private inject.Provider viewModelProvider39;
        private inject.Provider viewModelProvider40;
        private inject.Provider viewModelProvider41;
        private inject.Provider viewModelProvider42;
        private inject.Provider viewModelProvider43;
        private inject.Provider viewModelProvider44;
        private inject.Provider viewModelProvider45;
        private inject.Provider viewModelProvider46;
        private inject.Provider viewModelProvider47;
        private inject.Provider viewModelProvider48;
        private inject.Provider viewModelProvider49;
        private inject.Provider viewModelProvider50;
        private inject.Provider viewModelProvider51;
        private inject.Provider viewModelProvider52;
        private inject.Provider viewModelProvider53;
        private inject.Provider viewModelProvider54;
        private inject.Provider viewModelProvider55;
        private inject.Provider viewModelProvider56;
        private inject.Provider viewModelProvider57;
        private inject.Provider viewModelProvider58;
        private inject.Provider viewModelProvider59;
        private inject.Provider viewModelProvider60;
        private inject.Provider viewModelProvider61;
        private inject.Provider viewModelProvider62;
        private inject.Provider viewModelProvider63;
        private inject.Provider viewModelProvider64;
        private inject.Provider viewModelProvider65;
        private inject.Provider viewModelProvider66;
        private inject.Provider viewModelProvider67;
        private inject.Provider viewModelProvider68;
        private inject.Provider viewModelProvider69;
        private inject.Provider viewModelProvider70;
        private inject.Provider viewModelProvider71;
        private inject.Provider viewModelProvider72;
        private inject.Provider viewModelProvider73;
        private inject.Provider viewModelProvider74;
        private inject.Provider viewModelProvider75;
        private inject.Provider viewModelProvider76;
        private inject.Provider viewModelProvider77;
        private inject.Provider viewModelProvider78;
        private inject.Provider viewModelProvider79;
        private inject.Provider viewModelProvider80;
        private inject.Provider viewModelProvider81;
        private inject.Provider viewModelProvider82;
        private inject.Provider viewModelProvider83;
        private inject.Provider viewModelProvider84;
        private inject.Provider viewModelProvider85;
        private inject.Provider viewModelProvider86;
        private inject.Provider viewModelProvider87;
        private inject.Provider viewModelProvider88;
        private inject.Provider viewModelProvider89;
        private inject.Provider viewModelProvider90;
        private inject.Provider viewModelProvider91;
        private inject.Provider viewModelProvider92;
        private inject.Provider viewModelProvider93;
        private inject.Provider viewModelProvider94;
        private inject.Provider viewModelProvider95;
        private inject.Provider viewModelProvider96;
        private inject.Provider viewModelProvider97;
        private inject.Provider viewModelProvider98;
        private inject.Provider viewModelProvider99;
        private inject.Provider viewModelProvider100;
        private inject.Provider viewModelProvider101;
        private inject.Provider viewModelProvider102;
        private inject.Provider viewModelProvider103;
        private inject.Provider viewModelProvider104;
        private inject.Provider viewModelProvider105;
        private inject.Provider viewModelProvider106;
        private inject.Provider viewModelProvider107;
        private inject.Provider viewModelProvider108;
        private inject.Provider viewModelProvider109;
        private inject.Provider viewModelProvider110;
        private inject.Provider viewModelProvider111;
        private inject.Provider viewModelProvider112;
        private inject.Provider viewModelProvider113;
        private inject.Provider viewModelProvider114;
        private inject.Provider viewModelProvider115;
        private inject.Provider viewModelProvider116;
        private inject.Provider viewModelProvider117;
        private inject.Provider viewModelProvider118;
        private inject.Provider viewModelProvider119;
        private inject.Provider viewModelProvider120;
        private inject.Provider viewModelProvider121;
        private inject.Provider viewModelProvider122;
        private inject.Provider viewModelProvider123;
        private inject.Provider viewModelProvider124;
        private inject.Provider viewModelProvider125;
        private inject.Provider viewModelProvider126;
        private inject.Provider viewModelProvider127;
        private inject.Provider viewModelProvider128;
        private inject.Provider viewModelProvider129;
        private inject.Provider viewModelProvider130;
        private inject.Provider viewModelProvider131;
        private inject.Provider viewModelProvider132;
        private inject.Provider viewModelProvider133;
        private inject.Provider viewModelProvider134;
        private inject.Provider viewModelProvider135;
        private inject.Provider viewModelProvider136;
        /**
         * Set by a field initializer before the constructor body runs, so this reference is ready
         * when the initialization steps run.
         */
        private final ViewModelImpl viewModelImpl = this;
        private final SingletonImpl singleton;
        private final RetainedImpl retained;
        private final SavedStateHandle savedStateHandle;

        private ViewModelImpl(SingletonImpl singleton, RetainedImpl retained, SavedStateHandle savedStateHandle, lifecycles.ViewModelLifecycle lifecycle) {
            this.singleton = singleton;
            this.retained = retained;
            this.savedStateHandle = savedStateHandle;
            // The fields are assigned first, so both steps can already read singleton, retained
            // and savedStateHandle. The lifecycle is not kept in a field and reaches only these
            // two calls.
            initialize(savedStateHandle, lifecycle);
            initializeRest(savedStateHandle, lifecycle);
        }

        /**
         * Builds a new controller on each call, around whatever announcementSource() returns at
         * that moment.
         */
        private app.announcement2.AnnouncementController announcementController() {
            return new app.announcement2.AnnouncementController(announcementSource());
        }

        /**
         * Member injection for a model constructed elsewhere: the ResourceProvider is pushed into
         * the existing instance, and the same instance is returned so the call can be used inline.
         */
        private AddWatchListViewModel injectAddWatchListViewModel(AddWatchListViewModel model) {
            injectors.ResourceInjector.inject(model, (resources.ResourceProvider) singleton.resourceProviderProvider.get());
            return model;
        }

        /**
         * Reads the same resourceProviderProvider as the watchlist model above and as singleton
         * cases 120, 146 and 215, so all of them depend on that one provider's result.
         */
        private MarketNewsViewModel injectMarketNewsViewModel(MarketNewsViewModel model) {
            injectors.ResourceInjector.inject(model, (resources.ResourceProvider) singleton.resourceProviderProvider.get());
            return model;
        }
    }
}
