/*
 * Builds the app's object graph as a tree of nested components. Builder assembles
 * SingletonComponentImpl from seven modules, and an ActivityRetainedComponentImpl is created from
 * that singleton. Its b() hands out an ActivityComponentBuilder, whose build yields an
 * ActivityComponentImpl, and that component's d() pairs g() with a new ViewModelComponentBuilder.
 * Each child keeps references to its parents, so every level reads the same singletonComponent
 * provider fields. Each builder needs its input before build: the application context module, the
 * Activity, or the saved-state handle plus view-model lifecycle. Objects come either from
 * SwitchingProvider.get(), which picks a construction by integer id, or from private helper
 * methods that build a new helper on every call.
 */
package app.di;

import android.app.Activity;

import androidx.lifecycle.e0_2;
import com.valdano.markets.InstrumentRepositoryImpl;
import com.valdano.markets.ScreenersRepositoryImpl;
import com.valdano.markets.SectorialIndicesViewModelFactory;
import com.valdano.markets.StockMovementScreenerViewModelFactory;
import com.valdano.scrip_detail.common.viewmodel.ScripFullDetailsViewModel;
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2;
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler;
import com.valdano.veldevia.login.authentication.workflow.resetpin.PinSetupWorkflow;
import com.valdano.veldevia.payments.config.PaymentConfig;
import com.valdano.veldevia.pv.activity.PVActivity;
import com.valdano.veldevia.pv.activity.PvExtRedirectorActivity;
import com.valdano.veldevia.pv.analytics.PVAnalytics;
import com.valdano.veldevia.ui.calrotor.StockDashboardActivity;
import com.valdano.watchlist.presentation.SortViewModel;

/**
 * Holds every component implementation as a private nested class; only Builder is public here, and
 * the components it leads to are reached through their abstract parent types.
 */
public abstract class AppComponent {

    /**
     * Activity-retained level: builds one lifecycle provider in its constructor and hands out
     * activity component builders tied to this instance.
     */
    private static final class ActivityRetainedComponentImpl extends AppActivityRetainedComponent {
        /**
         * Assigned only in initialize and read by a(). The constructor runs initialize, so the
         * field is set before any caller can reach a().
         */
        private ku0.a_2 retainedLifecycleProvider;
        /**
         * Self reference passed to the switching provider and to every ActivityComponentBuilder,
         * so each child points back at this exact instance.
         */
        private final ActivityRetainedComponentImpl activityRetainedComponent = this;
        private final SingletonComponentImpl singletonComponent;

        /**
         * The only constructor input is the singleton parent; everything else at this level is
         * derived from it.
         */
        private ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {
            this.singletonComponent = singletonComponent;
            // Must run after singletonComponent is assigned, because the provider created in
            // initialize captures the field's value at that moment.
            initialize();
        }

        private void initialize() {
            // Id 0 is the only id this level's SwitchingProvider accepts. The provider is passed
            // through it0.c_2.b, and the result is stored.
            retainedLifecycleProvider = it0.c_2.b(new SwitchingProvider(singletonComponent, activityRetainedComponent, 0));
        }

        @Override
        public os0.a_2 a() {
            // Each call goes through the stored provider and casts its Object result to os0.a_2; a
            // result of any other type would throw ClassCastException here.
            return (os0.a_2) retainedLifecycleProvider.get();
        }

        @Override
        public rs0.a_2 b() {
            // Returns a new builder on every call; all of them share this retained component and
            // its singleton parent.
            return new ActivityComponentBuilder(singletonComponent, activityRetainedComponent);
        }

        /**
         * Single-case provider whose get() returns the value of the hilt manager call for id 0 and
         * rejects every other id.
         */
        private static final class SwitchingProvider implements ku0.a_2 {
            private final SingletonComponentImpl singletonComponent;
            private final ActivityRetainedComponentImpl activityRetainedComponent;
            /**
             * Chooses what get() produces; it is fixed at construction and never changes.
             */
            private final int id;

            SwitchingProvider(SingletonComponentImpl singletonComponent,
                    ActivityRetainedComponentImpl activityRetainedComponent, int id) {
                this.singletonComponent = singletonComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                // Any id but 0, for example 1, throws AssertionError carrying that id, so a
                // mismatched id fails on the first get() instead of returning a wrong object.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                // Neither parent field is read on this path; the result depends only on this call.
                return dagger.hilt.android.internal.managers.c_2.a();
            }
        }
    }

    /**
     * Collects the two inputs a view-model component needs, the saved-state handle through b and
     * the lifecycle through a, then build creates ViewModelComponentImpl. Both setters return
     * this, so a typical use chains builder.b(handle).a(lifecycle).build().
     */
    private static final class ViewModelComponentBuilder implements rs0.c_2 {
        /**
         * Null until b is called; build passes it on to the new component.
         */
        private e0_2 savedStateHandle;
        /**
         * Null until a is called; build passes it on to the new component.
         */
        private os0.c_2 viewModelLifecycle;
        private final SingletonComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private ViewModelComponentBuilder(SingletonComponentImpl singletonComponent,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public AppViewModelComponent build() {
            // Each input is passed with its expected class to it0.g_2.a before the component is
            // constructed, so call b and a before build.
            it0.g_2.a(savedStateHandle, e0_2.class);
            it0.g_2.a(viewModelLifecycle, os0.c_2.class);
            // The parent references come from whichever ActivityComponentImpl created this builder
            // through d().
            return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent, savedStateHandle,
                    viewModelLifecycle);
        }

        @Override
        public ViewModelComponentBuilder b(e0_2 handle) {
            // Stores what it0.g_2.b returns for the handle, cast back to e0_2. A second call
            // replaces the earlier handle.
            savedStateHandle = (e0_2) it0.g_2.b(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder a(os0.c_2 lifecycle) {
            // Same pattern as b: the value returned by it0.g_2.b is stored, and a later call
            // overwrites it.
            viewModelLifecycle = (os0.c_2) it0.g_2.b(lifecycle);
            return this;
        }
    }

    /**
     * Builds ActivityComponentImpl for one Activity; a(activity) has to be called before build.
     */
    private static final class ActivityComponentBuilder implements rs0.a_2 {
        /**
         * Null until a is called; build hands it to the new component's constructor.
         */
        private Activity activity;
        private final SingletonComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private ActivityComponentBuilder(SingletonComponentImpl singletonComponent,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ActivityComponentBuilder a(Activity activity) {
            // Stores the result of it0.g_2.b for the given activity. Calling a again replaces the
            // stored activity, and only the latest one reaches build.
            this.activity = (Activity) it0.g_2.b(activity);
            return this;
        }

        @Override
        public AppActivityComponent build() {
            // The activity is passed to it0.g_2.a together with Activity.class before
            // construction.
            it0.g_2.a(activity, Activity.class);
            // The activity reaches ActivityComponentImpl.initialize through the constructor.
            return new ActivityComponentImpl(singletonComponent, activityRetainedComponent, activity);
        }
    }

    /**
     * Needs nothing beyond the singleton parent. Each build returns a new
     * ActivityRetainedComponentImpl whose constructor has already set its lifecycle provider.
     */
    private static final class ActivityRetainedComponentBuilder implements rs0.b_2 {
        private final SingletonComponentImpl singletonComponent;

        private ActivityRetainedComponentBuilder(SingletonComponentImpl singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public AppActivityRetainedComponent build() {
            return new ActivityRetainedComponentImpl(singletonComponent);
        }
    }

    /**
     * Collects the seven modules for SingletonComponentImpl. Only applicationContextModule has a
     * setter; the other six fields start as null.
     */
    public static final class Builder {
        private coremodule.CoreModule coreModule;
        private ts0.a_2 applicationContextModule;
        private networkmodule.NetworkModule networkModule;
        private webmodule.WebModule webModule;
        private paymentsmodule.PaymentsModule paymentsModule;
        private watchlistmodule.WatchlistModule watchlistModule;
        private pvmodule.PvModule pvModule;

        /**
         * A private constructor, so only code inside AppComponent can create a Builder.
         */
        private Builder() {}

        public Builder applicationContextModule(ts0.a_2 module) {
            // Stores whatever it0.g_2.b returns for the module, cast to ts0.a_2, and returns this
            // for chaining.
            applicationContextModule = (ts0.a_2) it0.g_2.b(module);
            return this;
        }

        /**
         * Fills every null module with a default before constructing. The application context
         * module has no default and is instead passed to it0.g_2.a with its class.
         */
        public AppSingletonComponent build() {
            // Defaults come from no-argument constructors. A second build on the same Builder
            // reuses the modules made by the first, because the fields are no longer null.
            if (coreModule == null) {
                coreModule = new coremodule.CoreModule();
            }
            // This sits between the default steps, but no step reads another module, so the order
            // of these steps does not change which modules are used.
            it0.g_2.a(applicationContextModule, ts0.a_2.class);
            if (networkModule == null) {
                networkModule = new networkmodule.NetworkModule();
            }
            if (webModule == null) {
                webModule = new webmodule.WebModule();
            }
            if (paymentsModule == null) {
                paymentsModule = new paymentsmodule.PaymentsModule();
            }
            if (watchlistModule == null) {
                watchlistModule = new watchlistmodule.WatchlistModule();
            }
            if (pvModule == null) {
                pvModule = new pvmodule.PvModule();
            }
            // Modules are passed by position in this order: core, application context, network,
            // web, payments, watchlist and pv.
            return new SingletonComponentImpl(coreModule, applicationContextModule, networkModule, webModule,
                    paymentsModule, watchlistModule, pvModule);
        }
    }

    /**
     * View-model level: stores the saved-state handle and the retained parent, and its
     * SwitchingProvider turns an integer id into one constructed view model.
     */
    private static final class ViewModelComponentImpl extends AppViewModelComponent {
        private ku0.a_2 chartViewModelProvider;
        private ku0.a_2 transactionIntermediateStateViewModelProvider;
        private ku0.a_2 notificationsViewModelProvider;
        private ku0.a_2 viewTicketsViewModelProvider;
        private ku0.a_2 dashboardViewModelProvider;
        private ku0.a_2 onboardingViewModelProvider;
        private ku0.a_2 watchListViewModelProvider;
        private ku0.a_2 webViewViewModelProvider;
        private ku0.a_2 withdrawMoneyDetailsViewModelProvider;
        private ku0.a_2 orderBookClosedListViewModelProvider;
        private ku0.a_2 orderBookPendingListViewModelProvider;
        private ku0.a_2 explorerViewModelProvider;
        private ku0.a_2 pvListViewModelProvider;
        private ku0.a_2 pvOrderViewModelProvider;
        private ku0.a_2 pvConsentViewModelProvider;
        private ku0.a_2 pinSetupViewModelProvider;
        private ku0.a_2 accountViewModelProvider;
        private ku0.a_2 addFundsViewModelProvider;
        private ku0.a_2 loginViewModelProvider;
        private ku0.a_2 alertsViewModelProvider;
        private ku0.a_2 sipViewModelProvider;
        private ku0.a_2 basketViewModelProvider;
        private ku0.a_2 marketDepthViewModelProvider;
        private ku0.a_2 splashViewModelProvider;
        private ku0.a_2 biometricViewModelProvider;
        private ku0.a_2 stockDashboardViewModelProvider;
        private ku0.a_2 marketStatusViewModelProvider;
        /**
         * Self reference so that switching providers call this component's helper and inject
         * methods on this very instance.
         */
        private final ViewModelComponentImpl viewModelComponent = this;
        /**
         * Kept so the view-model level stays tied to the retained component that produced its
         * builder.
         */
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        /**
         * Handed to every view model whose factory takes an e0_2, for example cases 100, 107, 114
         * and 121, so those view models share the handle given to the builder.
         */
        private final e0_2 savedStateHandle;

        private ViewModelComponentImpl(SingletonComponentImpl singletonComponent,
                ActivityRetainedComponentImpl activityRetainedComponent, e0_2 savedStateHandle,
                os0.c_2 viewModelLifecycle) {
            this.activityRetainedComponent = activityRetainedComponent;
            this.savedStateHandle = savedStateHandle;
        }

        /**
         * Maps an id to one view-model construction. get() picks a creation method by the id's
         * hundreds, and the switch inside that method picks the factory and its arguments.
         */
        private static final class SwitchingProvider implements ku0.a_2 {
            private final SingletonComponentImpl singletonComponent;
            private final ViewModelComponentImpl viewModelComponent;
            /**
             * Fixed at construction. Each value needs a case in one of the creation methods, or
             * get() throws AssertionError.
             */
            private final int id;

            /**
             * The id given here decides which view model every later get() builds.
             */
            SwitchingProvider(SingletonComponentImpl singletonComponent, ViewModelComponentImpl viewModelComponent,
                    int id) {
                this.singletonComponent = singletonComponent;
                this.viewModelComponent = viewModelComponent;
                this.id = id;
            }

            /**
             * Handles ids 100 through 199. Each case gathers arguments from singleton providers
             * and helpers and from this component's helpers, builds the view model, and in most
             * cases returns the result of the matching inject method.
             */
            private Object createViewModelFrom100() {
                switch (id) {
                    case 100:
                        {
                            // component is only a local alias for viewModelComponent; both name
                            // the same object, so mixing them within a case changes nothing.
                            ViewModelComponentImpl component = viewModelComponent;
                            // Eleven arguments in the factory's parameter order. A new
                            // PvDetailsMapper is made on every call, while the state repository
                            // and event data source come through singleton providers.
                            return component.injectPvDetailsViewModel(pvdetails.PvDetailsViewModelFactory.newInstance(
                                    component.savedStateHandle, viewModelComponent.pvDetailsRepository(),
                                    (pvcore.PvStateRepository) singletonComponent.pvStateRepositoryProvider.get(),
                                    viewModelComponent.pvDocumentRepository(),
                                    (pvdata.PvEventDataSource) singletonComponent.pvEventDataSourceProvider.get(),
                                    new pvmapping.PvDetailsMapper(), viewModelComponent.pvEventReporter(),
                                    viewModelComponent.boltLifeCycleSubscriptionHandler(),
                                    viewModelComponent.pvNavigator(), singletonComponent.marketDataRepository(),
                                    singletonComponent.marketRepository()));
                        }
                    // Case 101 takes the cache, session manager, state repository and user
                    // repository from singleton providers, and makes a new PvListMapper per call.
                    case 101:
                        {
                            ViewModelComponentImpl component = viewModelComponent;
                            // The handle comes first here, then the singleton objects and the
                            // mapper, and the event reporter comes last.
                            return component.injectPvListViewModel(pvlist.PvListViewModelFactory.newInstance(
                                    component.savedStateHandle,
                                    (pvcache.PvCache) singletonComponent.pvCacheProvider.get(),
                                    (pvsession.PvSessionManager) singletonComponent.pvSessionManagerProvider.get(),
                                    new pvlistmapping.PvListMapper(),
                                    (pvcore.PvStateRepository) singletonComponent.pvStateRepositoryProvider.get(),
                                    (pvuser.PvUserRepository) singletonComponent.pvUserRepositoryProvider.get(),
                                    viewModelComponent.pvEventReporter()));
                        }
                    // Case 102 has fourteen arguments and no saved-state handle. Its context is
                    // whatever ts0.b_2.a returns for the application context module.
                    case 102:
                        // A new PvResponseParser is created per call, and the dispatcher and price
                        // formatter come from their factories' newInstance.
                        return viewModelComponent.injectPvOrderViewModel(pvorder.PvOrderViewModelFactory.newInstance(
                                singletonComponent.marketRepository(),
                                (marketfeed.MarketFeedClient) singletonComponent.marketFeedClientProvider.get(),
                                (pvdata.PvQuoteDataSource) singletonComponent.pvQuoteDataSourceProvider.get(),
                                (pvdata.PvOrderDataSource) singletonComponent.pvOrderDataSourceProvider.get(),
                                (pvcore.PvStateRepository) singletonComponent.pvStateRepositoryProvider.get(),
                                singletonComponent.marketDataRepository(),
                                (pvvalidation.PvOrderValidator) singletonComponent.pvOrderValidatorProvider.get(),
                                pricing.PriceFormatterFactory.newInstance(), viewModelComponent.pvEventReporter(),
                                ts0.b_2.a(singletonComponent.applicationContextModule),
                                coroutines.DispatcherProviderFactory.newInstance(),
                                (pvsession.PvSessionManager) singletonComponent.pvSessionManagerProvider.get(),
                                new pvparsing.PvResponseParser(),
                                (pvdata.PvPositionDataSource) singletonComponent.pvPositionDataSourceProvider.get()));
                    // Case 103 also has fourteen arguments. It mixes singleton providers with this
                    // component's helpers, such as portfolioHoldingsRepository and
                    // boltViewPagerSubscriptionHandler, and uses the singleton's marketsAnalytics.
                    case 103:
                        return viewModelComponent.injectPvPortfolioViewModel(
                                pvportfolio.PvPortfolioViewModelFactory.newInstance(
                                        (pvcore.PvStateRepository) singletonComponent.pvStateRepositoryProvider.get(),
                                        pricing.PriceFormatterFactory.newInstance(),
                                        (pvcache.PvCache) singletonComponent.pvCacheProvider.get(),
                                        viewModelComponent.portfolioHoldingsRepository(),
                                        viewModelComponent.portfolioPositionsRepository(),
                                        (pvholdings.PvHoldingsRepository) singletonComponent.pvHoldingsRepositoryProvider.get(),
                                        (pvdata.PvEventDataSource) singletonComponent.pvEventDataSourceProvider.get(),
                                        (navigation.AppNavigator) singletonComponent.appNavigatorProvider.get(),
                                        (featureflags.FeatureFlagStore) singletonComponent.featureFlagStoreProvider.get(),
                                        (pvsession.PvSessionManager) singletonComponent.pvSessionManagerProvider.get(),
                                        singletonComponent.marketsAnalytics(), viewModelComponent.pvEventReporter(),
                                        viewModelComponent.boltViewPagerSubscriptionHandler(),
                                        ts0.b_2.a(singletonComponent.applicationContextModule)));
                    // Case 104 needs no saved-state handle; the pin attempt tracker and biometric
                    // helper come from this component, and the auth and pin-lock objects from
                    // singleton providers.
                    case 104:
                        {
                            ViewModelComponentImpl component = viewModelComponent;
                            return component.injectPinLockViewModel(pinlock.PinLockViewModelFactory.newInstance(
                                    component.pinAttemptTracker(),
                                    (auth.AuthManager) singletonComponent.authManagerProvider.get(),
                                    (pinstorage.PinLockRepository) singletonComponent.pinLockRepositoryProvider.get(),
                                    viewModelComponent.biometricHelper()));
                        }
                    // Case 105 has a single dependency, the consent repository from this
                    // component's helper.
                    case 105:
                        {
                            ViewModelComponentImpl component = viewModelComponent;
                            return component.injectPvConsentViewModel(
                                    pvconsent.PvConsentViewModelFactory.newInstance(component.pvConsentRepository()));
                        }
                    // Case 106 passes the application context first, then the pin setup
                    // repository, app config store, biometric helper and key store manager, in the
                    // factory's parameter order.
                    case 106:
                        return viewModelComponent.injectPinSetupViewModel(pinsetup.PinSetupViewModelFactory.newInstance(
                                ts0.b_2.a(singletonComponent.applicationContextModule),
                                viewModelComponent.pinSetupRepository(),
                                (appconfig.AppConfigStore) singletonComponent.appConfigStoreProvider.get(),
                                viewModelComponent.biometricHelper(),
                                (keystore.KeyStoreManager) singletonComponent.keyStoreManagerProvider.get()));
                    // Case 107 passes the handle first, then the two stock repositories from
                    // singleton providers, then a lifecycle subscriber from this component.
                    case 107:
                        {
                            ViewModelComponentImpl component = viewModelComponent;
                            return component.injectStocksListViewModel(stockspage.StocksListViewModelFactory.newInstance(
                                    component.savedStateHandle,
                                    (stocklists.StockListRepository) singletonComponent.stockListRepositoryProvider.get(),
                                    (stockfilters.StockFilterRepository) singletonComponent.stockFilterRepositoryProvider.get(),
                                    viewModelComponent.boltLifecycleSubscriber()));
                        }
                    // Case 108 mixes this component's handle, order repository, status repository
                    // and cache reader with the singleton's navigation, deep-link and cache
                    // objects. A new OrderStatusMapper is made per call.
                    case 108:
                        {
                            ViewModelComponentImpl component = viewModelComponent;
                            return component.injectOrderHistoryViewModel(
                                    orderhistory.OrderHistoryViewModelFactory.newInstance(component.orderRepository(),
                                            viewModelComponent.savedStateHandle,
                                            viewModelComponent.boltLifeCycleSubscriptionHandler(),
                                            new orderstatus.OrderStatusMapper(),
                                            singletonComponent.userProfileRepository(),
                                            viewModelComponent.orderStatusRepository(),
                                            (deeplink.DeepLinkHandler) singletonComponent.deepLinkHandlerProvider.get(),
                                            (navigation.AppNavigator) singletonComponent.appNavigatorProvider.get(),
                                            (ordercache.OrderCache) singletonComponent.orderCacheProvider.get(),
                                            coroutines.DispatcherProviderFactory.newInstance(),
                                            viewModelComponent.orderCacheReader()));
                        }
                    // Case 109 passes the same order repository, handle and order action
                    // repository as case 112, but through the cancel-order factory.
                    case 109:
                        {
                            ViewModelComponentImpl component = viewModelComponent;
                            return component.injectCancelOrderViewModel(ordercancel.CancelOrderViewModelFactory.newInstance(
                                    component.orderRepository(), viewModelComponent.savedStateHandle,
                                    viewModelComponent.orderActionRepository()));
                        }
                    // Case 110 passes the order book repository, a view-pager subscriber, the
                    // handle and a cache reader, all from this component.
                    case 110:
                        {
                            ViewModelComponentImpl component = viewModelComponent;
                            return component.injectOrderBookViewModel(orderbook.OrderBookViewModelFactory.newInstance(
                                    component.orderBookRepository(), viewModelComponent.boltViewPagerSubscriber(),
                                    viewModelComponent.savedStateHandle, viewModelComponent.orderCacheReader()));
                        }
                    // Case 111 puts the view-pager subscriber before the handle, then adds the
                    // positions repository and an order list loader.
                    case 111:
                        {
                            ViewModelComponentImpl component = viewModelComponent;
                            return component.injectPositionsViewModel(positions.PositionsViewModelFactory.newInstance(
                                    component.boltViewPagerSubscriber(), viewModelComponent.savedStateHandle,
                                    viewModelComponent.positionsRepository(), viewModelComponent.orderListLoader()));
                        }
                    // Case 112 uses the same three inputs as case 109, in the same order, with the
                    // order details factory.
                    case 112:
                        {
                            ViewModelComponentImpl component = viewModelComponent;
                            return component.injectOrderDetailsViewModel(
                                    orderdetails.OrderDetailsViewModelFactory.newInstance(component.orderRepository(),
                                            viewModelComponent.savedStateHandle,
                                            viewModelComponent.orderActionRepository()));
                        }
                    // Case 113 skips any inject method and calls the constructor directly with a
                    // dispatcher provider from its factory.
                    case 113:
                        return new ScripFullDetailsViewModel(coroutines.DispatcherProviderFactory.newInstance());
                    // Case 114 puts the handle last, unlike most cases where it comes first, so
                    // argument positions have to be checked against the factory's own signature.
                    case 114:
                        return viewModelComponent.injectScripSearchViewModel(
                                scripsearch.ScripSearchViewModelFactory.newInstance(singletonComponent.searchRepository(),
                                        singletonComponent.userProfileRepository(),
                                        viewModelComponent.searchResultMapper(),
                                        coroutines.DispatcherProviderFactory.newInstance(),
                                        (searchhistory.SearchHistoryStore) singletonComponent.searchHistoryStoreProvider.get(),
                                        (watchlistdata.WatchlistStore) singletonComponent.watchlistStoreProvider.get(),
                                        viewModelComponent.recentSearchRepository(),
                                        viewModelComponent.savedStateHandle));
                    // Case 115 uses this component's marketsAnalytics, whereas case 103 takes
                    // marketsAnalytics from the singleton component.
                    case 115:
                        {
                            ViewModelComponentImpl component = viewModelComponent;
                            return component.injectSectorialIndicesViewModel(SectorialIndicesViewModelFactory.newInstance(
                                    component.savedStateHandle, viewModelComponent.instrumentRepository(),
                                    viewModelComponent.boltLifecycleSubscriber(),
                                    viewModelComponent.marketsAnalytics()));
                        }
                    // Case 116 gets both repositories and the lifecycle subscriber from this
                    // component, with no handle.
                    case 116:
                        {
                            ViewModelComponentImpl component = viewModelComponent;
                            return component.injectInstrumentDetailViewModel(
                                    instrumentdetail.InstrumentDetailViewModelFactory.newInstance(
                                            component.instrumentDetailRepository(),
                                            viewModelComponent.instrumentRepository(),
                                            viewModelComponent.boltLifecycleSubscriber()));
                        }
                    // Case 117 needs only the biometric helper, the same helper method that cases
                    // 104 and 106 use.
                    case 117:
                        {
                            ViewModelComponentImpl component = viewModelComponent;
                            return component.injectSecurityViewModel(
                                    security.SecurityViewModelFactory.newInstance(component.biometricHelper()));
                        }
                    // Case 118 passes the application context and the user preferences from a
                    // singleton provider.
                    case 118:
                        return viewModelComponent.injectSettingsViewModel(settings.SettingsViewModelFactory.newInstance(
                                ts0.b_2.a(singletonComponent.applicationContextModule),
                                (preferences.UserPreferences) singletonComponent.userPreferencesProvider.get()));
                    // Case 119 takes all five inputs from singleton providers, including the
                    // PinSetupWorkflow, and nothing from this component.
                    case 119:
                        return viewModelComponent.injectSetPinViewModel(setpin.SetPinViewModelFactory.newInstance(
                                (credentials.CredentialStore) singletonComponent.credentialStoreProvider.get(),
                                (auth.AuthManager) singletonComponent.authManagerProvider.get(),
                                (navigation.AppNavigator) singletonComponent.appNavigatorProvider.get(),
                                (PinSetupWorkflow) singletonComponent.pinSetupWorkflowProvider.get(),
                                (preferences.UserPreferences) singletonComponent.userPreferencesProvider.get()));
                    // Case 120 has a single input, the SIP repository from its singleton provider.
                    case 120:
                        return viewModelComponent.injectSipViewModel(sip.SipViewModelFactory.newInstance(
                                (sipdata.SipRepository) singletonComponent.sipRepositoryProvider.get()));
                    // Case 121, like 113, is constructed directly without an inject method. It
                    // reads the sort preference repository from the singleton and the handle from
                    // this component.
                    case 121:
                        return new SortViewModel(singletonComponent.sortPreferenceRepository(),
                                viewModelComponent.savedStateHandle);
                    // Case 122 takes the context, a dispatcher, the update manager, remote config,
                    // onboarding store and login state store, with no handle.
                    case 122:
                        return viewModelComponent.injectSplashViewModel(app.splash.SplashViewModelFactory.newInstance(
                                ts0.b_2.a(singletonComponent.applicationContextModule),
                                coroutines.DispatcherProviderFactory.newInstance(),
                                (appupdate.AppUpdateManager) singletonComponent.appUpdateManagerProvider.get(),
                                singletonComponent.remoteConfigRepository(),
                                (onboarding.OnboardingStore) singletonComponent.onboardingStoreProvider.get(),
                                (loginstate.LoginStateStore) singletonComponent.loginStateStoreProvider.get()));
                    // Case 123 takes all five inputs from singleton providers: config, auth,
                    // notifications, KYC status and funds.
                    case 123:
                        return viewModelComponent.injectStockDashboardViewModel(
                                stockdashboard.StockDashboardViewModelFactory.newInstance(
                                        (appconfig.AppConfigStore) singletonComponent.appConfigStoreProvider.get(),
                                        (auth.AuthManager) singletonComponent.authManagerProvider.get(),
                                        (notifications.NotificationRepository) singletonComponent.notificationRepositoryProvider.get(),
                                        (kyc.KycStatusRepository) singletonComponent.kycStatusRepositoryProvider.get(),
                                        (funds.FundsRepository) singletonComponent.fundsRepositoryProvider.get()));
                    // Case 124 passes a dispatcher, the handle and this component's screeners
                    // repository, in that order.
                    case 124:
                        return viewModelComponent.injectStockMovementScreenerViewModel(
                                StockMovementScreenerViewModelFactory.newInstance(
                                        coroutines.DispatcherProviderFactory.newInstance(),
                                        viewModelComponent.savedStateHandle, viewModelComponent.screenersRepository()));
                    // Case 125 uses the same two stock repositories as case 107, but with the
                    // application context in place of the handle and the subscriber.
                    case 125:
                        return viewModelComponent.injectStocksPageViewModel(stockspage.StocksPageViewModelFactory.newInstance(
                                ts0.b_2.a(singletonComponent.applicationContextModule),
                                (stocklists.StockListRepository) singletonComponent.stockListRepositoryProvider.get(),
                                (stockfilters.StockFilterRepository) singletonComponent.stockFilterRepositoryProvider.get()));
                    // Case 126 takes the ledger and payments repositories from the singleton, and
                    // the history and filter repositories from this component.
                    case 126:
                        return viewModelComponent.injectTransactionHistoryListViewModel(
                                app.transactionhistory.TransactionHistoryListViewModelFactory.newInstance(
                                        (ledger.LedgerRepository) singletonComponent.ledgerRepositoryProvider.get(),
                                        (payments.PaymentsRepository) singletonComponent.paymentsRepositoryProvider.get(),
                                        viewModelComponent.transactionHistoryRepository(),
                                        viewModelComponent.transactionFilterRepository()));
                    // Case 127 places the handle next to last, followed by the singleton's payment
                    // gateway.
                    case 127:
                        return viewModelComponent.injectTransactionIntermediateStateViewModel(
                                transactionstate.TransactionIntermediateStateViewModelFactory.newInstance(
                                        ts0.b_2.a(singletonComponent.applicationContextModule),
                                        coroutines.DispatcherProviderFactory.newInstance(),
                                        (payments.PaymentsRepository) singletonComponent.paymentsRepositoryProvider.get(),
                                        (PaymentConfig) singletonComponent.paymentConfigProvider.get(),
                                        (paymentstatus.PaymentStatusPoller) singletonComponent.paymentStatusPollerProvider.get(),
                                        viewModelComponent.savedStateHandle, singletonComponent.paymentGateway()));
                    // Case 128 passes the application context last, after the config store,
                    // version repository and update manager.
                    case 128:
                        return viewModelComponent.injectUpdatePromptViewModel(
                                updateprompt.UpdatePromptViewModelFactory.newInstance(
                                        (appconfig.AppConfigStore) singletonComponent.appConfigStoreProvider.get(),
                                        (appversion.AppVersionRepository) singletonComponent.appVersionRepositoryProvider.get(),
                                        (appupdate.AppUpdateManager) singletonComponent.appUpdateManagerProvider.get(),
                                        ts0.b_2.a(singletonComponent.applicationContextModule)));
                    // Case 129 has a single input, the auth manager.
                    case 129:
                        return viewModelComponent.injectUserSessionViewModel(usersession.UserSessionViewModelFactory.newInstance(
                                (auth.AuthManager) singletonComponent.authManagerProvider.get()));
                    // Case 130 places the handle last, after the context, dispatcher, this
                    // component's tickets repository and two singleton objects.
                    case 130:
                        return viewModelComponent.injectViewTicketsViewModel(tickets.ViewTicketsViewModelFactory.newInstance(
                                ts0.b_2.a(singletonComponent.applicationContextModule),
                                coroutines.DispatcherProviderFactory.newInstance(), viewModelComponent.ticketsRepository(),
                                (support.SupportRepository) singletonComponent.supportRepositoryProvider.get(),
                                (appconfig.AppConfigStore) singletonComponent.appConfigStoreProvider.get(),
                                viewModelComponent.savedStateHandle));
                    // Case 131 takes new sort options and a dispatcher from their factories, the
                    // analytics from this component, and the sync manager, store and experiment
                    // manager from singleton providers.
                    case 131:
                        return viewModelComponent.injectWatchListViewModel(watchlist.WatchListViewModelFactory.newInstance(
                                watchlistsort.WatchlistSortOptionsFactory.newInstance(),
                                (watchlistsync.WatchlistSyncManager) singletonComponent.watchlistSyncManagerProvider.get(),
                                viewModelComponent.watchlistAnalytics(), coroutines.DispatcherProviderFactory.newInstance(),
                                (watchlistdata.WatchlistStore) singletonComponent.watchlistStoreProvider.get(),
                                (experiments.ExperimentManager) singletonComponent.experimentManagerProvider.get()));
                    // Case 132 takes the web config, token provider, deep-link handler and URL
                    // builder from the singleton, a lifecycle handler from this component, and the
                    // handle last.
                    case 132:
                        return viewModelComponent.injectWebViewViewModel(webview.WebViewViewModelFactory.newInstance(
                                (webconfig.WebViewConfig) singletonComponent.webViewConfigProvider.get(),
                                singletonComponent.webTokenProvider(),
                                viewModelComponent.boltLifeCycleSubscriptionHandler(),
                                (deeplink.DeepLinkHandler) singletonComponent.deepLinkHandlerProvider.get(),
                                coroutines.DispatcherProviderFactory.newInstance(), singletonComponent.webUrlBuilder(),
                                viewModelComponent.savedStateHandle));
                    // Cases 133, 134 and 135 all share this component's withdrawRepository helper
                    // and the singleton's payments repository.
                    case 133:
                        return viewModelComponent.injectWithdrawMoneyDetailsViewModel(
                                withdraw.WithdrawMoneyDetailsViewModelFactory.newInstance(
                                        (PaymentConfig) singletonComponent.paymentConfigProvider.get(),
                                        (payments.PaymentsRepository) singletonComponent.paymentsRepositoryProvider.get(),
                                        (featureflags.FeatureConfigStore) singletonComponent.featureConfigStoreProvider.get(),
                                        viewModelComponent.withdrawRepository()));
                    // Case 134 takes the same inputs as 133, minus the feature config store.
                    case 134:
                        return viewModelComponent.injectWithdrawMoneyViewModel(withdraw.WithdrawMoneyViewModelFactory.newInstance(
                                (PaymentConfig) singletonComponent.paymentConfigProvider.get(),
                                (payments.PaymentsRepository) singletonComponent.paymentsRepositoryProvider.get(),
                                viewModelComponent.withdrawRepository()));
                    // Case 135 adds the status poller and the payment gateway to the context,
                    // dispatcher and withdraw repository.
                    case 135:
                        return viewModelComponent.injectWithdrawStatusViewModel(
                                withdrawstatus.WithdrawStatusViewModelFactory.newInstance(
                                        ts0.b_2.a(singletonComponent.applicationContextModule),
                                        coroutines.DispatcherProviderFactory.newInstance(),
                                        (paymentstatus.PaymentStatusPoller) singletonComponent.paymentStatusPollerProvider.get(),
                                        singletonComponent.paymentGateway(), viewModelComponent.withdrawRepository(),
                                        (payments.PaymentsRepository) singletonComponent.paymentsRepositoryProvider.get()));
                    // Only reached for ids 136 to 199, since get() routes just ids 100 to 199
                    // here; those ids throw AssertionError with the id.
                    default:
                        throw new AssertionError(id);
                }
            }

            @Override
            public Object get() {
                // Ids are grouped by hundreds, each group created by its own method.
                int block = id / 100;
                // Java integer division truncates toward zero. For example, 124 gives block 1 and
                // reaches createViewModelFrom100, 37 gives block 0, and -5 also gives block 0 and
                // goes to createViewModelBelow100.
                if (block != 0) {
                    // Any block other than 0 or 1 fails here. For example, id 215 gives block 2.
                    if (block != 1) {
                        throw new AssertionError(id);
                    }
                    return createViewModelFrom100();
                }
                return createViewModelBelow100();
            }
        }
    }

    /**
     * Activity level: twelve factory providers built in initialize, plus helper methods that each
     * build a new object per call, drawing their shared inputs from singletonComponent.
     */
    private static final class ActivityComponentImpl extends AppActivityComponent {
        private ku0.a_2 marketMoversSheetFactoryProvider;
        private ku0.a_2 orderSheetFactoryProvider;
        private ku0.a_2 marketsOverviewFactoryProvider;
        private ku0.a_2 orderTrackerSheetFactoryProvider;
        private ku0.a_2 orderReviewFactoryProvider;
        private ku0.a_2 dividendsFactoryProvider;
        private ku0.a_2 webContentFactoryProvider;
        private ku0.a_2 paymentSheetFactoryProvider;
        private ku0.a_2 portfolioUpdatesSheetFactoryProvider;
        private ku0.a_2 orderDetailsSheetFactoryProvider;
        private ku0.a_2 orderListFactoryProvider;
        private ku0.a_2 newsFactoryProvider;
        /**
         * Self reference handed to each switching provider so that they can reach this instance's
         * helpers.
         */
        private final ActivityComponentImpl activityComponent = this;
        private final SingletonComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private ActivityComponentImpl(SingletonComponentImpl singletonComponent,
                ActivityRetainedComponentImpl activityRetainedComponent, Activity activity) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            // Runs after both parent fields are set, because every provider created in initialize
            // captures those fields.
            initialize(activity);
        }

        /**
         * Each call returns a new DashboardAnalytics around the singleton's event logger;
         * marketsAnalytics, watchlistAnalytics and pvAnalytics wrap the same logger provider.
         */
        private dashboardanalytics.DashboardAnalytics dashboardAnalytics() {
            return new dashboardanalytics.DashboardAnalytics(
                    (analyticscore.AnalyticsEventLogger) singletonComponent.analyticsEventLoggerProvider.get());
        }

        /**
         * Each call returns a new loader wrapped around the news repository from the singleton
         * provider.
         */
        private news.NewsLoader newsLoader() {
            return new news.NewsLoader((newsdata.NewsRepository) singletonComponent.newsRepositoryProvider.get());
        }

        /**
         * Each call makes a new channel factory together with the builder.
         */
        private localnotifications.LocalNotificationBuilder localNotificationBuilder() {
            return new localnotifications.LocalNotificationBuilder(
                    new notificationchannels.NotificationChannelFactory(),
                    ts0.b_2.a(singletonComponent.applicationContextModule));
        }

        /**
         * Combines the singleton's remote source with a freshly built OrderCacheReader, so two
         * loaders never share a reader object.
         */
        private orders.OrderListLoader orderListLoader() {
            return new orders.OrderListLoader(singletonComponent.orderListRemoteSource(), orderCacheReader());
        }

        /**
         * Each call makes a new handler from the singleton's bolt client and subscription manager.
         */
        private BoltLifeCycleSubscriptionHandlerV2 boltLifeCycleSubscriptionHandler() {
            return new BoltLifeCycleSubscriptionHandlerV2(singletonComponent.boltClient(),
                    (bolt.BoltSubscriptionManager) singletonComponent.boltSubscriptionManagerProvider.get());
        }

        /**
         * Wraps a handler made just for this subscriber, since boltLifeCycleSubscriptionHandler
         * creates a new one on every call.
         */
        private bolt.BoltLifecycleSubscriber boltLifecycleSubscriber() {
            return new bolt.BoltLifecycleSubscriber(boltLifeCycleSubscriptionHandler());
        }

        /**
         * Same pattern as boltLifecycleSubscriber, but it wraps a new view-pager handler.
         */
        private bolt.BoltViewPagerSubscriber boltViewPagerSubscriber() {
            return new bolt.BoltViewPagerSubscriber(boltViewPagerSubscriptionHandler());
        }

        /**
         * Takes the same two inputs as boltLifeCycleSubscriptionHandler, but builds the view-pager
         * variant.
         */
        private BoltViewPagerSubscriptionHandler boltViewPagerSubscriptionHandler() {
            return new BoltViewPagerSubscriptionHandler(singletonComponent.boltClient(),
                    (bolt.BoltSubscriptionManager) singletonComponent.boltSubscriptionManagerProvider.get());
        }

        /**
         * Each call builds a helper from the singleton's notification repository and the
         * application context.
         */
        private localnotifications.NotificationPermissionHelper notificationPermissionHelper() {
            return new localnotifications.NotificationPermissionHelper(
                    (notifications.NotificationRepository) singletonComponent.notificationRepositoryProvider.get(),
                    ts0.b_2.a(singletonComponent.applicationContextModule));
        }

        /**
         * Each call wraps the singleton's session tracker in a new guard.
         */
        private pvactivity.PvSessionGuard pvSessionGuard() {
            return new pvactivity.PvSessionGuard(
                    (sessiontracker.SessionTracker) singletonComponent.sessionTrackerProvider.get());
        }

        /**
         * Creates twelve providers with ids 0 to 11, each wrapped by it0.h_2.a. Each field must
         * keep its id, because the accessors cast each field's get() result to a fixed factory
         * type; for example, orderTrackerSheetFactory casts the id 3 provider's result to
         * OrderTrackerSheet.Factory.
         */
        private void initialize(Activity activity) {
            marketMoversSheetFactoryProvider = it0.h_2.a(
                    new SwitchingProvider(singletonComponent, activityRetainedComponent, activityComponent, 0));
            orderSheetFactoryProvider = it0.h_2.a(
                    new SwitchingProvider(singletonComponent, activityRetainedComponent, activityComponent, 1));
            marketsOverviewFactoryProvider = it0.h_2.a(
                    new SwitchingProvider(singletonComponent, activityRetainedComponent, activityComponent, 2));
            orderTrackerSheetFactoryProvider = it0.h_2.a(
                    new SwitchingProvider(singletonComponent, activityRetainedComponent, activityComponent, 3));
            orderReviewFactoryProvider = it0.h_2.a(
                    new SwitchingProvider(singletonComponent, activityRetainedComponent, activityComponent, 4));
            dividendsFactoryProvider = it0.h_2.a(
                    new SwitchingProvider(singletonComponent, activityRetainedComponent, activityComponent, 5));
            webContentFactoryProvider = it0.h_2.a(
                    new SwitchingProvider(singletonComponent, activityRetainedComponent, activityComponent, 6));
            paymentSheetFactoryProvider = it0.h_2.a(
                    new SwitchingProvider(singletonComponent, activityRetainedComponent, activityComponent, 7));
            portfolioUpdatesSheetFactoryProvider = it0.h_2.a(
                    new SwitchingProvider(singletonComponent, activityRetainedComponent, activityComponent, 8));
            orderDetailsSheetFactoryProvider = it0.h_2.a(
                    new SwitchingProvider(singletonComponent, activityRetainedComponent, activityComponent, 9));
            orderListFactoryProvider = it0.h_2.a(
                    new SwitchingProvider(singletonComponent, activityRetainedComponent, activityComponent, 10));
            newsFactoryProvider = it0.h_2.a(
                    new SwitchingProvider(singletonComponent, activityRetainedComponent, activityComponent, 11));
        }

        /**
         * Each of these inject methods sets the session tracker from the singleton provider on the
         * object it receives, then returns that same object so a call can wrap a construction
         * expression.
         */
        private ordersheet.OrderSheetFragment injectOrderSheetFragment(ordersheet.OrderSheetFragment fragment) {
            usersession.SessionTrackerInjector.injectSessionTracker(fragment,
                    (sessiontracker.SessionTracker) singletonComponent.sessionTrackerProvider.get());
            return fragment;
        }

        private com.valdano.markets.MarketsOverviewFragment injectMarketsOverviewFragment(
                com.valdano.markets.MarketsOverviewFragment fragment) {
            usersession.SessionTrackerInjector.injectSessionTracker(fragment,
                    (sessiontracker.SessionTracker) singletonComponent.sessionTrackerProvider.get());
            return fragment;
        }

        private orderreview.OrderReviewFragment injectOrderReviewFragment(orderreview.OrderReviewFragment fragment) {
            usersession.SessionTrackerInjector.injectSessionTracker(fragment,
                    (sessiontracker.SessionTracker) singletonComponent.sessionTrackerProvider.get());
            return fragment;
        }

        private dividends.DividendsFragment injectDividendsFragment(dividends.DividendsFragment fragment) {
            usersession.SessionTrackerInjector.injectSessionTracker(fragment,
                    (sessiontracker.SessionTracker) singletonComponent.sessionTrackerProvider.get());
            return fragment;
        }

        private webcontent.WebContentFragment injectWebContentFragment(webcontent.WebContentFragment fragment) {
            usersession.SessionTrackerInjector.injectSessionTracker(fragment,
                    (sessiontracker.SessionTracker) singletonComponent.sessionTrackerProvider.get());
            return fragment;
        }

        private portfolioupdates.PortfolioUpdatesSheet injectPortfolioUpdatesSheet(
                portfolioupdates.PortfolioUpdatesSheet sheet) {
            usersession.SessionTrackerInjector.injectSessionTracker(sheet,
                    (sessiontracker.SessionTracker) singletonComponent.sessionTrackerProvider.get());
            return sheet;
        }

        private paymentsheet.PaymentSheetFragment injectPaymentSheetFragment(paymentsheet.PaymentSheetFragment fragment) {
            usersession.SessionTrackerInjector.injectSessionTracker(fragment,
                    (sessiontracker.SessionTracker) singletonComponent.sessionTrackerProvider.get());
            return fragment;
        }

        private orderdetailsview.OrderDetailsSheet injectOrderDetailsSheet(orderdetailsview.OrderDetailsSheet sheet) {
            usersession.SessionTrackerInjector.injectSessionTracker(sheet,
                    (sessiontracker.SessionTracker) singletonComponent.sessionTrackerProvider.get());
            return sheet;
        }

        /**
         * Sets seven members in turn. pvAnalytics is called directly and also inside
         * pvFlowCoordinator and pvLaunchTracker, so the activity ends up holding three separate
         * PVAnalytics instances.
         */
        private PVActivity injectPVActivityMembers(PVActivity activity) {
            pvactivity.PVActivityInjector.injectPvAnalytics(activity, pvAnalytics());
            pvactivity.PVActivityInjector.injectFlowCoordinator(activity, pvFlowCoordinator());
            // A new permission handler is created for every injection.
            pvactivity.PVActivityInjector.injectPermissionHandler(activity, new pvactivity.PvPermissionHandler());
            pvactivity.PVActivityInjector.injectSessionTracker(activity,
                    (sessiontracker.SessionTracker) singletonComponent.sessionTrackerProvider.get());
            pvactivity.PVActivityInjector.injectSessionGuard(activity, pvSessionGuard());
            pvactivity.PVActivityInjector.injectLaunchTracker(activity, pvLaunchTracker());
            pvactivity.PVActivityInjector.injectDispatcherProvider(activity,
                    coroutines.DispatcherProviderFactory.newInstance());
            return activity;
        }

        private com.valdano.markets.MarketMoversSheet injectMarketMoversSheet(com.valdano.markets.MarketMoversSheet sheet) {
            usersession.SessionTrackerInjector.injectSessionTracker(sheet,
                    (sessiontracker.SessionTracker) singletonComponent.sessionTrackerProvider.get());
            return sheet;
        }

        private ordertracker.OrderTrackerSheet injectOrderTrackerSheet(ordertracker.OrderTrackerSheet sheet) {
            usersession.SessionTrackerInjector.injectSessionTracker(sheet,
                    (sessiontracker.SessionTracker) singletonComponent.sessionTrackerProvider.get());
            return sheet;
        }

        private orders.OrderListController injectOrderListController(orders.OrderListController controller) {
            usersession.SessionTrackerInjector.injectSessionTracker(controller,
                    (sessiontracker.SessionTracker) singletonComponent.sessionTrackerProvider.get());
            return controller;
        }

        /**
         * This activity gets navigation, device info and the bolt subscription manager from
         * singleton providers, and no session tracker.
         */
        private StockDashboardActivity injectStockDashboardActivity(StockDashboardActivity activity) {
            calrotor.StockDashboardActivityInjector.injectNavigator(activity,
                    (navigation.AppNavigator) singletonComponent.appNavigatorProvider.get());
            calrotor.StockDashboardActivityInjector.injectDeviceInfoStore(activity,
                    (deviceinfo.DeviceInfoStore) singletonComponent.deviceInfoStoreProvider.get());
            calrotor.StockDashboardActivityInjector.injectBoltSubscriptionManager(activity,
                    (bolt.BoltSubscriptionManager) singletonComponent.boltSubscriptionManagerProvider.get());
            return activity;
        }

        private news.NewsController injectNewsController(news.NewsController controller) {
            usersession.SessionTrackerInjector.injectSessionTracker(controller,
                    (sessiontracker.SessionTracker) singletonComponent.sessionTrackerProvider.get());
            return controller;
        }

        /**
         * Built from the application context and the singleton's instrument service;
         * screenersRepository takes the same two inputs, in the same order.
         */
        private InstrumentRepositoryImpl instrumentRepository() {
            return new InstrumentRepositoryImpl(ts0.b_2.a(singletonComponent.applicationContextModule),
                    singletonComponent.instrumentService());
        }

        /**
         * The repository comes from a new portfolioUpdatesRepository call, so every presenter gets
         * its own repository instance.
         */
        private portfolioupdates.PortfolioUpdatesPresenter portfolioUpdatesPresenter() {
            return new portfolioupdates.PortfolioUpdatesPresenter(portfolioUpdatesRepository(),
                    (auth.AuthManager) singletonComponent.authManagerProvider.get());
        }

        private markets.MarketsAnalytics marketsAnalytics() {
            return new markets.MarketsAnalytics(
                    (analyticscore.AnalyticsEventLogger) singletonComponent.analyticsEventLoggerProvider.get());
        }

        /**
         * Wraps the singleton's portfolio updates API in a new repository on each call.
         */
        private portfolioupdatesdata.PortfolioUpdatesRepository portfolioUpdatesRepository() {
            return new portfolioupdatesdata.PortfolioUpdatesRepository(singletonComponent.portfolioUpdatesApi());
        }

        /**
         * Every call builds a new PVAnalytics with a dispatcher provider from its factory.
         */
        private PVAnalytics pvAnalytics() {
            return new PVAnalytics((analyticscore.AnalyticsEventLogger) singletonComponent.analyticsEventLoggerProvider.get(),
                    coroutines.DispatcherProviderFactory.newInstance());
        }

        /**
         * The tracker gets its own PVAnalytics, separate from the one injected directly into
         * PVActivity.
         */
        private pvactivity.PvLaunchTracker pvLaunchTracker() {
            return new pvactivity.PvLaunchTracker(pvAnalytics());
        }

        /**
         * Same as pvLaunchTracker: a new dispatcher provider and its own PVAnalytics.
         */
        private pvflow.PvFlowCoordinator pvFlowCoordinator() {
            return new pvflow.PvFlowCoordinator(coroutines.DispatcherProviderFactory.newInstance(), pvAnalytics());
        }

        private ScreenersRepositoryImpl screenersRepository() {
            return new ScreenersRepositoryImpl(ts0.b_2.a(singletonComponent.applicationContextModule),
                    singletonComponent.instrumentService());
        }

        /**
         * Pairs the singleton's order cache with a dispatcher provider from its factory; a new
         * reader is built per call.
         */
        private orders.OrderCacheReader orderCacheReader() {
            return new orders.OrderCacheReader((ordercache.OrderCache) singletonComponent.orderCacheProvider.get(),
                    coroutines.DispatcherProviderFactory.newInstance());
        }

        /**
         * Builds the controller from a fresh loader, then sets its session tracker through
         * injectOrderListController before returning it.
         */
        private orders.OrderListController orderListController() {
            return injectOrderListController(orders.OrderListControllerFactory.newInstance(orderListLoader()));
        }

        /**
         * A new wrapper around the singleton's event logger on each call.
         */
        private watchlistanalytics.WatchlistAnalytics watchlistAnalytics() {
            return new watchlistanalytics.WatchlistAnalytics(
                    (analyticscore.AnalyticsEventLogger) singletonComponent.analyticsEventLoggerProvider.get());
        }

        @Override
        public void injectPvExtRedirectorActivity(PvExtRedirectorActivity activity) {}

        /**
         * Sets the members on the given activity; the returned reference is dropped, because the
         * caller already holds it.
         */
        @Override
        public void injectPVActivity(PVActivity activity) {
            injectPVActivityMembers(activity);
        }

        /**
         * Casts the result of the id 8 provider; that provider must yield a
         * PortfolioUpdatesSheet.Factory.
         */
        @Override
        public portfolioupdates.PortfolioUpdatesSheet.Factory portfolioUpdatesSheetFactory() {
            return (portfolioupdates.PortfolioUpdatesSheet.Factory) portfolioUpdatesSheetFactoryProvider.get();
        }

        /**
         * A new ViewModelComponentBuilder is passed together with g() on every call, so each
         * view-model component it leads to starts from this activity component's parents.
         */
        @Override
        public ss0.a_2.b_2 d() {
            return ss0.b_2.a(g(), new ViewModelComponentBuilder(singletonComponent, activityRetainedComponent));
        }

        /**
         * Casts the result of the id 3 provider, which must yield an OrderTrackerSheet.Factory.
         */
        @Override
        public ordertracker.OrderTrackerSheet.Factory orderTrackerSheetFactory() {
            return (ordertracker.OrderTrackerSheet.Factory) orderTrackerSheetFactoryProvider.get();
        }

        /**
         * Casts the result of the id 0 provider, which must yield a MarketMoversSheet.Factory.
         */
        @Override
        public com.valdano.markets.MarketMoversSheet.Factory marketMoversSheetFactory() {
            return (com.valdano.markets.MarketMoversSheet.Factory) marketMoversSheetFactoryProvider.get();
        }
    }
}
