/*
 * Assembles the objects that view models need, through a nested component that keeps a reference
 * to the app-wide component. Shared objects are read from that component's holder fields with
 * get() on every call, and the rest are built on the spot with new or a static factory. The
 * builder methods call one another, so one top-level call such as provideDepositRepository or
 * provideMarketNewsInteractor builds a whole tree of mappers, transformers and repositories. The
 * inject methods take a view model made elsewhere, push a ResourceProvider into it and, for the
 * four hurdle screens, a hurdle navigator and a new HurdleDependencies, then return the same
 * instance. No builder stores its result in a field, so a caller that needs one instance shared
 * must keep it itself.
 */
package app.di;

import adapters.AdapterFactory;
import analytics.AnalyticsManager;
import androidx.lifecycle.e0_2;
import app.request.ApiRequester;
import app.bidding.calc.BidValueCalculator;
import com.valdano.markets.MarketApiClient;
import com.valdano.markets.MarketRepositoryImpl;
import com.valdano.markets.ScreenersRepositoryImpl;
import com.valdano.markets.data.MarketNewsRepository;
import com.valdano.markets.viewmodel.IndexWidgetViewModel;
import com.valdano.scrip_detail.bottomsheet.repository.WelneVoNetworkRepository;
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel;
import com.valdano.scrip_detail.fundamentals.viewmodel.EvbeRiaFundamentalsViewModel;
import com.valdano.scrip_detail.related.repository.EvbeRiaRelatedNetworkRepository;
import com.valdano.veldevia.accounts.help.repository.HelpRepository;
import com.valdano.veldevia.accounts.help.viewmodel.FAQViewModel;
import com.valdano.veldevia.accounts.help.viewmodel.HelpViewModel;
import com.valdano.veldevia.accounts.nominee.data.NomineeRepository;
import com.valdano.veldevia.accounts.profile.viewmodel.ProfileViewModel;
import com.valdano.veldevia.accounts.reports.ReportsViewModel;
import com.valdano.veldevia.accounts.reports.service.ReportsRequestProvider;
import com.valdano.veldevia.common.viewmodel.InvokePermissionViewModel;
import com.valdano.veldevia.discovery.viewmodel.ScreenerPageViewModel;
import com.valdano.veldevia.holdings.exit.viewmodel.HoldingsExitViewModel;
import com.valdano.veldevia.holdings.history.viewmodel.HoldingHistoryViewModel;
import com.valdano.veldevia.holdings.list.viewmodel.HoldingsListViewModel;
import com.valdano.veldevia.holdings.list.viewmodel.HoldingsPLViewModel;
import com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.ObriMexViewModel;
import com.valdano.veldevia.ipo.repository.IpoNetworkRepository;
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidDetailsBottomSheetViewModel;
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidViewModel;
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoConfirmYourDetailsViewModel;
import com.valdano.veldevia.login.authentication.workflow.viewmodel.getstarted.GetStartedViewModel;
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.EmailOtpHurdleViewModel;
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.PinHurdleViewModel;
import com.valdano.veldevia.login.email.verifyemail.viewmodel.EmailRedirectorViewModel;
import com.valdano.veldevia.login.enablebiometric.viewmodel.EnableBiometricViewModel;
import com.valdano.veldevia.login.pin.redirector.PasscodeRedirectorViewModel;
import com.valdano.veldevia.login.ppi.viewmodel.PPIOtpHurdleViewModel;
import com.valdano.veldevia.login.ppi.viewmodel.PPIOtpV3HurdleViewModel;
import com.valdano.veldevia.login.ppi.viewmodel.PhonePeHeaderViewModel;
import com.valdano.veldevia.login.resetpin.viewmodel.EnterPanToResetViewModel;
import com.valdano.veldevia.notifications.inbox.viewmodel.InboxViewModel;
import com.valdano.veldevia.onboarding.contract.transformer.DravaDexTransformer;
import com.valdano.veldevia.onboarding.kyc.kyc.transformer.KycFullScreenDataTransformer;
import com.valdano.veldevia.onboarding.kyc.kyc.viewmodel.PVKycStepScreenViewModel;
import com.valdano.veldevia.orders.cdsl.network.NetworkRepositoryImpl;
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.InstrumentSelectionViewModel;
import com.valdano.veldevia.payments.fundsin.overview.viewmodel.FundsOverviewViewModel;
import com.valdano.veldevia.payments.fundsin.repository.impl.FundsRepository;
import com.valdano.veldevia.payments.sdk.client.netbanking.PaymentWebViewModel;
import com.valdano.veldevia.portfolio.home.viewmodel.PortfolioViewModel;
import com.valdano.veldevia.positions.exit.viewmodel.PositionExitViewModel;
import com.valdano.veldevia.positions.history.viewmodel.PositionsHistoryViewModel;
import com.valdano.veldevia.positions.list.viewmodel.PortfolioFilterViewModel;
import com.valdano.veldevia.positions.list.viewmodel.PortfolioOpenOrdersStateViewModel;
import com.valdano.veldevia.positions.list.viewmodel.PortfolioViewFilterViewModel;
import com.valdano.veldevia.positions.list.viewmodel.PositionsListViewModel;
import com.valdano.veldevia.positions.pandl.viewmodel.PositionsPLViewModel;
import com.valdano.veldevia.pv.viewmodel.PVActivityViewModel;
import com.valdano.veldevia.pv.viewmodel.PvScreenNavigatorViewModel;
import com.valdano.veldevia.viewmodel.InAppUpdateWidgetViewModel;
import com.valdano.veldevia.webview.viewModel.EldeRioViewModel;
import context.ContextModule;
import app.di.providers.CoreServiceProvider;
import veldevia.dashboard.di.DashboardViewModel2;
import app.dashboard.config.DashboardConfigStore;
import transaction.history.items.DepositHistoryItemDecorator;
import equity.EquityApi;
import exitrequest.EmptyExitPositionRequestCreator;
import commands.ExitPositionRequestCreatorRouter;
import commands.GroupExitPositionRequestCreator;
import commands.RegularExitPositionRequestCreator;
import portfolio.filter.BottomSheetFilterDataTransformer;
import portfolio.filter.FilterDataTransformerSelector;
import portfolio.filter.StripFilterDataTransformer;
import app.format2.RecordFormatter;
import holdings.view.HoldingsDataMapper;
import holdings.view.PortfolioTitlesTransformer;
import holdings.HoldingsPreferences;
import discovery.widget.HomeWidgetProvider;
import hurdle.HurdleInjector;
import hurdleconfig.HurdleDependencies;
import injection.ViewModelInjector;
import app.ipo.bidding.IpoCategoryResolver;
import ipo.config.IpoConfigStore;
import app.ipo.mapping.IpoDataMapper;
import app.ipo.details2.ObriMexProvider;
import app.ipo.error.IpoErrorMessages;
import discovery.mapper.BasketMapper;
import discovery.mapper.ObriMexMapper;
import iporepo.IpoLocalStore;
import iporepo.IpoRepository;
import veldevia.response.ResponseHandler;
import ipo.bid.update.DowngradeStrategy;
import ipo.bid.update.NotInRangeStrategy;
import ipo.bidding.CategorySectionMapper;
import ipo.bidding.IpoTransactionMapper;
import ipo.bidding.RetailHniDetailsMapper;
import kyc.analytics.KycAnalyticsTracker;
import logging.AnalyticsLogger;
import markets.MarketsAnalytics;
import nominee.NomineeDataProvider;
import app.notification4.NotificationMapper;
import app.kyc2.OnboardingDataStore;
import lookup.resolver.OpenOrderResponseTransformerUtil;
import lookup.resolver.RegularOpenOrderResponseTransformerImpl;
import app.positions.transform.OpenOrdersTransformer;
import orderargs.OrderArgsProvider;
import orderargs.OrderSummaryProvider;
import fetch.OrderBookDetailsFactory;
import app.ui.factory.HeaderFactory;
import app.ui.factory.SectionFactory;
import app.handlers.CoverOrderDetailsDataTransformerImpl;
import app.handlers.RegularOrderDetailsDataTransformerImpl;
import app.orders.mapping.ItemResponseMapper;
import orderdetailsrows.OrderDetailsResourceProvider;
import app.orders.mapping.RemoteSourceFactory;
import app.orderbook.timeline.OrderDetailsResponseMapper;
import app.orderbook.timeline.OrderDetailsTimelineHelper;
import app.orderbook.timeline.OrderTimelineMapper;
import portfolio.analytics2.PortfolioAnalytics;
import app.provider.PortfolioExitBracketDataTransformer;
import app.provider.PortfolioExitCoverDataTransformer;
import app.provider.PortfolioExitTransformerRouter;
import app.provider.PortfolioExitUnknownDataTransformer;
import portfolio.mapper.PortfolioItemMapper;
import portfolio.analytics3.PortfolioSectionAnalytics;
import app.mapping.PortfolioTabsMapper;
import position.exit.CoverPositionExitResponseWrapperCreator;
import position.exit.DefaultLayoutBuilder;
import position.exit.EmptyLayoutBuilder;
import position.exit.PositionExitWrapperSelector;
import app.positions3.PositionsSettings;
import preferences.AppPreferences;
import profitloss.PortfolioProfitLossPresenter;
import portfolio.profitloss.PortfolioProfitLossDataTransformer;
import related.RelatedApi;
import reports.ReportsModule;
import report.model.ReportsService;
import resources.ResourceProvider;
import review.ReviewModule;
import app.analytics.stock.EvbeRiaAnalytics;
import scripapi.MarketApiFactory;
import scripapi.PortfolioApiFactory;
import scripapi.RelatedApiFactory;
import scripapi.WelneVoApiFactory;
import welnevo.bottomsheet.data.WelneVoNewsSource;
import session.SessionHelper;
import app.provider2.SourceProvider;
import fundamentals.StockReportMapperImpl;
import app.subscription.mapper.SubscriptionSummaryMapper;
import app.portfolio.tabs.HoldingsTabContextMapper;
import app.portfolio.tabs.PositionsTabContextMapper;
import app.bundle.TenantRequestFactory;
import app.trade2.TradeClient;
import trading.TradingAnalytics;
import usecase.handler.UseCaseHandler;
import app.ape.valuesets.DefaultValueSetProvider;
import app.ape.valuesets.SuggestionsSelector;

/**
 * Abstract outer holder for the private nested ViewModelComponentImpl; because the nested class is
 * private, only code inside AppComponent can construct it.
 */
public abstract class AppComponent {

    /**
     * Tied to one lifecycle owner given at construction. Everything shared is reached through
     * singletonComponent, and this class keeps no state beyond its two final fields.
     */
    private static final class ViewModelComponentImpl extends ViewModelComponent {
        /**
         * Source of shared objects. Its holder fields (resourceProvider, analyticsManager,
         * sessionHelper and others) are read with get() inside each builder call, and its create*
         * methods supply the repositories and data sources that these builders do not make
         * themselves.
         */
        private final AppComponentImpl singletonComponent;
        /**
         * Final lifecycle owner of type e0_2, fixed at construction, so a component stays bound to
         * the owner it was created for.
         */
        private final e0_2 lifecycleOwner;

        /**
         * Both references are stored as given, with no null check, so a null singletonComponent
         * shows up later as a NullPointerException in the first builder that reads it.
         */
        ViewModelComponentImpl(AppComponentImpl singletonComponent, e0_2 lifecycleOwner) {
            this.singletonComponent = singletonComponent;
            this.lifecycleOwner = lifecycleOwner;
        }

        /**
         * The arguments are positional: the cover transformer from provideFundsInteractor, the
         * bracket transformer from provideFundsApi, the data source from singletonComponent, then
         * a new PortfolioExitUnknownDataTransformer. Both transformer builders call
         * singletonComponent.createPortfolioExitRepository() on their own, so one router build
         * makes that call twice.
         */
        private PortfolioExitTransformerRouter provideMarketNewsInteractor() {
            return new PortfolioExitTransformerRouter(provideFundsInteractor(), provideFundsApi(), singletonComponent.createPortfolioExitDataSource(), new PortfolioExitUnknownDataTransformer());
        }

        /**
         * Pairs the context from ContextModule with whatever AdapterFactory.create() returns on
         * this call. Its only caller is createNetworkRepository, which hands the requester to
         * NetworkRepositoryImpl.
         */
        private ApiRequester provideApiClient() {
            return new ApiRequester(ContextModule.provideContext(singletonComponent.appContextProvider), AdapterFactory.create());
        }

        /**
         * The order is ResourceProvider first, then navigation, then dependencies. Each call asks
         * createHurdleNavigator() again and builds a new HurdleDependencies, so two injected
         * models never share a HurdleDependencies object. The model passed in is mutated and
         * returned, not copied.
         */
        private EmailOtpHurdleViewModel injectEmailOtpHurdleViewModel(EmailOtpHurdleViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            HurdleInjector.injectNavigation(model, singletonComponent.createHurdleNavigator());
            HurdleInjector.injectDependencies(model, new HurdleDependencies());
            return model;
        }

        /**
         * Same three steps as the email OTP hurdle. Leaving out the navigator or dependencies step
         * would leave this model without the objects the other hurdle injectors supply.
         */
        private PPIOtpHurdleViewModel injectPpiOtpHurdleViewModel(PPIOtpHurdleViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            HurdleInjector.injectNavigation(model, singletonComponent.createHurdleNavigator());
            HurdleInjector.injectDependencies(model, new HurdleDependencies());
            return model;
        }

        /**
         * Context first, then a new IpoCategoryResolver. RetailHniDetailsMapper takes the same two
         * in the reverse order, so copying one call into the other would not line up.
         */
        private IpoTransactionMapper createInstrumentsInteractor() {
            return new IpoTransactionMapper(ContextModule.provideContext(singletonComponent.appContextProvider), createPriceInteractor());
        }

        /**
         * Combines the result of createPortfolioFilterDataTransformer() with a new
         * StripFilterDataTransformer from provideHoldingsApi. Each call therefore also triggers a
         * new createTabContextSelector() call inside that strip transformer.
         */
        private FilterDataTransformerSelector provideHoldingsRepository() {
            return new FilterDataTransformerSelector(createPortfolioFilterDataTransformer(), provideHoldingsApi());
        }

        /**
         * Context plus whatever createInstrumentRouter() returns on this call; nothing is reused
         * between calls.
         */
        private UseCaseHandler provideWatchlistRepository() {
            return new UseCaseHandler(ContextModule.provideContext(singletonComponent.appContextProvider), createInstrumentRouter());
        }

        /**
         * Only the ResourceProvider step. Unlike the four hurdle injectors, no navigator or
         * HurdleDependencies is set here.
         */
        private EmailRedirectorViewModel injectEmailRedirectorViewModel(EmailRedirectorViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * Third of the four hurdle injectors, with the same steps as the PPI OTP one. It gets a
         * fresh HurdleDependencies and whatever createHurdleNavigator() returns for this call.
         */
        private PPIOtpV3HurdleViewModel injectPpiOtpV3HurdleViewModel(PPIOtpV3HurdleViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            HurdleInjector.injectNavigation(model, singletonComponent.createHurdleNavigator());
            HurdleInjector.injectDependencies(model, new HurdleDependencies());
            return model;
        }

        /**
         * Builds a new resolver each time. It is called from four builders
         * (createInstrumentsInteractor, provideZennoVioMapper, createReportRepository and
         * createZennoVioRepository), so those four never hold the same resolver instance.
         */
        private IpoCategoryResolver createPriceInteractor() {
            return new IpoCategoryResolver(ContextModule.provideContext(singletonComponent.appContextProvider));
        }

        /**
         * Wraps the result of createOpenOrderTransformerSelector() in a new OpenOrdersTransformer.
         * Its only caller is provideDashboardRepository, which passes it as the first argument of
         * PortfolioItemMapper.
         */
        private OpenOrdersTransformer provideOrderStore() {
            return new OpenOrdersTransformer(createOpenOrderTransformerSelector());
        }

        /**
         * Needs only the context; it takes no tab-context selector, unlike the strip transformer
         * built in provideHoldingsApi.
         */
        private BottomSheetFilterDataTransformer provideCdslClient() {
            return new BottomSheetFilterDataTransformer(ContextModule.provideContext(singletonComponent.appContextProvider));
        }

        private EnableBiometricViewModel injectEnableBiometricViewModel(EnableBiometricViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * Receives only the ResourceProvider, through the same ViewModelInjector.inject call the
         * other non-hurdle view models use.
         */
        private PVActivityViewModel injectPvActivityViewModel(PVActivityViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * The resolver comes first and the context second here, the reverse of
         * IpoTransactionMapper. Each call also builds its own IpoCategoryResolver.
         */
        private RetailHniDetailsMapper provideZennoVioMapper() {
            return new RetailHniDetailsMapper(createPriceInteractor(), ContextModule.provideContext(singletonComponent.appContextProvider));
        }

        /**
         * Its only caller is provideHoldingsRepository, where it is the second argument of
         * FilterDataTransformerSelector.
         */
        private StripFilterDataTransformer provideHoldingsApi() {
            return new StripFilterDataTransformer(createTabContextSelector());
        }

        /**
         * The six arguments are taken by position: remote source factory, resource provider, row
         * factory, the shared OrderTimelineMapper, a new ItemResponseMapper, then the context. The
         * regular-order variant differs only in the fourth slot, where it passes a fresh
         * OrderDetailsTimelineHelper.
         */
        private CoverOrderDetailsDataTransformerImpl createCoverOrderDetailsTransformer() {
            return new CoverOrderDetailsDataTransformerImpl((RemoteSourceFactory) singletonComponent.remoteSourceFactory.get(), (OrderDetailsResourceProvider) singletonComponent.orderDetailsResourceProvider.get(), createOrderDetailsRowFactory(), (OrderTimelineMapper) singletonComponent.orderTimelineMapper.get(), new ItemResponseMapper(),
                    ContextModule.provideContext(singletonComponent.appContextProvider));
        }

        private EnterPanToResetViewModel injectEnterPanToResetViewModel(EnterPanToResetViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * Gets the ResourceProvider only. Any other dependency of this view model has to reach it
         * through its own constructor or setters.
         */
        private PVKycStepScreenViewModel injectPvKycStepScreenViewModel(PVKycStepScreenViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * A new IpoCategoryResolver plus the ResourceProvider read at this call. If the holder's
         * get() returns a value that is not a ResourceProvider, the cast throws ClassCastException
         * here.
         */
        private CategorySectionMapper createReportRepository() {
            return new CategorySectionMapper(createPriceInteractor(), (ResourceProvider) singletonComponent.resourceProvider.get());
        }

        /**
         * Built from the context alone, with a new instance on every call.
         */
        private PortfolioTabsMapper provideInboxRepository() {
            return new PortfolioTabsMapper(ContextModule.provideContext(singletonComponent.appContextProvider));
        }

        /**
         * Wraps whatever singletonComponent.createPositionExitDataSource() returns. Its only
         * caller is provideTransactionRepository, where it is the second argument.
         */
        private CoverPositionExitResponseWrapperCreator provideAccountRepository() {
            return new CoverPositionExitResponseWrapperCreator(singletonComponent.createPositionExitDataSource());
        }

        private FAQViewModel injectFaqViewModel(FAQViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        private PasscodeRedirectorViewModel injectPasscodeRedirectorViewModel(PasscodeRedirectorViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * Six positional arguments: ResourceProvider, a new StockReportMapperImpl, a new
         * IpoCategoryResolver, the AdapterFactory result, the AppPreferences read at this call,
         * and the context. Its only caller is provideDocumentRepository.
         */
        private IpoDataMapper createZennoVioRepository() {
            return new IpoDataMapper((ResourceProvider) singletonComponent.resourceProvider.get(), provideAccountApi(), createPriceInteractor(), AdapterFactory.create(), (AppPreferences) singletonComponent.appPreferences.get(), ContextModule.provideContext(singletonComponent.appContextProvider));
        }

        /**
         * Its only caller is provideTradingRepository, where it is the fourth argument of
         * HoldingsDataMapper.
         */
        private PortfolioTitlesTransformer provideSettingsRepository() {
            return new PortfolioTitlesTransformer(ContextModule.provideContext(singletonComponent.appContextProvider));
        }

        /**
         * The adapter factory result comes first and the context second.
         * DepositHistoryItemDecorator gets nothing from singletonComponent besides the context.
         */
        private DepositHistoryItemDecorator createDepositHistoryItemDecorator() {
            return new DepositHistoryItemDecorator(AdapterFactory.create(), ContextModule.provideContext(singletonComponent.appContextProvider));
        }

        private FundsOverviewViewModel injectFundsOverviewViewModel(FundsOverviewViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        private PaymentWebViewModel injectPaymentWebViewModel(PaymentWebViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * The ObriMexProvider gets a new IpoRepository from createDepositProcessor() and a new
         * ResponseHandler each time.
         */
        private ObriMexProvider createFundsDataSource() {
            return new ObriMexProvider(createDepositProcessor(), new ResponseHandler());
        }

        /**
         * The selector from createFundsDataSourceSelector(), the cover wrapper creator, and a new
         * default and a new empty layout builder. The two builders are built fresh here on every
         * call.
         */
        private PositionExitWrapperSelector provideTransactionRepository() {
            return new PositionExitWrapperSelector(createFundsDataSourceSelector(), provideAccountRepository(), new DefaultLayoutBuilder(), new EmptyLayoutBuilder());
        }

        /**
         * One call builds a deep chain. There is a new ObriMexMapper, then inside it a new
         * IpoDataMapper, and inside that a new StockReportMapperImpl and a new
         * IpoCategoryResolver. So each HomeWidgetProvider adds at least one more resolver, plus
         * the offering and portfolio mappers and a new BasketMapper.
         */
        private HomeWidgetProvider provideDepositRepository() {
            return new HomeWidgetProvider(createOfferingMapper(), provideDocumentRepository(), createPortfolioMapper(), new BasketMapper());
        }

        private EldeRioViewModel injectEldeRioViewModel(EldeRioViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        private PhonePeHeaderViewModel injectPhonePeHeaderViewModel(PhonePeHeaderViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * IpoConfigStore is read from singletonComponent at each call, and AdapterFactory.create()
         * is asked again, so nothing is cached between calls.
         */
        private IpoErrorMessages createPaymentsRepository() {
            return new IpoErrorMessages((IpoConfigStore) singletonComponent.ipoConfigStore.get(), AdapterFactory.create(), ContextModule.provideContext(singletonComponent.appContextProvider));
        }

        /**
         * Analytics helpers like this one, TradingAnalytics, KycAnalyticsTracker,
         * PortfolioAnalytics, MarketsAnalytics and EvbeRiaAnalytics are new objects each
         * call. They all wrap the single shared AnalyticsManager.
         */
        private PortfolioSectionAnalytics provideWatchlistApi() {
            return new PortfolioSectionAnalytics((AnalyticsManager) singletonComponent.analyticsManager.get());
        }

        /**
         * Each strategy owns a new BidValueCalculator, so no calculator state is shared between
         * two DowngradeStrategy objects.
         */
        private DowngradeStrategy provideCryptoHelper() {
            return new DowngradeStrategy(new BidValueCalculator());
        }

        private GetStartedViewModel injectGetStartedViewModel(GetStartedViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * The fourth hurdle injector, with the same order of ResourceProvider, navigation, then
         * dependencies.
         */
        private PinHurdleViewModel injectPinHurdleViewModel(PinHurdleViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            HurdleInjector.injectNavigation(model, singletonComponent.createHurdleNavigator());
            HurdleInjector.injectDependencies(model, new HurdleDependencies());
            return model;
        }

        /**
         * Seven arguments: the shared section and header factories, three objects from
         * createServerTimeItemMapper, createApplicationStatusCards and createDetailRowFactory,
         * then AppPreferences and the context.
         */
        private OrderBookDetailsFactory createOrdersRepository() {
            return new OrderBookDetailsFactory((SectionFactory) singletonComponent.sectionFactory.get(), (HeaderFactory) singletonComponent.headerFactory.get(), createServerTimeItemMapper(), createApplicationStatusCards(), createDetailRowFactory(), (AppPreferences) singletonComponent.appPreferences.get(),
                    ContextModule.provideContext(singletonComponent.appContextProvider));
        }

        /**
         * The repository comes before the context here, while the cover transformer in
         * provideFundsInteractor takes them in the opposite order. Both ask
         * createPortfolioExitRepository() separately.
         */
        private PortfolioExitBracketDataTransformer provideFundsApi() {
            return new PortfolioExitBracketDataTransformer(singletonComponent.createPortfolioExitRepository(), ContextModule.provideContext(singletonComponent.appContextProvider));
        }

        /**
         * Gathers three request creators from singletonComponent holders, in the order regular,
         * group, empty. Unlike most builders here, it adds no object of its own besides the
         * router.
         */
        private ExitPositionRequestCreatorRouter provideExchangeCache() {
            return new ExitPositionRequestCreatorRouter((RegularExitPositionRequestCreator) singletonComponent.regularExitRequestCreator.get(), (GroupExitPositionRequestCreator) singletonComponent.groupExitRequestCreator.get(), (EmptyExitPositionRequestCreator) singletonComponent.emptyExitRequestCreator.get());
        }

        private HelpViewModel injectHelpViewModel(HelpViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        private PortfolioFilterViewModel injectPortfolioFilterViewModel(PortfolioFilterViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * Combines the local store and the network repository, both read from singletonComponent
         * at each call. Its only caller is createFundsDataSource.
         */
        private IpoRepository createDepositProcessor() {
            return new IpoRepository((IpoLocalStore) singletonComponent.ipoLocalStore.get(), (IpoNetworkRepository) singletonComponent.ipoNetworkRepository.get());
        }

        /**
         * Context first, then the repository returned by createPortfolioExitRepository(). Its only
         * caller is provideMarketNewsInteractor.
         */
        private PortfolioExitCoverDataTransformer provideFundsInteractor() {
            return new PortfolioExitCoverDataTransformer(ContextModule.provideContext(singletonComponent.appContextProvider), singletonComponent.createPortfolioExitRepository());
        }

        /**
         * A thin object built around the AnalyticsManager read at this call, with nothing else
         * passed in.
         */
        private TradingAnalytics provideDocumentApi() {
            return new TradingAnalytics((AnalyticsManager) singletonComponent.analyticsManager.get());
        }

        private HoldingHistoryViewModel injectHoldingHistoryViewModel(HoldingHistoryViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        private PortfolioOpenOrdersStateViewModel injectPortfolioOpenOrdersStateViewModel(PortfolioOpenOrdersStateViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * Built from the context only, so two calls give two independent mappers.
         */
        private SubscriptionSummaryMapper createWalletRepository() {
            return new SubscriptionSummaryMapper(ContextModule.provideContext(singletonComponent.appContextProvider));
        }

        /**
         * Built the same way as createHoldingsTabContextMapper, but for the positions tab, from
         * the context only.
         */
        private PositionsTabContextMapper createPositionsTabContextMapper() {
            return new PositionsTabContextMapper(ContextModule.provideContext(singletonComponent.appContextProvider));
        }

        /**
         * A new FundsRepository per call; any data it loads is held per instance, not shared
         * through this component.
         */
        private FundsRepository provideFundsRepository() {
            return new FundsRepository(ContextModule.provideContext(singletonComponent.appContextProvider));
        }

        private HoldingsExitViewModel injectHoldingsExitViewModel(HoldingsExitViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        private PortfolioViewFilterViewModel injectPortfolioViewFilterViewModel(PortfolioViewFilterViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * Built around AnalyticsManager like the other analytics helpers, despite a method name
         * that suggests a repository.
         */
        private KycAnalyticsTracker createBasketRepository() {
            return new KycAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManager.get());
        }

        /**
         * Calls createOrderGateway() itself. createOrderArgsProvider calls it again separately, so
         * these two providers get separate gateway calls.
         */
        private OrderSummaryProvider provideSummaryRepository() {
            return new OrderSummaryProvider(createOrderGateway(), createOrderArgs());
        }

        /**
         * Built from the context alone, with a new instance on every call.
         */
        private HelpRepository provideHelpRepository() {
            return new HelpRepository(ContextModule.provideContext(singletonComponent.appContextProvider));
        }

        /**
         * Injected with the ResourceProvider only. Note that the list's data mappers such as
         * PortfolioItemMapper are built by other methods, not here.
         */
        private HoldingsListViewModel injectHoldingsListViewModel(HoldingsListViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        private PortfolioViewModel injectPortfolioViewModel(PortfolioViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * Same argument pattern as createPortfolioProcessor: the adapter factory result, the
         * shared OnboardingDataStore, and a new createKycConfigProvider() call each time.
         */
        private DravaDexTransformer createPaymentHandler() {
            return new DravaDexTransformer(AdapterFactory.create(), (OnboardingDataStore) singletonComponent.onboardingDataStore.get(), singletonComponent.createKycConfigProvider());
        }

        /**
         * Takes only the ResourceProvider read at this call.
         */
        private TenantRequestFactory provideSecurityHelper() {
            return new TenantRequestFactory((ResourceProvider) singletonComponent.resourceProvider.get());
        }

        /**
         * One more wrapper around the AnalyticsManager read at this call; each call returns a new
         * wrapper.
         */
        private PortfolioAnalytics provideNominationApi() {
            return new PortfolioAnalytics((AnalyticsManager) singletonComponent.analyticsManager.get());
        }

        private HoldingsPLViewModel injectHoldingsPLViewModel(HoldingsPLViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        private PositionExitViewModel injectPositionExitViewModel(PositionExitViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * Matches createPaymentHandler argument for argument but builds a
         * KycFullScreenDataTransformer, so the two share the OnboardingDataStore from the holder
         * but get separate createKycConfigProvider() results.
         */
        private KycFullScreenDataTransformer createPortfolioProcessor() {
            return new KycFullScreenDataTransformer(AdapterFactory.create(), (OnboardingDataStore) singletonComponent.onboardingDataStore.get(), singletonComponent.createKycConfigProvider());
        }

        /**
         * The selector gets its own new DefaultValueSetProvider and nothing from
         * singletonComponent.
         */
        private SuggestionsSelector provideBannerWrapper() {
            return new SuggestionsSelector(new DefaultValueSetProvider());
        }

        /**
         * Five arguments. All but the fourth come from singletonComponent holders; the fourth is a
         * new PortfolioTitlesTransformer. Its only caller is provideDashboardRepository.
         */
        private HoldingsDataMapper provideTradingRepository() {
            return new HoldingsDataMapper((RecordFormatter) singletonComponent.recordFormatter.get(), (PortfolioProfitLossPresenter) singletonComponent.profitLossPresenter.get(), (PortfolioProfitLossDataTransformer) singletonComponent.profitLossDataTransformer.get(), provideSettingsRepository(),
                    (HoldingsPreferences) singletonComponent.holdingsPreferences.get());
        }

        private InAppUpdateWidgetViewModel injectInAppUpdateWidgetViewModel(InAppUpdateWidgetViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        private PositionsHistoryViewModel injectPositionsHistoryViewModel(PositionsHistoryViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * Gets its own createOrderGateway() call together with the SessionHelper read at this
         * call.
         */
        private OrderArgsProvider createOrderArgsProvider() {
            return new OrderArgsProvider(createOrderGateway(), (SessionHelper) singletonComponent.sessionHelper.get());
        }

        /**
         * The shared transformer utility from the holder, plus whatever
         * createZennoVioUiElementsProvider() returns on this call.
         */
        private RegularOpenOrderResponseTransformerImpl createRegularOpenOrderTransformer() {
            return new RegularOpenOrderResponseTransformerImpl((OpenOrderResponseTransformerUtil) singletonComponent.openOrderResponseTransformerUtil.get(), createZennoVioUiElementsProvider());
        }

        /**
         * The holdings counterpart of createPositionsTabContextMapper, built from the context
         * only.
         */
        private HoldingsTabContextMapper createHoldingsTabContextMapper() {
            return new HoldingsTabContextMapper(ContextModule.provideContext(singletonComponent.appContextProvider));
        }

        private InboxViewModel injectInboxViewModel(InboxViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        private PositionsListViewModel injectPositionsListViewModel(PositionsListViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * The markets analytics helper, built the same way as the other analytics wrappers.
         */
        private MarketsAnalytics createMarketsAnalytics() {
            return new MarketsAnalytics((AnalyticsManager) singletonComponent.analyticsManager.get());
        }

        /**
         * The fourth argument is a new OrderDetailsTimelineHelper from provideIndexNetworkSource
         * rather than the shared OrderTimelineMapper that the cover-order variant uses. Each call
         * also makes its own ItemResponseMapper.
         */
        private RegularOrderDetailsDataTransformerImpl createRegularOrderDetailsTransformer() {
            return new RegularOrderDetailsDataTransformerImpl((RemoteSourceFactory) singletonComponent.remoteSourceFactory.get(), (OrderDetailsResourceProvider) singletonComponent.orderDetailsResourceProvider.get(), createOrderDetailsRowFactory(), provideIndexNetworkSource(), new ItemResponseMapper(), ContextModule.provideContext(singletonComponent.appContextProvider));
        }

        /**
         * Two fresh sub-graphs: the open-orders transformer and the holdings data mapper. So one
         * call also builds a PortfolioTitlesTransformer and makes a
         * createOpenOrderTransformerSelector() call.
         */
        private PortfolioItemMapper provideDashboardRepository() {
            return new PortfolioItemMapper(provideOrderStore(), provideTradingRepository());
        }

        private IndexWidgetViewModel injectIndexWidgetViewModel(IndexWidgetViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        private PositionsPLViewModel injectPositionsPLViewModel(PositionsPLViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * Wraps the TradeClient read from singletonComponent; the repository holds no other
         * dependency.
         */
        private MarketNewsRepository createMarketNewsRepository() {
            return new MarketNewsRepository((TradeClient) singletonComponent.tradeClient.get());
        }

        /**
         * Its only caller is createRegularOrderDetailsTransformer. Each helper gets a new
         * OrderDetailsResponseMapper along with the shared resource provider.
         */
        private OrderDetailsTimelineHelper provideIndexNetworkSource() {
            return new OrderDetailsTimelineHelper(ContextModule.provideContext(singletonComponent.appContextProvider), (OrderDetailsResourceProvider) singletonComponent.orderDetailsResourceProvider.get(), new OrderDetailsResponseMapper());
        }

        /**
         * Shared ResourceProvider and IpoConfigStore, plus a fresh IpoDataMapper from
         * createZennoVioRepository().
         */
        private ObriMexMapper provideDocumentRepository() {
            return new ObriMexMapper((ResourceProvider) singletonComponent.resourceProvider.get(), (IpoConfigStore) singletonComponent.ipoConfigStore.get(), createZennoVioRepository());
        }

        private InstrumentSelectionViewModel injectInstrumentSelectionViewModel(InstrumentSelectionViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        private ProfileViewModel injectProfileViewModel(ProfileViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * Wraps the MarketApiClient read at this call.
         */
        private MarketRepositoryImpl createMarketRepository() {
            return new MarketRepositoryImpl((MarketApiClient) singletonComponent.marketApiClient.get());
        }

        /**
         * Passes the reportsModule instance itself along with the request provider and the context
         * to ReportsModule.create, so what this returns depends on that module object.
         */
        private ReportsService provideReportsRepository() {
            return ReportsModule.create(singletonComponent.reportsModule, (ReportsRequestProvider) singletonComponent.reportsRequestProvider.get(), ContextModule.provideContext(singletonComponent.appContextProvider));
        }

        /**
         * Delegates to WelneVoApiFactory.create with the network repository from the holder;
         * whether that returns a new source is up to the factory.
         */
        private WelneVoNewsSource provideWelneVoApi() {
            return WelneVoApiFactory.create((WelneVoNetworkRepository) singletonComponent.welneVoNetworkRepository.get());
        }

        private InvokePermissionViewModel injectInvokePermissionViewModel(InvokePermissionViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        private PvScreenNavigatorViewModel injectPvScreenNavigatorViewModel(PvScreenNavigatorViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * Built directly with its constructor, not through ViewModelInjector, so it receives only
         * these four holder values and no ResourceProvider injection from this component.
         */
        private DashboardViewModel2 createDashboardViewModel() {
            return new DashboardViewModel2((DashboardConfigStore) singletonComponent.dashboardConfigStore.get(), (SessionHelper) singletonComponent.sessionHelper.get(), (PositionsSettings) singletonComponent.positionsSettings.get(), (HoldingsPreferences) singletonComponent.holdingsPreferences.get());
        }

        /**
         * Returns whatever ReviewModule.create builds from the context, typed as AnalyticsLogger.
         */
        private AnalyticsLogger provideAnalyticsLogger() {
            return ReviewModule.create(ContextModule.provideContext(singletonComponent.appContextProvider));
        }

        /**
         * Delegates to PortfolioApiFactory.create with the ResourceProvider read at this call.
         */
        private EquityApi provideEquityApi() {
            return PortfolioApiFactory.create((ResourceProvider) singletonComponent.resourceProvider.get());
        }

        private IpoBidDetailsBottomSheetViewModel injectIpoBidDetailsBottomSheetViewModel(IpoBidDetailsBottomSheetViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        private ReportsViewModel injectReportsViewModel(ReportsViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * The first argument is a new ApiRequester from provideApiClient; the second comes from
         * CoreServiceProvider's static provider.
         */
        private NetworkRepositoryImpl createNetworkRepository() {
            return new NetworkRepositoryImpl(provideApiClient(), CoreServiceProvider.provideCoreService());
        }

        /**
         * The context plus whatever singletonComponent.createScreenersApi() returns on this call.
         */
        private ScreenersRepositoryImpl provideScreenersRepository() {
            return new ScreenersRepositoryImpl(ContextModule.provideContext(singletonComponent.appContextProvider), singletonComponent.createScreenersApi());
        }

        /**
         * Returns MarketApiFactory.create's result typed as SourceProvider, built from the
         * ResourceProvider read at this call.
         */
        private SourceProvider provideFeatureFlags() {
            return MarketApiFactory.create((ResourceProvider) singletonComponent.resourceProvider.get());
        }

        private IpoBidViewModel injectIpoBidViewModel(IpoBidViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        private ScreenerPageViewModel injectScreenerPageViewModel(ScreenerPageViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * The NomineeDataProvider from the holder comes first and the context second.
         */
        private NomineeRepository createNomineeRepository() {
            return new NomineeRepository((NomineeDataProvider) singletonComponent.nomineeDataProvider.get(), ContextModule.provideContext(singletonComponent.appContextProvider));
        }

        /**
         * Its only caller is createZennoVioRepository, where it is the second argument of
         * IpoDataMapper.
         */
        private StockReportMapperImpl provideAccountApi() {
            return new StockReportMapperImpl((ResourceProvider) singletonComponent.resourceProvider.get());
        }

        /**
         * Delegates to RelatedApiFactory.create with the related network repository read from the
         * holder.
         */
        private RelatedApi provideRelatedApi() {
            return RelatedApiFactory.create((EvbeRiaRelatedNetworkRepository) singletonComponent.evbeRiaRelatedNetworkRepository.get());
        }

        private IpoConfirmYourDetailsViewModel injectIpoConfirmYourDetailsViewModel(IpoConfirmYourDetailsViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        private WelneVoViewModel injectWelneVoViewModel(WelneVoViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * Built from the context alone, unlike DowngradeStrategy, which takes a calculator
         * instead.
         */
        private NotInRangeStrategy createNotInRangeStrategy() {
            return new NotInRangeStrategy(ContextModule.provideContext(singletonComponent.appContextProvider));
        }

        /**
         * Stock-screen analytics wrapper around the AnalyticsManager read at this call.
         */
        private EvbeRiaAnalytics provideHelpApi() {
            return new EvbeRiaAnalytics((AnalyticsManager) singletonComponent.analyticsManager.get());
        }

        /**
         * Takes only the AdapterFactory result, so it does not depend on the context or
         * singletonComponent.
         */
        private NotificationMapper provideDeviceInfo() {
            return new NotificationMapper(AdapterFactory.create());
        }

        private ObriMexViewModel injectObriMexViewModel(ObriMexViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }

        /**
         * Gets the ResourceProvider only. The stock report mapper and related API built above are
         * not passed in by this method.
         */
        private EvbeRiaFundamentalsViewModel injectEvbeRiaFundamentalsViewModel(EvbeRiaFundamentalsViewModel model) {
            ViewModelInjector.inject(model, (ResourceProvider) singletonComponent.resourceProvider.get());
            return model;
        }
    }
}
