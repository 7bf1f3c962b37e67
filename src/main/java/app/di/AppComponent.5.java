/*
 * Wires view-model-level objects by hand. The nested ViewModelComponentImpl builds helpers,
 * repositories, use cases and formatters from dependencies it pulls out of a parent
 * AppComponentImpl, and it fills post-construction members into view models that already exist.
 * Each create method builds a new object graph on every call. It mixes freshly built local pieces
 * with values fetched through the parent's Provider fields and with static module calls such as
 * ApplicationContextFactory.provideContext, DispatcherModule.provideDispatcher and
 * CoroutineScopeModule.provideScope. Each inject method sets fields on a constructed object
 * through an injector class and returns that same object. The parent component and an e0_2 value
 * are fixed at construction and are read by everything this component builds.
 */
package app.di;

import analytics.AnalyticsManager;
import androidx.lifecycle.e0_2;
import appconfig.ConfigRepository;
import appconfig.ConfigUseCase;
import appcontext.ApplicationContextFactory;
import auth.AuthManager;
import bidmodify.ModifyBidHelper;
import bidrules.BidCategoryResolver;
import bidupdate.BidUpdateValidator;
import ipo.bid.update.BidValidationChain;
import ipo.bid.update.CategoryChangeStrategy;
import biometric.BiometricStore;
import app.bolt.subscription.BoltSessionHandler;
import app.bolt.subscription.LifecycleSubscriptionHandler;
import app.bolt.subscription.ViewPagerSubscriptionHandler;
import brokercache.BrokerCache;
import brokerdata.BrokerDataRepository;
import com.valdano.bookmark.viewmodel.MultipleBookmarkViewModel;
import com.valdano.markets.InstrumentRepositoryImpl;
import com.valdano.markets.MarketsViewModel;
import com.valdano.markets.StockMovementScreenerViewModel;
import com.valdano.veldevia.accounts.bankAccounts.viewmodel.BankAccountsViewModel;
import com.valdano.veldevia.accounts.help.viewmodel.ContactSupportViewModel;
import com.valdano.veldevia.accounts.help.viewmodel.ViewTicketsViewModel;
import com.valdano.veldevia.accounts.nominee.viewModel.NomineeViewModel;
import com.valdano.veldevia.accounts.preferences.viewmodel.ChartsPreferencesViewModel;
import com.valdano.veldevia.accounts.preferences.viewmodel.OrderPreviewViewModel;
import com.valdano.veldevia.accounts.security.repo.BiometricRepo;
import com.valdano.veldevia.app.update.announcement.viewmodel.AnnouncementWidgetViewModel;
import com.valdano.veldevia.app.update.forceApp.viewmodel.AppUpdateViewModel;
import com.valdano.veldevia.app.update.inApp.promt.viewmodel.UpdatePromptViewModel;
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2;
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler;
import com.valdano.veldevia.chart.fullChart.viewmodel.WebViewViewModel;
import com.valdano.veldevia.common.dashboard.toolbar.NotificationBellViewModel;
import com.valdano.veldevia.common.model.viewmodel.UserSessionViewModel;
import com.valdano.veldevia.deeplink.resolver.DeeplinkResolverViewModel;
import com.valdano.veldevia.discovery.viewmodel.DiscoveryViewModel;
import com.valdano.veldevia.discovery.viewmodel.ETFListPageViewModel;
import com.valdano.veldevia.discovery.viewmodel.ETFsPageViewModel;
import com.valdano.veldevia.discovery.viewmodel.StocksPageViewModel;
import com.valdano.veldevia.ipo.viewmodel.ApplicationDetailsViewModel;
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.BiometricHurdleViewModel;
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.OtpHurdleViewModel;
import com.valdano.veldevia.login.email.verifyemail.viewmodel.ConfirmEmailViewModel;
import com.valdano.veldevia.login.ppi.token.PPITokenProvider;
import com.valdano.veldevia.login.ppi.viewmodel.PPILoginErrorViewModel;
import com.valdano.veldevia.onboarding.kyc.kyc.bottomsheet.viewmodel.CheckListBottomSheetViewModel;
import com.valdano.veldevia.onboarding.kyc.kyc.bottomsheet.viewmodel.OnboardingFeeDetailsViewModel;
import com.valdano.veldevia.orders.cdsl.CDSLViewModel;
import com.valdano.veldevia.orders.viewmodel.BuySellViewModel;
import com.valdano.veldevia.zennovio.ipo.orderdetails.viewmodel.ZennoVioObriMexViewModel;
import com.valdano.veldevia.zennovio.ordersdetails.viewmodel.ZennoVioDetailsViewModel;
import com.valdano.veldevia.zennovio.viewModel.OrderBookClosedListViewModel;
import com.valdano.veldevia.zennovio.viewModel.OrderBookIpoListViewModel;
import com.valdano.veldevia.zennovio.viewModel.OrderBookPendingListViewModel;
import com.valdano.veldevia.zennovio.viewModel.ZennoVioTabViewModel;
import com.valdano.veldevia.zennovio.viewModel.ZennoVioViewPagerViewModel;
import com.valdano.veldevia.payments.config.PaymentConfig;
import com.valdano.veldevia.payments.fundsin.addmoney.ui.selection.instrument.upi.newcollect.NewCollectViewModel;
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.OnboardingFeeWidgetVM;
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.TransactionIntermediateStateViewModel;
import com.valdano.veldevia.payments.fundsin.overview.viewmodel.MivaRioViewModel;
import com.valdano.veldevia.payments.fundsin.payment.viewmodel.CollectTimerViewModel;
import com.valdano.veldevia.payments.fundsin.repository.impl.PaymentsRepository;
import com.valdano.veldevia.payments.brisatec.repository.WithdrawRepository;
import com.valdano.veldevia.payments.brisatec.viewmodel.WithdrawMoneyDetailsViewModel;
import com.valdano.veldevia.payments.brisatec.viewmodel.WithdrawMoneyViewModel;
import com.valdano.veldevia.payments.transaction.details.viewmodel.DepositTransactionDetailsViewModel;
import com.valdano.veldevia.payments.transaction.details.viewmodel.OnboardingFeeTransactionDetailsViewModel;
import com.valdano.veldevia.payments.transaction.details.viewmodel.WithdrawTransactionDetailsViewModel;
import com.valdano.veldevia.payments.transaction.history.viewmodel.TransactionHistoryListViewModel;
import com.valdano.veldevia.pv.analytics.PVAnalytics;
import com.valdano.veldevia.ui.splash.SplashViewModel;
import com.valdano.veldevia.viewmodel.DashboardViewModel;
import com.valdano.veldevia.viewmodel.StockDashboardViewModel;
import com.valdano.watchlist.presentation.EditWatchListViewModel;
import com.valdano.watchlist.presentation.WatchListViewModel;
import coroutines.CoroutineScopeModule;
import device.DeviceInfo;
import dispatch.DispatcherModule;
import eventlogging.EventLogger;
import files.FileHelper;
import hurdle.HurdleViewModelInjector;
import app.hurdle.ui.HurdleItemMapper;
import inject.Provider;
import ipo.IpoUseCase;
import labels.LabelFormatter;
import logging.Logger;
import login.LoginStore;
import analytics.screen.LoginAnalytics;
import network.ApiClient;
import notifications.NotificationHelper;
import onboarding.OnboardingPlansUseCase;
import orderbookfilter.FilterMapper;
import orderbookfilter.FilterOptionsProvider;
import orderbookfilter.FilterStateMapper;
import orderbookstate.OrderBookStateHolder;
import orderbookstate.OrderBookSubscriptionHelper;
import app.orderbook.ui.DefaultOrderBookItemBuilder;
import app.orderbook.ui.DefaultOrderBookUiComponent;
import app.orderbook.ui.DefaultOrderBookUiElements;
import app.orderbook.ui.OrderBookStatusMapper;
import app.bidding.calc.BidValueCalculator;
import app.handlers.BracketOrderDetailsDataTransformerImpl;
import orderformat.OrderFormatter;
import orderhistory.OrderHistoryRepository;
import orderhistory.OrderHistoryUseCase;
import app.orders.mapping.ItemResponseMapper;
import app.orders.mapping.RemoteSourceFactory;
import ordermapping.ResourceProvider;
import app.orderbook.timeline.OrderBookResponseMapper;
import app.orderbook.timeline.OrderDetailsTimelineHelper;
import app.orderbook.timeline.OrderTimelineMapper;
import paymentanalytics.PaymentAnalytics;
import paymentconfig.PaymentConfigRepository;
import paymentconfig.PaymentConfigUseCase;
import paymentconfig.PaymentLimitsHelper;
import paymentmethods.PaymentMethodsProvider;
import paymentmethods.PaymentMethodsRepository;
import paymentsession.PaymentSession;
import portfolio.PortfolioFormatter;
import ppi.PPIConfig;
import resources.BaseResourceProvider;
import scoped.ScopedDependencies;
import screenanalytics.ScreenAnalytics;
import evberia.EvbeRiaHelper;
import server.time.ServerTimeProvider;
import strings.StringProvider;
import textformat.TextFormatter;
import timeformat.TimeFormatter;
import trackedcomponent.TrackedComponent;
import trackedinject.TrackedComponentInjector;
import tracking.EventTracker;
import transactions.TransactionFormatter;
import viewmodelbase.BaseViewModelInjector;
import watchlistsync.WatchlistSyncManager;
import watchlistsync.WatchlistSyncMapper;
import withdraw.WithdrawOptionsUseCase;

/**
 * Outer holder for the nested component. The nested class's constructor is private, but Java lets
 * code anywhere inside AppComponent call it, so instances can only be created from within this
 * outer type.
 */
public abstract class AppComponent {

    // View-model scoped component: builds view-model dependencies and injects base members into view models.
    private static final class ViewModelComponentImpl extends ViewModelComponent {
        /**
         * This field is one of four non-final providers that createScopedDependencies hands to
         * ScopedDependencies in declaration order: firstScopedProvider, provider8, provider9,
         * fourthScopedProvider. Because they are not final, they can be assigned after
         * construction. ScopedDependencies receives whatever they hold at the moment it is built.
         */
        private Provider firstScopedProvider;
        private Provider provider8;
        private Provider provider9;
        private Provider fourthScopedProvider;
        /**
         * Parent component that every create and inject method reads through, both for its
         * Provider fields and for its own create methods. It is final, so all objects made by one
         * instance draw from the same parent.
         */
        private final AppComponentImpl singletonComponent;
        /**
         * Kept only so createOrderBookStateHolder can pass it on; no other method here reads it.
         */
        private final e0_2 aboutViewModelProvider;

        /**
         * Both collaborators are fixed here and never reassigned. The four provider fields are not
         * set by this constructor and stay null until something else assigns them.
         */
        private ViewModelComponentImpl(AppComponentImpl singletonComponent, e0_2 aboutViewModelProvider) {
            this.singletonComponent = singletonComponent;
            this.aboutViewModelProvider = aboutViewModelProvider;
        }

        /**
         * Member injection runs on a model the caller has already constructed. The resource
         * provider is therefore not visible inside SplashViewModel's constructor, only afterwards.
         * Returning the same instance lets the call be used directly as an expression.
         */
        private SplashViewModel injectSplashViewModel(SplashViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        /**
         * Builds a three-level chain on every call. The outer object is a
         * DefaultOrderBookUiComponent, which wraps a DefaultOrderBookItemBuilder from
         * createFeeFormatter, which in turn wraps DefaultOrderBookUiElements from
         * createFeeRateHelper. Two calls therefore share none of these objects.
         */
        private DefaultOrderBookUiComponent createFeeCalculator() {
            return new DefaultOrderBookUiComponent(createFeeFormatter());
        }

        /**
         * The six arguments must follow BidValueCalculator's constructor order: remote source
         * factory, resource provider, the createOrderDetailsRowFactory result, an
         * OrderBookResponseMapper from createQuoteFeedHelper, a new ItemResponseMapper, and the
         * application context. The row factory and mapper are rebuilt per call, not shared with
         * createQuoteRepositoryFactory.
         */
        private BidValueCalculator createQuoteStreamer() {
            return new BidValueCalculator((RemoteSourceFactory) singletonComponent.remoteSourceFactory.get(), (ResourceProvider) singletonComponent.resourceProvider.get(), createOrderDetailsRowFactory(), createQuoteFeedHelper(), new ItemResponseMapper(), ApplicationContextFactory.provideContext(singletonComponent.appContextProvider));
        }

        /**
         * Combines the parent's ApiClient and BrokerCache with a helper from createBrokerHelper
         * and the application context. The context is re-obtained from appContextProvider on each
         * call rather than cached in this component.
         */
        private BrokerDataRepository createBrokerDataRepository() {
            return new BrokerDataRepository((ApiClient) singletonComponent.apiClient.get(), createBrokerHelper(), (BrokerCache) singletonComponent.brokerCache.get(), ApplicationContextFactory.provideContext(singletonComponent.appContextProvider));
        }

        private AnnouncementWidgetViewModel injectAnnouncementWidgetViewModel(AnnouncementWidgetViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        /**
         * Only the base resource provider is injected here; anything else MarketsViewModel needs
         * must come through its own constructor.
         */
        private MarketsViewModel injectMarketsViewModel(MarketsViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private StockDashboardViewModel injectStockDashboardViewModel(StockDashboardViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        /**
         * Wraps the parent's OrderHistoryRepository. Each call yields a new use case, while the
         * repository comes from whatever the parent's provider hands back.
         */
        private OrderHistoryUseCase createOrderHistoryUseCase() {
            return new OrderHistoryUseCase((OrderHistoryRepository) singletonComponent.orderHistoryRepository.get());
        }

        /**
         * A new OrderDetailsTimelineHelper is created inside each mapper. This differs from
         * createQuoteRepositoryFactory, which takes its OrderTimelineMapper from the parent's
         * provider instead.
         */
        private OrderBookResponseMapper createQuoteFeedHelper() {
            return new OrderBookResponseMapper(ApplicationContextFactory.provideContext(singletonComponent.appContextProvider), (ResourceProvider) singletonComponent.resourceProvider.get(), new OrderDetailsTimelineHelper());
        }

        /**
         * Builds OrderBookStatusMapper from the context and the parent's ServerTimeProvider. This
         * is the same pair createTimeFormatter and createFeeRateHelper use, each getting its own
         * fetch of both values.
         */
        private OrderBookStatusMapper createFeeEstimator() {
            return new OrderBookStatusMapper(ApplicationContextFactory.provideContext(singletonComponent.appContextProvider), (ServerTimeProvider) singletonComponent.serverTimeProvider.get());
        }

        private AppUpdateViewModel injectAppUpdateViewModel(AppUpdateViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private MivaRioViewModel injectMivaRioViewModel(MivaRioViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private StockMovementScreenerViewModel injectStockMovementScreenerViewModel(StockMovementScreenerViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        /**
         * Needs only the application context; no other dependency is involved.
         */
        private OrderFormatter createOrderFormatter() {
            return new OrderFormatter(ApplicationContextFactory.provideContext(singletonComponent.appContextProvider));
        }

        /**
         * TextFormatter, createLabelFormatter and createStringProvider each wrap the same kind of
         * BaseResourceProvider fetch. Only the constructed type differs, so changing the resource
         * source affects all three.
         */
        private TextFormatter createTextFormatter() {
            return new TextFormatter((BaseResourceProvider) singletonComponent.baseResourceProvider.get());
        }

        /**
         * Argument order is context first, then ServerTimeProvider, matching OrderBookStatusMapper
         * and DefaultOrderBookUiElements.
         */
        private TimeFormatter createTimeFormatter() {
            return new TimeFormatter(ApplicationContextFactory.provideContext(singletonComponent.appContextProvider), (ServerTimeProvider) singletonComponent.serverTimeProvider.get());
        }

        private ApplicationDetailsViewModel injectApplicationDetailsViewModel(ApplicationDetailsViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private MultipleBookmarkViewModel injectMultipleBookmarkViewModel(MultipleBookmarkViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private StocksPageViewModel injectStocksPageViewModel(StocksPageViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        /**
         * Middle link of the createFeeCalculator chain. It builds a fresh
         * DefaultOrderBookUiElements through createFeeRateHelper on every call.
         */
        private DefaultOrderBookItemBuilder createFeeFormatter() {
            return new DefaultOrderBookItemBuilder(createFeeRateHelper());
        }

        /**
         * Wraps the parent's ConfigRepository in a new ConfigUseCase per call.
         */
        private ConfigUseCase createConfigUseCase() {
            return new ConfigUseCase((ConfigRepository) singletonComponent.configRepository.get());
        }

        /**
         * The dispatcher comes from the static DispatcherModule rather than from the parent
         * component. Context goes first and the dispatcher second, the reverse of
         * createTransactionFormatter.
         */
        private PaymentMethodsProvider createPaymentMethodsProvider() {
            return new PaymentMethodsProvider(ApplicationContextFactory.provideContext(singletonComponent.appContextProvider), DispatcherModule.provideDispatcher());
        }

        private BankAccountsViewModel injectBankAccountsViewModel(BankAccountsViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private NewCollectViewModel injectNewCollectViewModel(NewCollectViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        /**
         * Fills two members into an existing TrackedComponent, first the Logger and then the
         * EventTracker, both fetched from the parent. The same object is returned, so callers can
         * inject and use it in one expression.
         */
        private TrackedComponent injectTrackedComponent(TrackedComponent component) {
            TrackedComponentInjector.injectLogger(component, (Logger) singletonComponent.logger.get());
            TrackedComponentInjector.injectEventTracker(component, (EventTracker) singletonComponent.eventTracker.get());
            return component;
        }

        /**
         * Innermost link of the createFeeCalculator chain, built from the context and the parent's
         * ServerTimeProvider.
         */
        private DefaultOrderBookUiElements createFeeRateHelper() {
            return new DefaultOrderBookUiElements(ApplicationContextFactory.provideContext(singletonComponent.appContextProvider), (ServerTimeProvider) singletonComponent.serverTimeProvider.get());
        }

        /**
         * Combines the context with the parent's PaymentConfig. Both createPaymentConfigUseCase
         * and createPaymentLimitsHelper call this, so each gets its own repository instance.
         */
        private PaymentConfigRepository createPaymentConfigRepository() {
            return new PaymentConfigRepository(ApplicationContextFactory.provideContext(singletonComponent.appContextProvider), (PaymentConfig) singletonComponent.paymentConfig.get());
        }

        /**
         * Builds a new PaymentMethodsProvider through createPaymentMethodsProvider and pairs it
         * with the parent's PaymentSession. createWithdrawOptionsUseCase reaches this through its
         * own call, so that use case holds a separate repository.
         */
        private PaymentMethodsRepository createPaymentMethodsRepository() {
            return new PaymentMethodsRepository(ApplicationContextFactory.provideContext(singletonComponent.appContextProvider), createPaymentMethodsProvider(), (PaymentSession) singletonComponent.paymentSession.get());
        }

        /**
         * Hurdle view models get three injections rather than one. The shared resource provider
         * comes first, then a handler from the parent's createHurdleHandler, called anew for this
         * model, and then a freshly constructed HurdleItemMapper. OtpHurdleViewModel receives the
         * same three.
         */
        private BiometricHurdleViewModel injectBiometricHurdleViewModel(BiometricHurdleViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            HurdleViewModelInjector.injectHurdleHandler(model, singletonComponent.createHurdleHandler());
            HurdleViewModelInjector.injectHurdleItemMapper(model, new HurdleItemMapper());
            return model;
        }

        private NomineeViewModel injectNomineeViewModel(NomineeViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private TransactionHistoryListViewModel injectTransactionHistoryListViewModel(TransactionHistoryListViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        /**
         * Builds its own FilterOptionsProvider via createFilterOptionsProvider. A FilterMapper and
         * a FilterStateMapper created separately therefore do not share options provider
         * instances.
         */
        private FilterMapper createFilterMapper() {
            return new FilterMapper(createFilterOptionsProvider());
        }

        /**
         * ScreenAnalytics, createEventLogger, createPaymentAnalytics and createLoginAnalytics all
         * take only the parent's AnalyticsManager. Each call creates a new wrapper around whatever
         * that provider returns.
         */
        private ScreenAnalytics createScreenAnalytics() {
            return new ScreenAnalytics((AnalyticsManager) singletonComponent.analyticsManager.get());
        }

        /**
         * Both arguments are rebuilt per call through createWatchlistStore and
         * createChimeraErrorViewModel. Changing either affects every EvbeRiaHelper produced here.
         */
        private EvbeRiaHelper createEvbeRiaHelper() {
            return new EvbeRiaHelper(createWatchlistStore(), createChimeraErrorViewModel());
        }

        /**
         * BuySellViewModel gets only the base resource provider through member injection; its
         * other collaborators are not set in this method.
         */
        private BuySellViewModel injectBuySellViewModel(BuySellViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private NotificationBellViewModel injectNotificationBellViewModel(NotificationBellViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private TransactionIntermediateStateViewModel injectTransactionIntermediateStateViewModel(TransactionIntermediateStateViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        /**
         * Like createFilterMapper, this creates a separate FilterOptionsProvider for each
         * FilterStateMapper.
         */
        private FilterStateMapper createFilterStateMapper() {
            return new FilterStateMapper(createFilterOptionsProvider());
        }

        /**
         * Takes a coroutine scope from the static CoroutineScopeModule, not from the parent. It
         * builds the data source and preferences through the parent's create methods and adds a
         * new WatchlistSyncMapper. The argument order must match WatchlistSyncManager's
         * constructor.
         */
        private WatchlistSyncManager createWatchlistSyncManager() {
            return new WatchlistSyncManager(CoroutineScopeModule.provideScope(), singletonComponent.createWatchlistDataSource(), singletonComponent.createWatchlistPreferences(), new WatchlistSyncMapper());
        }

        private PortfolioFormatter createPortfolioFormatter() {
            return new PortfolioFormatter(ApplicationContextFactory.provideContext(singletonComponent.appContextProvider));
        }

        private CDSLViewModel injectCDSLViewModel(CDSLViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private OnboardingFeeDetailsViewModel injectOnboardingFeeDetailsViewModel(OnboardingFeeDetailsViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private UpdatePromptViewModel injectUpdatePromptViewModel(UpdatePromptViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        /**
         * Depends only on the application context. It is the shared leaf under both filter
         * mappers, though each caller builds its own instance.
         */
        private FilterOptionsProvider createFilterOptionsProvider() {
            return new FilterOptionsProvider(ApplicationContextFactory.provideContext(singletonComponent.appContextProvider));
        }

        private LabelFormatter createLabelFormatter() {
            return new LabelFormatter((BaseResourceProvider) singletonComponent.baseResourceProvider.get());
        }

        /**
         * Wraps the BidValidationChain from createPlanRepository. Every validator therefore
         * carries its own newly assembled set of four strategies.
         */
        private BidUpdateValidator createBidUpdateValidator() {
            return new BidUpdateValidator(createPlanRepository());
        }

        private ChartsPreferencesViewModel injectChartsPreferencesViewModel(ChartsPreferencesViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private OnboardingFeeTransactionDetailsViewModel injectOnboardingFeeTransactionDetailsViewModel(OnboardingFeeTransactionDetailsViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private UserSessionViewModel injectUserSessionViewModel(UserSessionViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        /**
         * The repository comes from the parent's createIpoRepository method, called once per use
         * case, not from a Provider field.
         */
        private IpoUseCase createIpoUseCase() {
            return new IpoUseCase(singletonComponent.createIpoRepository());
        }

        /**
         * Here the dispatcher comes before the context, the opposite of
         * createPaymentMethodsProvider. Swapping them would not match TransactionFormatter's
         * constructor.
         */
        private TransactionFormatter createTransactionFormatter() {
            return new TransactionFormatter(DispatcherModule.provideDispatcher(), ApplicationContextFactory.provideContext(singletonComponent.appContextProvider));
        }

        /**
         * Passes four strategies positionally: amount exceeded, category change, not in range, and
         * downgrade. Any reordering must match BidValidationChain's parameter list. Each call
         * builds all four afresh.
         */
        private BidValidationChain createPlanRepository() {
            return new BidValidationChain(createAmountExceededStrategy(), createCategoryChangeValidator(), createNotInRangeStrategy(), createDowngradeStrategy());
        }

        private CheckListBottomSheetViewModel injectCheckListBottomSheetViewModel(CheckListBottomSheetViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        /**
         * The parameter is named vm rather than model, but the injection is the same single
         * resource-provider step as the other view-model methods.
         */
        private OnboardingFeeWidgetVM injectOnboardingFeeWidgetVM(OnboardingFeeWidgetVM vm) {
            BaseViewModelInjector.injectResourceProvider(vm, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return vm;
        }

        private ViewTicketsViewModel injectViewTicketsViewModel(ViewTicketsViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        /**
         * Gathers five parent-held values for PPITokenProvider in this order: PPIConfig,
         * AuthManager, ServerTimeProvider, DeviceInfo and LoginStore. The casts must match the
         * constructor's parameter types, or a ClassCastException is raised at runtime.
         */
        private PPITokenProvider createPpiTokenProvider() {
            return new PPITokenProvider((PPIConfig) singletonComponent.ppiConfig.get(), (AuthManager) singletonComponent.authManager.get(), (ServerTimeProvider) singletonComponent.serverTimeProvider.get(),
                    (DeviceInfo) singletonComponent.deviceInfo.get(), (LoginStore) singletonComponent.loginStore.get());
        }

        /**
         * Needs only the context.
         */
        private WithdrawRepository createWithdrawRepository() {
            return new WithdrawRepository(ApplicationContextFactory.provideContext(singletonComponent.appContextProvider));
        }

        /**
         * BiometricStore comes first and the context second. This is the reverse of most builders
         * here, which put the context first.
         */
        private BiometricRepo createBiometricRepo() {
            return new BiometricRepo((BiometricStore) singletonComponent.biometricStore.get(), ApplicationContextFactory.provideContext(singletonComponent.appContextProvider));
        }

        private CollectTimerViewModel injectCollectTimerViewModel(CollectTimerViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private OrderBookClosedListViewModel injectOrderBookClosedListViewModel(OrderBookClosedListViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private WatchListViewModel injectWatchListViewModel(WatchListViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        /**
         * Pairs AnalyticsManager with a dispatcher from the static DispatcherModule.
         */
        private PVAnalytics createPvAnalytics() {
            return new PVAnalytics((AnalyticsManager) singletonComponent.analyticsManager.get(), DispatcherModule.provideDispatcher());
        }

        /**
         * The Bolt client is built by calling the parent's createBoltClient for each handler,
         * while the session handler is fetched through a Provider. Both
         * createLifecycleSubscriptionHandler and createOrderBookSubscriptionHelper call this, so
         * they end up with distinct handlers and distinct clients.
         */
        private BoltLifeCycleSubscriptionHandlerV2 createBoltLifeCycleSubscriptionHandler() {
            return new BoltLifeCycleSubscriptionHandlerV2(singletonComponent.createBoltClient(), (BoltSessionHandler) singletonComponent.boltSessionHandler.get());
        }

        private ConfirmEmailViewModel injectConfirmEmailViewModel(ConfirmEmailViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private OrderBookIpoListViewModel injectOrderBookIpoListViewModel(OrderBookIpoListViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private WebViewViewModel injectWebViewViewModel(WebViewViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        /**
         * Builds its own PaymentConfigRepository, so the use case does not share one with a
         * PaymentLimitsHelper made by createPaymentLimitsHelper.
         */
        private PaymentConfigUseCase createPaymentConfigUseCase() {
            return new PaymentConfigUseCase(createPaymentConfigRepository());
        }

        /**
         * Wraps a BoltLifeCycleSubscriptionHandlerV2 built on the spot, which in turn calls
         * createBoltClient on the parent.
         */
        private LifecycleSubscriptionHandler createLifecycleSubscriptionHandler() {
            return new LifecycleSubscriptionHandler(createBoltLifeCycleSubscriptionHandler());
        }

        private ContactSupportViewModel injectContactSupportViewModel(ContactSupportViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private OrderBookPendingListViewModel injectOrderBookPendingListViewModel(OrderBookPendingListViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private WithdrawMoneyDetailsViewModel injectWithdrawMoneyDetailsViewModel(WithdrawMoneyDetailsViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        /**
         * Combines a PaymentMethodsRepository, with its own provider and session fetch, and the
         * result of createWithdrawLimitsHelper. Building one use case triggers both sub-graphs.
         */
        private WithdrawOptionsUseCase createWithdrawOptionsUseCase() {
            return new WithdrawOptionsUseCase(createPaymentMethodsRepository(), createWithdrawLimitsHelper());
        }

        /**
         * Counterpart of createLifecycleSubscriptionHandler for view pagers. It wraps a
         * BoltViewPagerSubscriptionHandler that gets its own Bolt client.
         */
        private ViewPagerSubscriptionHandler createViewPagerSubscriptionHandler() {
            return new ViewPagerSubscriptionHandler(createBoltViewPagerSubscriptionHandler());
        }

        private DashboardViewModel injectDashboardViewModel(DashboardViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private OrderPreviewViewModel injectOrderPreviewViewModel(OrderPreviewViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private WithdrawMoneyViewModel injectWithdrawMoneyViewModel(WithdrawMoneyViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        /**
         * Reads the four provider fields at call time. A ScopedDependencies built before those
         * fields are assigned holds null for the unassigned ones, and later assignments do not
         * reach it.
         */
        private ScopedDependencies createScopedDependencies() {
            return new ScopedDependencies(firstScopedProvider, provider8, provider9, fourthScopedProvider);
        }

        /**
         * Same inputs as createBoltLifeCycleSubscriptionHandler: a new client from
         * createBoltClient and the parent's BoltSessionHandler.
         */
        private BoltViewPagerSubscriptionHandler createBoltViewPagerSubscriptionHandler() {
            return new BoltViewPagerSubscriptionHandler(singletonComponent.createBoltClient(), (BoltSessionHandler) singletonComponent.boltSessionHandler.get());
        }

        private DeeplinkResolverViewModel injectDeeplinkResolverViewModel(DeeplinkResolverViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private ZennoVioDetailsViewModel injectZennoVioDetailsViewModel(ZennoVioDetailsViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private WithdrawTransactionDetailsViewModel injectWithdrawTransactionDetailsViewModel(WithdrawTransactionDetailsViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        /**
         * Pairs the context with a repository from createFundsRepository, rebuilt per call.
         */
        private PaymentsRepository createPaymentsRepository() {
            return new PaymentsRepository(ApplicationContextFactory.provideContext(singletonComponent.appContextProvider), createFundsRepository());
        }

        /**
         * Shares its first three kinds of input with createQuoteStreamer, but uses the parent's
         * OrderTimelineMapper where createQuoteFeedHelper builds a local mapper. The six arguments
         * follow the transformer's constructor order, with the context last.
         */
        private BracketOrderDetailsDataTransformerImpl createQuoteRepositoryFactory() {
            return new BracketOrderDetailsDataTransformerImpl((RemoteSourceFactory) singletonComponent.remoteSourceFactory.get(), (ResourceProvider) singletonComponent.resourceProvider.get(), createOrderDetailsRowFactory(), (OrderTimelineMapper) singletonComponent.orderTimelineMapper.get(), new ItemResponseMapper(),
                    ApplicationContextFactory.provideContext(singletonComponent.appContextProvider));
        }

        private DepositTransactionDetailsViewModel injectDepositTransactionDetailsViewModel(DepositTransactionDetailsViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private ZennoVioObriMexViewModel injectZennoVioObriMexViewModel(ZennoVioObriMexViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        /**
         * The data source comes from the parent's createInstrumentDataSource, invoked per
         * repository.
         */
        private InstrumentRepositoryImpl createInstrumentRepository() {
            return new InstrumentRepositoryImpl(ApplicationContextFactory.provideContext(singletonComponent.appContextProvider), singletonComponent.createInstrumentDataSource());
        }

        private EventLogger createEventLogger() {
            return new EventLogger((AnalyticsManager) singletonComponent.analyticsManager.get());
        }

        /**
         * Wraps a notification repository built by the parent's createNotificationRepository on
         * each call.
         */
        private NotificationHelper createNotificationHelper() {
            return new NotificationHelper(singletonComponent.createNotificationRepository());
        }

        private DiscoveryViewModel injectDiscoveryViewModel(DiscoveryViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private ZennoVioTabViewModel injectZennoVioTabViewModel(ZennoVioTabViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        /**
         * Gets its own PaymentConfigRepository, separate from any created for
         * createPaymentConfigUseCase.
         */
        private PaymentLimitsHelper createPaymentLimitsHelper() {
            return new PaymentLimitsHelper(ApplicationContextFactory.provideContext(singletonComponent.appContextProvider), createPaymentConfigRepository());
        }

        /**
         * Delegates entirely to the helper from createOnboardingPlansDataHelper.
         */
        private OnboardingPlansUseCase createOnboardingPlansUseCase() {
            return new OnboardingPlansUseCase(createOnboardingPlansDataHelper());
        }

        /**
         * The only consumer of aboutViewModelProvider. Each state holder receives the same e0_2
         * instance that was fixed when this component was constructed.
         */
        private OrderBookStateHolder createOrderBookStateHolder() {
            return new OrderBookStateHolder(aboutViewModelProvider);
        }

        private ETFListPageViewModel injectETFListPageViewModel(ETFListPageViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private ZennoVioViewPagerViewModel injectZennoVioViewPagerViewModel(ZennoVioViewPagerViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private StringProvider createStringProvider() {
            return new StringProvider((BaseResourceProvider) singletonComponent.baseResourceProvider.get());
        }

        private PaymentAnalytics createPaymentAnalytics() {
            return new PaymentAnalytics((AnalyticsManager) singletonComponent.analyticsManager.get());
        }

        /**
         * Builds a fresh Bolt lifecycle handler, and with it a new client, for each helper.
         */
        private OrderBookSubscriptionHelper createOrderBookSubscriptionHelper() {
            return new OrderBookSubscriptionHelper(createBoltLifeCycleSubscriptionHandler());
        }

        private ETFsPageViewModel injectETFsPageViewModel(ETFsPageViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        /**
         * Same three-step injection as the biometric hurdle view model. It gets its own hurdle
         * handler from the parent and a new HurdleItemMapper.
         */
        private OtpHurdleViewModel injectOtpHurdleViewModel(OtpHurdleViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            HurdleViewModelInjector.injectHurdleHandler(model, singletonComponent.createHurdleHandler());
            HurdleViewModelInjector.injectHurdleItemMapper(model, new HurdleItemMapper());
            return model;
        }

        private LoginAnalytics createLoginAnalytics() {
            return new LoginAnalytics((AnalyticsManager) singletonComponent.analyticsManager.get());
        }

        private FileHelper createFileHelper() {
            return new FileHelper(ApplicationContextFactory.provideContext(singletonComponent.appContextProvider));
        }

        /**
         * Each strategy gets a new BidCategoryResolver; no resolver is shared across chains.
         */
        private CategoryChangeStrategy createCategoryChangeValidator() {
            return new CategoryChangeStrategy(new BidCategoryResolver());
        }

        private EditWatchListViewModel injectEditWatchListViewModel(EditWatchListViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        private PPILoginErrorViewModel injectPPILoginErrorViewModel(PPILoginErrorViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (BaseResourceProvider) singletonComponent.baseResourceProvider.get());
            return model;
        }

        /**
         * Top of the bid-modify graph. The order of creation is ModifyBidHelper, then
         * BidUpdateValidator, then BidValidationChain, then four strategies, so one call assembles
         * the whole chain again. The application context is passed alongside the validator.
         */
        private ModifyBidHelper createModifyBidHelper() {
            return new ModifyBidHelper(ApplicationContextFactory.provideContext(singletonComponent.appContextProvider), createBidUpdateValidator());
        }
    }
}
