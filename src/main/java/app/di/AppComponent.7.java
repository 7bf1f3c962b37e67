/*
 * Builds one view-model-level component per build call and supplies the objects that component
 * hands out. ViewModelComponentBuilder collects a lifecycle owner and an os0.c_2 value through its
 * two setters, and build passes both to ViewModelComponentImpl along with the two parent
 * components it received at construction. The constructor stores the parents and the owner, then
 * fills 136 provider fields (ids 0 to 135) in two batches, and each provider gets the parents and
 * this component. The create methods build dependencies on demand from appComponent's providers;
 * most call a constructor directly, so each call yields a new object. The inject methods set a
 * ResourceProvider on view models that already exist.
 */
package app.di;

import accounts.AccountsModuleRepositoryFactory;
import accounts.AccountsModuleStoreFactory;
import accountsanalytics.AccountsAnalyticsLogger;
import accountsdata.AccountsDataProvider;
import analytics.AnalyticsManager;
import androidx.lifecycle.e0_2;
import announcement.AnnouncementManager;
import app.announcement.AnnouncementConfigRepository;
import api.ApiService;
import base.BaseViewModelInjector;
import app.bidding.calc.BidValueCalculator;
import ipo.bid.update.AmountExceededStrategy;
import clock.ServerClock;
import com.valdano.markets.IndexWidgetRepository;
import com.valdano.markets.SectorialIndicesViewModel;
import com.valdano.markets.viewmodel.SectorialScripListingViewModel;
import com.valdano.scrip_detail.related.viewmodel.EvbeRiaRelatedViewModel;
import com.valdano.scrip_detail.stocks.viewmodel.EvbeRiaStocksViewModel;
import com.valdano.scrip_detail.technicals.viewmodel.EvbeRiaTechnicalsViewModel;
import com.valdano.veldevia.accounts.aboutApp.screen.AboutViewModel;
import com.valdano.veldevia.accounts.account.viewmodel.AccountListViewModel;
import com.valdano.veldevia.accounts.accountInfo.viewmodel.AccountsViewModel;
import com.valdano.veldevia.accounts.profile.data.AccountsRepository;
import com.valdano.veldevia.accounts.security.viewmodel.SecurityViewModel;
import com.valdano.veldevia.deeplink.resolver.ShortUrlRepository;
import com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.IpoHomeViewModel;
import com.valdano.veldevia.ipo.preTransaction.poller.SubscriptionStatsPollerHandler;
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoSelectCategoryViewModel;
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoSelectPriceViewModel;
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoSwitchCategoryBottomSheetViewModel;
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoVerifyVpaViewModel;
import com.valdano.veldevia.ipo.viewmodel.IpoSubscriptionStatsViewModel;
import com.valdano.veldevia.login.authentication.workflow.viewmodel.LoginViewModel;
import com.valdano.veldevia.login.blocked.AccountBlockedViewModel;
import com.valdano.veldevia.login.email.verifyemail.viewmodel.AddEmailViewModel;
import com.valdano.veldevia.login.pin.peldera.PeldeRaViewModel;
import com.valdano.veldevia.login.pin.setpasscode.SetPasscodeViewModel;
import com.valdano.veldevia.login.setuppin.viewmodel.SetupPinViewModel;
import com.valdano.veldevia.onboarding.contract.transformer.OnboardingPlansDataHelper;
import com.valdano.veldevia.onboarding.contract.view.dravadex.DravaDexViewModel;
import com.valdano.veldevia.onboarding.kyc.kyc.viewmodel.KycFullScreenViewModel;
import com.valdano.veldevia.search.search.viewmodel.SearchViewModel;
import coroutines.DispatcherFactory;
import dao.AccountsDao;
import discovery.mapper.OfferingMapper;
import fetching.BracketOrderTransformer;
import fetching.CoverOrderTransformer;
import fetching.DefaultFetcher;
import fetching.OrderTransformerResolverImpl;
import funds.analytics.AddMoneyAnalytics;
import funds.analytics2.FundsAnalytics;
import app.handlers.DefaultRequestHandler;
import app.handlers.OrderDetailsDataTransformerSelectorImpl;
import transaction.history.items.OnboardingFeeItemDecorator;
import transaction.history.items.TransactionItemDecorator;
import app.indexgroup.IndexGroupArgs;
import app.ipo.TradeFlowController;
import app.kyc2.OnboardingDataStore;
import lookup.resolver.BracketOpenOrderResponseTransformerImpl;
import lookup.resolver.CoverOpenOrderResponseTransformerImpl;
import lookup.resolver.OpenOrderTransformerSelector;
import lookup.resolver.UnknownOpenOrderResponseTransformerImpl;
import persistence.StorageModule;
import portfolio.analytics.PortfolioAnalyticsTracker;
import profile.repository.AccountsStore;
import remote.RemoteDataSource;
import analytics.factory.EventTrackerFactory;
import analytics.factory.TransactionHistoryQuery;
import resources.ResourceProvider;
import calreno.CalreNo;
import server.time.ServerTimeProvider;
import session.SessionHelper;
import app.sms.SmsBroadcastReceiver;
import app.sms.SmsRetriever;
import app.db.provider.DatabaseHolder;
import evberia.config.EvbeRiaStore;
import app.portfolio.tabs.TabContextSelector;
import timesync.TimeSyncClient;
import app.transaction.QueryRepository;
import app.ui.factory.ServerTimeItemMapper;

/**
 * Encloses the two private nested classes below, so code outside AppComponent can only reach them
 * through the rs0.c_2 and ViewModelComponentBase types they implement or extend.
 */
public abstract class AppComponent {

    /**
     * A mutable, chainable builder: the two parent components are fixed when it is created, the
     * other two inputs arrive through b and a, and build combines all four into a new component.
     */
    private static final class ViewModelComponentBuilder implements rs0.c_2 {
        /**
         * Stays null until b is called; build reads it, and a second call to b replaces the value
         * stored by the first.
         */
        private e0_2 lifecycleOwner;
        /**
         * Filled only through a, which overwrites any earlier value; build forwards it to the
         * component constructor but the component keeps no field for it.
         */
        private os0.c_2 repository;
        /**
         * Passed unchanged into every ViewModelComponentImpl this builder builds, so all of them
         * read the same application-level providers.
         */
        private final AppComponentImpl appComponent;
        /**
         * Like appComponent, this reference is shared by every component built here and is later
         * handed to each SwitchingProvider.
         */
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        /**
         * Private, so only code inside AppComponent can create a builder. The parents are set
         * here, while the per-view-model inputs come later through the setters.
         */
        private ViewModelComponentBuilder(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        /**
         * Each call creates a new ViewModelComponentImpl with its own set of provider fields. Two
         * build calls on one builder therefore give two components that share parents and inputs
         * but not providers.
         */
        @Override
        public ViewModelComponentBase build() {
            // Both stored fields go to it0.g_2.a together with their expected classes before the
            // constructor runs, so whatever that call does about an unset field happens before any
            // provider is created.
            it0.g_2.a(lifecycleOwner, e0_2.class);
            it0.g_2.a(repository, os0.c_2.class);
            // The argument order is lifecycleOwner, then repository, which matches the constructor
            // signature. Both are typed differently, so swapping them would not compile.
            return new ViewModelComponentImpl(appComponent, activityRetainedComponent, lifecycleOwner, repository);
        }

        /**
         * Stores what it0.g_2.b returns for the argument, cast back to e0_2, and returns this so
         * calls chain, for example b(owner).a(value).build().
         */
        @Override
        public ViewModelComponentBuilder b(e0_2 lifecycleOwner) {
            this.lifecycleOwner = (e0_2) it0.g_2.b(lifecycleOwner);
            return this;
        }

        /**
         * Mirrors b for the os0.c_2 input: the value goes through it0.g_2.b and is cast before it
         * is stored, and returning this lets a and b be called in either order before build.
         */
        @Override
        public ViewModelComponentBuilder a(os0.c_2 repository) {
            this.repository = (os0.c_2) it0.g_2.b(repository);
            return this;
        }
    }

    /**
     * Holds one provider field for every id from 0 to 135, plus the helpers that build or finish
     * dependencies for view models. The fields are declared out of numeric order, but that order
     * has no effect, because each field is matched to its binding by the int given to its
     * SwitchingProvider.
     */
    private static final class ViewModelComponentImpl extends ViewModelComponentBase {
        private ku0.a_2 providerForId22;
        private ku0.a_2 providerForId74;
        private ku0.a_2 providerForId126;
        private ku0.a_2 providerForId23;
        private ku0.a_2 providerForId75;
        private ku0.a_2 providerForId127;
        private ku0.a_2 providerForId24;
        private ku0.a_2 providerForId76;
        private ku0.a_2 providerForId128;
        private ku0.a_2 providerForId25;
        private ku0.a_2 providerForId77;
        private ku0.a_2 providerForId129;
        private ku0.a_2 providerForId26;
        private ku0.a_2 providerForId78;
        private ku0.a_2 providerForId130;
        private ku0.a_2 providerForId27;
        private ku0.a_2 providerForId79;
        private ku0.a_2 providerForId131;
        private ku0.a_2 providerForId28;
        private ku0.a_2 providerForId80;
        private ku0.a_2 providerForId132;
        private ku0.a_2 providerForId29;
        private ku0.a_2 providerForId81;
        private ku0.a_2 providerForId133;
        private ku0.a_2 providerForId30;
        private ku0.a_2 providerForId82;
        private ku0.a_2 providerForId134;
        private ku0.a_2 providerForId31;
        private ku0.a_2 providerForId83;
        private ku0.a_2 providerForId135;
        private ku0.a_2 providerForId32;
        private ku0.a_2 providerForId84;
        private ku0.a_2 providerForId33;
        private ku0.a_2 providerForId85;
        private ku0.a_2 providerForId34;
        private ku0.a_2 providerForId86;
        private ku0.a_2 providerForId35;
        private ku0.a_2 providerForId87;
        private ku0.a_2 providerForId36;
        private ku0.a_2 providerForId88;
        private ku0.a_2 providerForId37;
        private ku0.a_2 providerForId89;
        private ku0.a_2 providerForId38;
        private ku0.a_2 providerForId90;
        private ku0.a_2 providerForId39;
        private ku0.a_2 providerForId91;
        private ku0.a_2 providerForId40;
        private ku0.a_2 providerForId92;
        private ku0.a_2 providerForId41;
        private ku0.a_2 providerForId93;
        private ku0.a_2 providerForId42;
        private ku0.a_2 providerForId94;
        private ku0.a_2 providerForId43;
        private ku0.a_2 providerForId95;
        private ku0.a_2 providerForId44;
        private ku0.a_2 providerForId96;
        private ku0.a_2 providerForId45;
        private ku0.a_2 providerForId97;
        private ku0.a_2 providerForId46;
        private ku0.a_2 providerForId99;
        private ku0.a_2 providerForId47;
        private ku0.a_2 providerForId98;
        private ku0.a_2 providerForId48;
        private ku0.a_2 providerForId100;
        private ku0.a_2 providerForId49;
        private ku0.a_2 providerForId101;
        private ku0.a_2 providerForId50;
        private ku0.a_2 providerForId102;
        private ku0.a_2 providerForId51;
        private ku0.a_2 providerForId103;
        private ku0.a_2 providerForId0;
        private ku0.a_2 providerForId52;
        private ku0.a_2 providerForId104;
        private ku0.a_2 providerForId1;
        private ku0.a_2 providerForId53;
        private ku0.a_2 providerForId105;
        private ku0.a_2 providerForId2;
        private ku0.a_2 providerForId54;
        private ku0.a_2 providerForId106;
        private ku0.a_2 providerForId3;
        private ku0.a_2 providerForId55;
        private ku0.a_2 providerForId107;
        private ku0.a_2 providerForId4;
        private ku0.a_2 providerForId56;
        private ku0.a_2 providerForId108;
        private ku0.a_2 providerForId5;
        private ku0.a_2 providerForId57;
        private ku0.a_2 providerForId109;
        private ku0.a_2 providerForId7;
        private ku0.a_2 providerForId58;
        private ku0.a_2 providerForId110;
        private ku0.a_2 providerForId8;
        private ku0.a_2 providerForId59;
        private ku0.a_2 providerForId9;
        private ku0.a_2 providerForId60;
        private ku0.a_2 providerForId10;
        private ku0.a_2 providerForId61;
        private ku0.a_2 providerForId6;
        private ku0.a_2 providerForId62;
        private ku0.a_2 providerForId11;
        private ku0.a_2 providerForId63;
        private ku0.a_2 providerForId12;
        private ku0.a_2 providerForId64;
        private ku0.a_2 providerForId13;
        private ku0.a_2 providerForId65;
        private ku0.a_2 providerForId14;
        private ku0.a_2 providerForId66;
        private ku0.a_2 providerForId15;
        private ku0.a_2 providerForId67;
        private ku0.a_2 providerForId16;
        private ku0.a_2 providerForId68;
        private ku0.a_2 providerForId17;
        private ku0.a_2 providerForId69;
        private ku0.a_2 providerForId18;
        private ku0.a_2 providerForId70;
        private ku0.a_2 providerForId19;
        private ku0.a_2 providerForId71;
        private ku0.a_2 providerForId20;
        private ku0.a_2 providerForId72;
        private ku0.a_2 providerForId21;
        private ku0.a_2 providerForId73;
        private ku0.a_2 providerForId111;
        private ku0.a_2 providerForId112;
        private ku0.a_2 providerForId113;
        private ku0.a_2 providerForId114;
        private ku0.a_2 providerForId115;
        private ku0.a_2 providerForId116;
        private ku0.a_2 providerForId117;
        private ku0.a_2 providerForId118;
        private ku0.a_2 providerForId119;
        private ku0.a_2 providerForId120;
        private ku0.a_2 providerForId121;
        private ku0.a_2 providerForId122;
        private ku0.a_2 providerForId123;
        private ku0.a_2 providerForId124;
        private ku0.a_2 providerForId125;
        /**
         * Instance field initializers run before the constructor body, so self already refers to
         * this object when initializeProviders passes it to each SwitchingProvider.
         */
        private final ViewModelComponentImpl self = this;
        /**
         * Read by almost every create and inject method to reach application-level providers and
         * modules, so it must be assigned before any of them runs.
         */
        private final AppComponentImpl appComponent;
        /**
         * Kept only to be handed to each SwitchingProvider created in the two initializer methods.
         */
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        /**
         * Kept after construction because createIndexGroupArgs reads it, and that method is the
         * only one here that uses the builder-supplied owner.
         */
        private final e0_2 lifecycleOwner;

        /**
         * The fields are assigned first because both initializer methods read appComponent and
         * activityRetainedComponent. Running an initializer before those assignments would give
         * every SwitchingProvider null parents. After both initializers return, every
         * providerForId field from 0 to 135 has been assigned.
         */
        private ViewModelComponentImpl(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent, e0_2 lifecycleOwner, os0.c_2 repository) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.lifecycleOwner = lifecycleOwner;
            // Covers ids 0 to 99. It must run before initializeLaterProviders only in the sense
            // that the two together complete the set, because neither reads a field that the other
            // assigns.
            initializeProviders(lifecycleOwner, repository);
            initializeLaterProviders(lifecycleOwner, repository);
        }

        /**
         * Returns a new OfferingMapper on every call, built from the value that ts0.b_2.a returns
         * for appComponent.applicationContextModule; the same expression feeds several other
         * factories in this class.
         */
        private OfferingMapper createOfferingMapper() {
            return new OfferingMapper(ts0.b_2.a(appComponent.applicationContextModule));
        }

        /**
         * Each call makes a new RemoteDataSource. The ApiService comes from
         * appComponent.apiServiceProvider and is cast, so a provider of another type would raise
         * ClassCastException here, and the dispatcher comes from
         * DispatcherFactory.provideDispatcher.
         */
        private RemoteDataSource createRemoteDataSource() {
            return new RemoteDataSource((ApiService) appComponent.apiServiceProvider.get(), DispatcherFactory.provideDispatcher());
        }

        /**
         * A new IndexWidgetRepository per call, fed only the value derived from the application
         * context module, so two callers never share the repository object itself.
         */
        private IndexWidgetRepository createIndexWidgetRepository() {
            return new IndexWidgetRepository(ts0.b_2.a(appComponent.applicationContextModule));
        }

        /**
         * The model arrives already constructed. BaseViewModelInjector sets the ResourceProvider
         * fetched from appComponent at the moment of injection, and the same instance is returned,
         * so a caller can write injectIpoHomeViewModel(new IpoHomeViewModel(...)) in one
         * expression.
         */
        private IpoHomeViewModel injectIpoHomeViewModel(IpoHomeViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * Same inject-and-return pattern as injectIpoHomeViewModel, applied to
         * EvbeRiaRelatedViewModel. The cast to ResourceProvider fails with ClassCastException if
         * the app provider yields another type.
         */
        private EvbeRiaRelatedViewModel injectEvbeRiaRelatedViewModel(EvbeRiaRelatedViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * Used by createTransactionItemDecorator, so each TransactionItemDecorator built there
         * receives its own OnboardingFeeItemDecorator along with a dispatcher and the
         * application-context value.
         */
        private OnboardingFeeItemDecorator createOnboardingFeeItemDecorator() {
            return new OnboardingFeeItemDecorator(DispatcherFactory.provideDispatcher(), ts0.b_2.a(appComponent.applicationContextModule));
        }

        /**
         * Delegates to StorageModule.provideEvbeRiaStore with the DatabaseHolder taken from
         * appComponent. Whether a new store is made on each call depends on that static method,
         * not on this class.
         */
        private EvbeRiaStore createEvbeRiaStore() {
            return StorageModule.provideEvbeRiaStore((DatabaseHolder) appComponent.databaseHolderProvider.get());
        }

        // Each provider resolves its binding by its switch id; id 99 is scoped.
        private void initializeProviders(e0_2 lifecycleOwner, os0.c_2 repository) {
            // Every provider receives the same three references and differs only in its trailing
            // int. Giving a field the wrong int would make it resolve a different binding while
            // its name still claims the first id.
            this.providerForId0 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 0);
            this.providerForId1 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 1);
            this.providerForId2 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 2);
            this.providerForId3 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 3);
            this.providerForId4 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 4);
            this.providerForId5 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 5);
            this.providerForId7 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 7);
            this.providerForId8 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 8);
            this.providerForId9 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 9);
            this.providerForId10 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 10);
            // Id 6 is assigned after id 10. Any order works, because a provider's identity is its
            // int, not its position in this method.
            this.providerForId6 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 6);
            this.providerForId11 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 11);
            this.providerForId12 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 12);
            this.providerForId13 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 13);
            this.providerForId14 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 14);
            this.providerForId15 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 15);
            this.providerForId16 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 16);
            this.providerForId17 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 17);
            this.providerForId18 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 18);
            this.providerForId19 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 19);
            this.providerForId20 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 20);
            this.providerForId21 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 21);
            this.providerForId22 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 22);
            this.providerForId23 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 23);
            this.providerForId24 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 24);
            this.providerForId25 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 25);
            this.providerForId26 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 26);
            this.providerForId27 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 27);
            this.providerForId28 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 28);
            this.providerForId29 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 29);
            this.providerForId30 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 30);
            this.providerForId31 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 31);
            this.providerForId32 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 32);
            this.providerForId33 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 33);
            this.providerForId34 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 34);
            this.providerForId35 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 35);
            this.providerForId36 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 36);
            this.providerForId37 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 37);
            this.providerForId38 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 38);
            this.providerForId39 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 39);
            this.providerForId40 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 40);
            this.providerForId41 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 41);
            this.providerForId42 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 42);
            this.providerForId43 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 43);
            this.providerForId44 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 44);
            this.providerForId45 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 45);
            this.providerForId46 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 46);
            this.providerForId47 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 47);
            this.providerForId48 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 48);
            this.providerForId49 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 49);
            this.providerForId50 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 50);
            this.providerForId51 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 51);
            this.providerForId52 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 52);
            this.providerForId53 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 53);
            this.providerForId54 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 54);
            this.providerForId55 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 55);
            this.providerForId56 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 56);
            this.providerForId57 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 57);
            this.providerForId58 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 58);
            this.providerForId59 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 59);
            this.providerForId60 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 60);
            this.providerForId61 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 61);
            this.providerForId62 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 62);
            this.providerForId63 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 63);
            this.providerForId64 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 64);
            this.providerForId65 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 65);
            this.providerForId66 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 66);
            this.providerForId67 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 67);
            this.providerForId68 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 68);
            this.providerForId69 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 69);
            this.providerForId70 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 70);
            this.providerForId71 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 71);
            this.providerForId72 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 72);
            this.providerForId73 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 73);
            this.providerForId74 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 74);
            this.providerForId75 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 75);
            this.providerForId76 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 76);
            this.providerForId77 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 77);
            this.providerForId78 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 78);
            this.providerForId79 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 79);
            this.providerForId80 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 80);
            this.providerForId81 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 81);
            this.providerForId82 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 82);
            this.providerForId83 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 83);
            this.providerForId84 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 84);
            this.providerForId85 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 85);
            this.providerForId86 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 86);
            this.providerForId87 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 87);
            this.providerForId88 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 88);
            this.providerForId89 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 89);
            this.providerForId90 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 90);
            this.providerForId91 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 91);
            this.providerForId92 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 92);
            this.providerForId93 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 93);
            this.providerForId94 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 94);
            this.providerForId95 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 95);
            this.providerForId96 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 96);
            this.providerForId97 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 97);
            // Unlike its neighbours, this field holds whatever it0.h_2.a returns for the new
            // SwitchingProvider rather than the SwitchingProvider itself, so code reading
            // providerForId99 receives that returned object.
            this.providerForId99 = it0.h_2.a(new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 99));
            // Id 98 is created after 99. As with id 6, this reordering does not change which
            // binding the provider resolves.
            this.providerForId98 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 98);
        }

        /**
         * Injects the ResourceProvider into IpoSelectCategoryViewModel and returns the same
         * object. The provider is fetched on each call, not cached in this component.
         */
        private IpoSelectCategoryViewModel injectIpoSelectCategoryViewModel(IpoSelectCategoryViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * Same pattern for EvbeRiaStocksViewModel. Each call performs a fresh get on
         * appComponent.resourceProviderProvider before handing the value to BaseViewModelInjector.
         */
        private EvbeRiaStocksViewModel injectEvbeRiaStocksViewModel(EvbeRiaStocksViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * Combines three sources: the result of calling appComponent.onboardingPlansSource() on
         * each invocation, the OnboardingDataStore from its provider, and a dispatcher. The
         * resulting OnboardingPlansDataHelper is new per call.
         */
        private OnboardingPlansDataHelper createOnboardingPlansDataHelper() {
            return new OnboardingPlansDataHelper(appComponent.onboardingPlansSource(), (OnboardingDataStore) appComponent.onboardingDataStoreProvider.get(), DispatcherFactory.provideDispatcher());
        }

        /**
         * Wraps the AnalyticsManager taken from appComponent. A new CalreNo is returned each time,
         * although the manager it wraps comes from the shared provider.
         */
        private CalreNo createCalreNo() {
            return new CalreNo((AnalyticsManager) appComponent.analyticsManagerProvider.get());
        }

        /**
         * Pairs the application-context value with the TimeSyncClient from appComponent, so every
         * ServerTimeProvider built here reads time through whatever client that provider returns.
         */
        private ServerTimeProvider createServerTimeProvider() {
            return new ServerTimeProvider(ts0.b_2.a(appComponent.applicationContextModule), (TimeSyncClient) appComponent.timeSyncClientProvider.get());
        }

        /**
         * Completes the set begun by initializeProviders, covering ids 100 to 135. The constructor
         * calls it second, so after construction all 136 provider fields are assigned.
         */
        private void initializeLaterProviders(e0_2 lifecycleOwner, os0.c_2 repository) {
            this.providerForId100 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 100);
            this.providerForId101 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 101);
            this.providerForId102 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 102);
            this.providerForId103 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 103);
            this.providerForId104 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 104);
            this.providerForId105 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 105);
            this.providerForId106 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 106);
            this.providerForId107 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 107);
            this.providerForId108 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 108);
            this.providerForId109 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 109);
            this.providerForId110 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 110);
            // Assignments from here on drop the this prefix. They still target the fields, because
            // no parameter or local in this method is named providerForId111 through
            // providerForId125.
            providerForId111 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 111);
            providerForId112 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 112);
            providerForId113 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 113);
            providerForId114 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 114);
            providerForId115 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 115);
            providerForId116 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 116);
            providerForId117 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 117);
            providerForId118 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 118);
            providerForId119 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 119);
            providerForId120 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 120);
            providerForId121 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 121);
            providerForId122 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 122);
            providerForId123 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 123);
            providerForId124 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 124);
            providerForId125 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 125);
            // The explicit this prefix resumes here; the effect is the same as for the unprefixed
            // assignments above.
            this.providerForId126 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 126);
            this.providerForId127 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 127);
            this.providerForId128 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 128);
            this.providerForId129 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 129);
            this.providerForId130 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 130);
            this.providerForId131 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 131);
            this.providerForId132 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 132);
            this.providerForId133 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 133);
            this.providerForId134 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 134);
            this.providerForId135 = new SwitchingProvider(appComponent,
                    activityRetainedComponent,
                    this.self, 135);
        }

        /**
         * Injects the ResourceProvider into IpoSelectPriceViewModel after construction and hands
         * back the same reference for chaining.
         */
        private IpoSelectPriceViewModel injectIpoSelectPriceViewModel(IpoSelectPriceViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * Same inject-and-return pattern for EvbeRiaTechnicalsViewModel. The model is changed in
         * place, not copied.
         */
        private EvbeRiaTechnicalsViewModel injectEvbeRiaTechnicalsViewModel(EvbeRiaTechnicalsViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * The constructor arguments are positional: bracket, cover, regular, payment helper,
         * unknown. Three are built inline with new and two come from this component's factory
         * methods, so each call yields a selector with all five parts freshly made.
         */
        private OpenOrderTransformerSelector createOpenOrderTransformerSelector() {
            return new OpenOrderTransformerSelector(new BracketOpenOrderResponseTransformerImpl(), new CoverOpenOrderResponseTransformerImpl(), createRegularOpenOrderResponseTransformer(), createPaymentHelper(), new UnknownOpenOrderResponseTransformerImpl());
        }

        /**
         * The only factory here that uses the lifecycle owner captured from the builder. Each
         * IndexGroupArgs is therefore tied to the owner passed to b, and two components built with
         * different owners give different arguments.
         */
        private IndexGroupArgs createIndexGroupArgs() {
            return new IndexGroupArgs(lifecycleOwner);
        }

        /**
         * Takes both the AnalyticsManager and the SessionHelper from appComponent providers; the
         * two casts fail at call time if either provider yields another type.
         */
        private AccountsAnalyticsLogger createAccountsAnalyticsLogger() {
            return new AccountsAnalyticsLogger((AnalyticsManager) appComponent.analyticsManagerProvider.get(), (SessionHelper) appComponent.sessionHelperProvider.get());
        }

        /**
         * Injects the ResourceProvider into AboutViewModel and returns it unchanged apart from
         * that injection.
         */
        private AboutViewModel injectAboutViewModel(AboutViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * Same pattern for IpoSubscriptionStatsViewModel, fetching the ResourceProvider from
         * appComponent during the call.
         */
        private IpoSubscriptionStatsViewModel injectIpoSubscriptionStatsViewModel(IpoSubscriptionStatsViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * Injects the ResourceProvider into SearchViewModel. The argument and the return value are
         * the same object.
         */
        private SearchViewModel injectSearchViewModel(SearchViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * Builds a new ServerTimeItemMapper around the ServerClock from appComponent, so every
         * mapper built here reads the clock that provider returns.
         */
        private ServerTimeItemMapper createServerTimeItemMapper() {
            return new ServerTimeItemMapper((ServerClock) appComponent.serverClockProvider.get());
        }

        /**
         * Returns a new ShortUrlRepository built only from the application-context value, with no
         * dependency on the lifecycle owner or the parent component's other providers.
         */
        private ShortUrlRepository createShortUrlRepository() {
            return new ShortUrlRepository(ts0.b_2.a(appComponent.applicationContextModule));
        }

        /**
         * Goes through AccountsModuleStoreFactory.provideAccountsStore with
         * appComponent.accountsModule and the AccountsDao from its provider.
         * createAccountsRepository calls this for every repository it builds.
         */
        private AccountsStore createAccountsStore() {
            return AccountsModuleStoreFactory.provideAccountsStore(appComponent.accountsModule, (AccountsDao) appComponent.accountsDaoProvider.get());
        }

        /**
         * Injects the ResourceProvider into AccountBlockedViewModel and returns that same instance
         * for chaining.
         */
        private AccountBlockedViewModel injectAccountBlockedViewModel(AccountBlockedViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * Same inject-and-return pattern for IpoSwitchCategoryBottomSheetViewModel, with the
         * ResourceProvider fetched at call time.
         */
        private IpoSwitchCategoryBottomSheetViewModel injectIpoSwitchCategoryBottomSheetViewModel(IpoSwitchCategoryBottomSheetViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * Injects the ResourceProvider into SectorialIndicesViewModel. No other field of the model
         * is touched here.
         */
        private SectorialIndicesViewModel injectSectorialIndicesViewModel(SectorialIndicesViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * Each call yields a new PortfolioAnalyticsTracker over the AnalyticsManager from
         * appComponent, the same provider that CalreNo and AnnouncementManager draw on.
         */
        private PortfolioAnalyticsTracker createPortfolioAnalyticsTracker() {
            return new PortfolioAnalyticsTracker((AnalyticsManager) appComponent.analyticsManagerProvider.get());
        }

        /**
         * Creates a new SmsBroadcastReceiver inline, so every SmsRetriever returned here has its
         * own receiver object rather than sharing one.
         */
        private SmsRetriever createSmsRetriever() {
            return new SmsRetriever(ts0.b_2.a(appComponent.applicationContextModule), new SmsBroadcastReceiver());
        }

        /**
         * Calls createAccountsStore inline, so each repository gets the store that call returns.
         * The data provider and the module come from appComponent, and the context value is the
         * same one used by the other factories here.
         */
        private AccountsRepository createAccountsRepository() {
            return AccountsModuleRepositoryFactory.provideAccountsRepository(appComponent.accountsModule, (AccountsDataProvider) appComponent.accountsDataProviderProvider.get(), createAccountsStore(), ts0.b_2.a(appComponent.applicationContextModule));
        }

        /**
         * Injects the ResourceProvider into AccountListViewModel and returns the same reference.
         */
        private AccountListViewModel injectAccountListViewModel(AccountListViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * Same pattern for IpoVerifyVpaViewModel; the model must already be constructed when it is
         * passed in.
         */
        private IpoVerifyVpaViewModel injectIpoVerifyVpaViewModel(IpoVerifyVpaViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * Injects the ResourceProvider into SectorialScripListingViewModel and returns it so
         * creation and injection fit in one expression.
         */
        private SectorialScripListingViewModel injectSectorialScripListingViewModel(SectorialScripListingViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * Calls createClockHelper for every transformer, so each BracketOrderTransformer receives
         * the helper returned by its own call along with the application-context value.
         */
        private BracketOrderTransformer createBracketOrderTransformer() {
            return new BracketOrderTransformer(ts0.b_2.a(appComponent.applicationContextModule), createClockHelper());
        }

        /**
         * Builds the poller handler around the TradeFlowController from appComponent, so every
         * handler built here reads the flow controller that provider returns.
         */
        private SubscriptionStatsPollerHandler createSubscriptionStatsPollerHandler() {
            return new SubscriptionStatsPollerHandler((TradeFlowController) appComponent.tradeFlowControllerProvider.get());
        }

        /**
         * Wraps the FundsAnalytics from appComponent in a new AddMoneyAnalytics on each call.
         */
        private AddMoneyAnalytics createAddMoneyAnalytics() {
            return new AddMoneyAnalytics((FundsAnalytics) appComponent.fundsAnalyticsProvider.get());
        }

        /**
         * Injects the ResourceProvider into AccountsViewModel and returns that instance.
         */
        private AccountsViewModel injectAccountsViewModel(AccountsViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * Same inject-and-return pattern for DravaDexViewModel, fetching the ResourceProvider
         * during the call.
         */
        private DravaDexViewModel injectDravaDexViewModel(DravaDexViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * Injects the ResourceProvider into SecurityViewModel. The object passed in is the object
         * returned.
         */
        private SecurityViewModel injectSecurityViewModel(SecurityViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * Built like createBracketOrderTransformer: the same context value and its own
         * createClockHelper call.
         */
        private CoverOrderTransformer createCoverOrderTransformer() {
            return new CoverOrderTransformer(ts0.b_2.a(appComponent.applicationContextModule), createClockHelper());
        }

        /**
         * The argument order is positions mapper, then holdings mapper, and both come from this
         * component's factory methods, so every selector gets its own pair.
         */
        private TabContextSelector createTabContextSelector() {
            return new TabContextSelector(createPositionsTabContextMapper(), createHoldingsTabContextMapper());
        }

        /**
         * The strategy is created inline with new, so each BidValueCalculator carries its own
         * AmountExceededStrategy instance.
         */
        private BidValueCalculator createBidValueCalculator() {
            return new BidValueCalculator(new AmountExceededStrategy());
        }

        /**
         * Injects the ResourceProvider into PeldeRaViewModel and returns the same model.
         */
        private PeldeRaViewModel injectPeldeRaViewModel(PeldeRaViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * Same pattern for KycFullScreenViewModel, with the provider fetched from appComponent at
         * injection time.
         */
        private KycFullScreenViewModel injectKycFullScreenViewModel(KycFullScreenViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * Injects the ResourceProvider into SetPasscodeViewModel and returns that same instance.
         */
        private SetPasscodeViewModel injectSetPasscodeViewModel(SetPasscodeViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * Building one resolver calls createBracketOrderTransformer and
         * createCoverOrderTransformer, and each of those calls createClockHelper, so a single
         * resolver triggers two clock-helper creations. It also gets a new DefaultFetcher and the
         * time and date formatters from this component.
         */
        private OrderTransformerResolverImpl createOrderTransformerResolver() {
            return new OrderTransformerResolverImpl(createBracketOrderTransformer(), createCoverOrderTransformer(), new DefaultFetcher(), createTimeFormatter(), createDateFormatter());
        }

        /**
         * The object from EventTrackerFactory.create, built over the QueryRepository from
         * appComponent, is passed through decorateHistoryQuery before it is returned, so callers
         * only ever receive the value that decorateHistoryQuery returns.
         */
        private TransactionHistoryQuery createTransactionHistoryQuery() {
            return decorateHistoryQuery(EventTrackerFactory.create((QueryRepository) appComponent.queryRepositoryProvider.get()));
        }

        /**
         * Combines the AnalyticsManager and the AnnouncementConfigRepository from appComponent; a
         * new AnnouncementManager is built on each call.
         */
        private AnnouncementManager createAnnouncementManager() {
            return new AnnouncementManager((AnalyticsManager) appComponent.analyticsManagerProvider.get(), (AnnouncementConfigRepository) appComponent.announcementConfigRepositoryProvider.get());
        }

        /**
         * Injects the ResourceProvider into AddEmailViewModel and returns it for chaining.
         */
        private AddEmailViewModel injectAddEmailViewModel(AddEmailViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * Same inject-and-return pattern for LoginViewModel; only the resource provider is set
         * here.
         */
        private LoginViewModel injectLoginViewModel(LoginViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * Injects the ResourceProvider into SetupPinViewModel and returns the same object.
         */
        private SetupPinViewModel injectSetupPinViewModel(SetupPinViewModel model) {
            BaseViewModelInjector.injectResourceProvider(model, (ResourceProvider) appComponent.resourceProviderProvider.get());
            return model;
        }

        /**
         * The five arguments are positional: regular transformer, quote streamer, cover
         * transformer, quote repository factory, and a new DefaultRequestHandler. All but the
         * handler come from this component's factory methods, so each call assembles a fresh set.
         */
        private OrderDetailsDataTransformerSelectorImpl createOrderDetailsDataTransformerSelector() {
            return new OrderDetailsDataTransformerSelectorImpl(createRegularOrderDetailsDataTransformer(), createQuoteStreamer(), createCoverOrderDetailsDataTransformer(), createQuoteRepositoryFactory(), new DefaultRequestHandler());
        }

        /**
         * Assembles the deposit decorator, a SessionHelper from this component's
         * createSessionHelper, and a fresh OnboardingFeeItemDecorator. Here the session helper
         * comes from that method rather than from appComponent.sessionHelperProvider, which
         * createAccountsAnalyticsLogger uses.
         */
        private TransactionItemDecorator createTransactionItemDecorator() {
            return new TransactionItemDecorator(createDepositHistoryItemDecorator(), createSessionHelper(), createOnboardingFeeItemDecorator());
        }
    }
}
