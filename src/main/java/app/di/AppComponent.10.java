/*
 * Wires the app's dependency graph into three nested levels: a singleton component, an
 * activity-retained component and a per-activity component, plus builders that create each level
 * from the one above it. The root Builder fills in default modules and produces the singleton
 * component. The singleton component hands itself to ActivityRetainedCBuilder, and the retained
 * component hands both references to ActivityCBuilder and ViewModelCBuilder, so every lower level
 * reaches shared objects through the same singletonCImpl. Inside ActivityCImpl, twelve
 * integer-keyed SwitchingProvider instances produce assisted factories. Each factory's create call
 * joins caller arguments with repositories taken from the activity or singleton component.
 */
package app.di;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;

import com.google.common.collect.ImmutableSet;
import com.valdano.markets.MarketMoversViewModel_HiltModules_KeyModule_ProvideFactory;
import com.valdano.markets.SectorsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoApplyViewModel_HiltModules_KeyModule_ProvideFactory;
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidViewModel_HiltModules_KeyModule_ProvideFactory;
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoPaymentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoStatusViewModel_HiltModules_KeyModule_ProvideFactory;
import com.valdano.veldevia.ui.calrotor.StockDashboardActivity;
import java.util.Set;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import app.di.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import esign.ESignViewModel_HiltModules_KeyModule_ProvideFactory;

import javax.inject.Provider;

/**
 * Holds only nested types. The builders and component implementations below reach each other
 * through constructor arguments, not through any instance of this abstract class.
 */
public abstract class AppComponent {

    /**
     * Activity-retained level of the graph. It owns the retained lifecycle object and creates
     * activity components that share this instance and the singleton component.
     */
    private static final class ActivityRetainedCImpl extends ActivityRetainedC {
        /**
         * Assigned once in initialize and never reassigned. Because it is wrapped by DoubleCheck,
         * every getActivityRetainedLifecycle call on this component returns the same lifecycle
         * instance.
         */
        private Provider provideActivityRetainedLifecycleProvider;
        /**
         * Self reference passed to SwitchingProvider and ActivityCBuilder, so lower levels keep a
         * pointer to this exact retained component.
         */
        private final ActivityRetainedCImpl activityRetainedCImpl = this;
        private final SingletonCImpl singletonCImpl;

        /**
         * singletonCImpl must be assigned before initialize runs, because initialize copies it
         * into the SwitchingProvider. Calling initialize first would capture null.
         */
        private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
            initialize();
        }

        private void initialize() {
            // DoubleCheck.provider calls the wrapped provider at most once and caches the result.
            // This makes the lifecycle a single instance per retained component rather than a new
            // object per request. Id 0 is the only id the nested SwitchingProvider accepts.
            provideActivityRetainedLifecycleProvider = DoubleCheck.provider(
                    new SwitchingProvider(singletonCImpl, activityRetainedCImpl, 0));
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The cast is needed because the provider field is a raw Provider whose get returns
            // Object.
            return (ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Returns a fresh builder on each call. Every activity built through it gets its own
            // ActivityCImpl, but all of them point to this same retained component and singleton
            // component.
            return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        /**
         * Id-dispatching provider for the retained level. It has a single case, so its only job is
         * to defer the lifecycle factory call until DoubleCheck first asks for it.
         */
        private static final class SwitchingProvider implements Provider {
            private final SingletonCImpl singletonCImpl;
            private final ActivityRetainedCImpl activityRetainedCImpl;
            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                // The only SwitchingProvider created in this class uses id 0. Any other id means a
                // construction mismatch, and it fails fast with the id as the message.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                // Delegates to the lifecycle module's static factory. Caching is handled by the
                // DoubleCheck wrapper around this provider, not here.
                return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
                        .provideActivityRetainedLifecycle();
            }
        }
    }

    /**
     * Per-activity component. It exposes assisted factories for view models that need runtime
     * arguments, the set of view model keys, and member injection for the dashboard activity. Each
     * instance belongs to one Activity and shares the retained and singleton components passed in.
     */
    private static final class ActivityCImpl extends ActivityC {
        /**
         * These twelve providers are not wrapped in DoubleCheck. Every get therefore builds a new
         * anonymous factory object, though each factory still draws shared objects from the
         * components at create time.
         */
        private Provider screenerResultsViewModelFactoryProvider;
        private Provider instrumentListViewModelFactoryProvider;
        private Provider instrumentDetailViewModelFactoryProvider;
        private Provider optionChainViewModelFactoryProvider;
        private Provider reportViewModelFactoryProvider;
        private Provider corporateActionsViewModelFactoryProvider;
        private Provider chartViewModelFactoryProvider;
        private Provider orderFormViewModelFactoryProvider;
        private Provider orderStatusViewModelFactoryProvider;
        private Provider holdingDetailViewModelFactoryProvider;
        private Provider sipDetailViewModelFactoryProvider;
        private Provider watchlistInstrumentViewModelFactoryProvider;
        /**
         * Self reference captured by each SwitchingProvider, so factory create calls can reach
         * activity-level helpers such as liveQuoteRepository.
         */
        private final ActivityCImpl activityCImpl = this;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Stores both parent components before initialize runs, since initialize copies them into
         * every SwitchingProvider.
         */
        private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                Activity activityParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            initialize(activityParam);
        }

        /**
         * Binds each factory field to a SwitchingProvider id. The ids here must match the case
         * labels in SwitchingProvider.get. Mapping a field to the wrong id would hand out a
         * factory of the wrong type and fail with a ClassCastException in its accessor.
         */
        private void initialize(final Activity activityParam) {
            // Id 0 is screener results and id 11 is the watchlist instrument factory. The numbers
            // run in field declaration order, 0 through 11 with no gaps, matching cases 0 to 11
            // below.
            screenerResultsViewModelFactoryProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, activityCImpl, 0);
            instrumentListViewModelFactoryProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, activityCImpl, 1);
            instrumentDetailViewModelFactoryProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, activityCImpl, 2);
            optionChainViewModelFactoryProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, activityCImpl, 3);
            reportViewModelFactoryProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, activityCImpl, 4);
            corporateActionsViewModelFactoryProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, activityCImpl, 5);
            chartViewModelFactoryProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, activityCImpl, 6);
            orderFormViewModelFactoryProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, activityCImpl, 7);
            orderStatusViewModelFactoryProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, activityCImpl, 8);
            holdingDetailViewModelFactoryProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, activityCImpl, 9);
            sipDetailViewModelFactoryProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, activityCImpl, 10);
            watchlistInstrumentViewModelFactoryProvider = new SwitchingProvider(singletonCImpl, activityRetainedCImpl, activityCImpl, 11);
        }

        // Keys of all view models that Hilt may create for this activity.
        @Override
        public Set getViewModelKeys() {
            // Uses Guava's ImmutableSet.of overload that takes six leading elements followed by an
            // array of the rest, so the six keys before the array come first. The set keeps
            // insertion order and collapses any duplicate key to its first occurrence. Each call
            // rebuilds the set and calls every provide method again.
            return ImmutableSet.of(
                    account.AccountViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    alerts.PriceAlertsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    login.LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    otp.OtpViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    basket.BasketViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    charges.ChargesViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    new String[]{
                    search.SearchViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    watchlist.WatchlistViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    banners.BannerViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    bankaccounts.BankAccountsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    funds.FundsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    support.SupportViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    kyc.KycViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    orderdetail.OrderDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    com.valdano.veldevia.orders.cdsl.CdslAuthorisationViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    home.HomeViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    inbox.InboxViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    settings.SettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    charges.BrokerageCalculatorViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    onboarding.OnboardingViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    mandate.MandateViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    nominee.NomineeViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    userprofile.UserProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    orders.OrdersViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    orders.OrderHistoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    orders.OpenOrdersViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    watchlist.EditWatchlistViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    kyc.KycDocumentsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    charges.ChargesBreakupViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    pledge.PledgeViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    referral.ReferralViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    reports.ReportsHomeViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    onboarding.OnboardingStepsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    segments.SegmentActivationViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    marketdepth.MarketDepthViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    ledger.LedgerViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    onboarding.OnboardingIntroViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    gtt.GttOrderViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    modifyorder.ModifyOrderViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    ordersummary.OrderSummaryViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    ordersummary.OrderConfirmationViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    mandate.MandateSetupViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    news.NewsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    indices.IndicesViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    search.RecentSearchesViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    etf.EtfViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    com.valdano.veldevia.ipo.transaction.viewmodel.IpoListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    com.valdano.veldevia.ipo.transaction.viewmodel.IpoDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    IpoApplyViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    positions.PositionsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    positions.PositionDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    IpoBidViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    com.valdano.veldevia.ipo.transaction.viewmodel.IpoCategoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    funds.AddFundsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    IpoPaymentViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    IpoStatusViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    positions.ExitPositionViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    tax.TaxReportViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    withdraw.WithdrawViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    margintrading.MarginTradingViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    watchlist.WatchlistPickerViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    indices.IndexDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    com.valdano.markets.MarketsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    segments.SegmentStatusViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    splash.SplashViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    pin.PinViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    corporateactions.CorporateActionsListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    explore.ExploreViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    fundamentals.FundamentalsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    inbox.InboxDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    userprofile.EditProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    search.SearchResultsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    portfolio.PortfolioViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    portfolio.PortfolioSummaryViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    portfolio.PortfolioAnalysisViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    futures.FuturesViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    home.HomeWidgetsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    dividends.DividendsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    tradebook.TradeBookViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    portfolio.PortfolioSortViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    portfolio.PortfolioFilterViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    kyc.KycStatusViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    transactions.TransactionsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    transactions.TransactionDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    transactions.TransactionFilterViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    upi.UpiViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    withdraw.WithdrawStatusViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    statements.StatementsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    com.valdano.veldevia.payments.sdk.client.netbanking.NetBankingViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    transactions.TransactionStatusViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    kyc.KycSignatureViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    addmoney.AddMoneyViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    addmoney.AddMoneyStatusViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    addmoney.PaymentOptionsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    riskprofile.RiskProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    ESignViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    digilocker.DigiLockerViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    addmoney.PaymentConfirmationViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    paymentstatus.PaymentStatusViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    help.HelpViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    upi.UpiVerificationViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    feedback.FeedbackViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    orders.OrderFiltersViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    appupdate.AppUpdateViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    rewards.RewardsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    zalridex.ZalriDexViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    verification.VerificationViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    events.EventsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    quotes.QuotesViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    twofactor.TwoFactorViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    MarketMoversViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    indices.IndexConstituentsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    language.LanguageViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    contractnotes.ContractNotesViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    accountclosure.AccountClosureViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    kyc.KycNomineeViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    watchlist.WatchlistSortViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    stockscanner.StockScannerViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    mandate.MandateStatusViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    SectorsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    orders.CancelOrderViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    consent.ConsentViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    search.TrendingSearchesViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    deeplink.DeeplinkViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    peers.PeerComparisonViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    onboarding.OnboardingCompleteViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    watchlist.WatchlistTabsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    slicing.OrderSlicingViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    shareholding.ShareholdingViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    shareholding.ShareholdingDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    userprofile.ProfilePhotoViewModel_HiltModules_KeyModule_ProvideFactory.provide()});
        }

        /**
         * Like every factory accessor below, this pulls from an unscoped SwitchingProvider, so two
         * calls return two distinct factory objects. The cast matches the anonymous class returned
         * by case 5.
         */
        @Override
        public corporateactions.CorporateActionsViewModel.Factory corporateActionsViewModelFactory() {
            return (corporateactions.CorporateActionsViewModel.Factory) corporateActionsViewModelFactoryProvider.get();
        }

        /**
         * Backed by case 1, whose factory needs only a PageContext at create time.
         */
        @Override
        public com.valdano.markets.InstrumentListViewModel.Factory instrumentListViewModelFactory() {
            return (com.valdano.markets.InstrumentListViewModel.Factory) instrumentListViewModelFactoryProvider.get();
        }

        /**
         * Backed by case 4. The factory takes an account id and report type and builds the view
         * model around the singleton's report repository.
         */
        @Override
        public reports.ReportViewModel.Factory reportViewModelFactory() {
            return (reports.ReportViewModel.Factory) reportViewModelFactoryProvider.get();
        }

        /**
         * Backed by case 10. Each create call combines a sip id with the singleton's sip service
         * and the activity's sip mapper and repository.
         */
        @Override
        public sip.SipDetailViewModel.Factory sipDetailViewModelFactory() {
            return (sip.SipDetailViewModel.Factory) sipDetailViewModelFactoryProvider.get();
        }

        /**
         * Backed by case 11. That case constructs the view model directly rather than through an
         * inject method.
         */
        @Override
        public watchlist.WatchlistInstrumentViewModel.Factory watchlistInstrumentViewModelFactory() {
            return (watchlist.WatchlistInstrumentViewModel.Factory) watchlistInstrumentViewModelFactoryProvider.get();
        }

        /**
         * Member injection for StockDashboardActivity is delegated to
         * injectStockDashboardActivity2 on this component. This override only forwards the call.
         */
        @Override
        public void injectStockDashboardActivity(StockDashboardActivity activity) {
            injectStockDashboardActivity2(activity);
        }

        /**
         * Backed by case 7. That factory resolves order configuration from the singleton's
         * orderConfigModule on each create.
         */
        @Override
        public orderform.OrderFormViewModel.Factory orderFormViewModelFactory() {
            return (orderform.OrderFormViewModel.Factory) orderFormViewModelFactoryProvider.get();
        }

        /**
         * Backed by case 9. It needs only a symbol at create time.
         */
        @Override
        public holdingdetail.HoldingDetailViewModel.Factory holdingDetailViewModelFactory() {
            return (holdingdetail.HoldingDetailViewModel.Factory) holdingDetailViewModelFactoryProvider.get();
        }

        /**
         * Backed by case 6. The chart configuration is the first constructor argument there.
         */
        @Override
        public chart.ChartViewModel.Factory chartViewModelFactory() {
            return (chart.ChartViewModel.Factory) chartViewModelFactoryProvider.get();
        }

        /**
         * Backed by case 2. Note that its create signature takes pageContext before
         * instrumentInfo.
         */
        @Override
        public instrumentdetail.InstrumentDetailViewModel.Factory instrumentDetailViewModelFactory() {
            return (instrumentdetail.InstrumentDetailViewModel.Factory) instrumentDetailViewModelFactoryProvider.get();
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // The view model builder receives only the singleton and retained components, not this
            // activity component. View model components built from it cannot reach activity-level
            // helpers through it.
            return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        // Builds the assisted view model factory selected by id.
        private static final class SwitchingProvider implements Provider {
            private final SingletonCImpl singletonCImpl;
            private final ActivityRetainedCImpl activityRetainedCImpl;
            private final ActivityCImpl activityCImpl;
            /**
             * Selects which case of get runs. Valid values are 0 to 11, as assigned in initialize.
             */
            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                    ActivityCImpl activityCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.activityCImpl = activityCImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                // Each case returns a new anonymous factory. Nothing is built until create is
                // called, and at that point it fetches dependencies and runs the matching inject
                // method, except case 11, which returns the constructed object directly. Casts on
                // singleton providers are needed because those providers are raw and return
                // Object.
                switch (id) {
                    case 0:
                        return new com.valdano.markets.ScreenerResultsViewModel.Factory() {
                            @Override
                            public com.valdano.markets.ScreenerResultsViewModel create(screener.ScreenerQuery query,
                                    pagecontext.PageContext pageContext) {
                                // Arguments go to newInstance in the view model's constructor
                                // order: screener repository, live quotes, query, pageContext,
                                // then markets repository. This differs from the create signature,
                                // so reordering here would pass values into the wrong parameters.
                                return SwitchingProvider.this.activityCImpl.injectScreenerResultsViewModel(
                                        com.valdano.markets.ScreenerResultsViewModel_Factory.newInstance(
                                                SwitchingProvider.this.activityCImpl.screenersRepositoryImpl(),
                                                SwitchingProvider.this.activityCImpl.liveQuoteRepository(), query,
                                                pageContext, SwitchingProvider.this.activityCImpl.marketsRepository()));
                            }
                        };
                    case 1:
                        return new com.valdano.markets.InstrumentListViewModel.Factory() {
                            @Override
                            public com.valdano.markets.InstrumentListViewModel create(pagecontext.PageContext pageContext) {
                                // The runtime pageContext goes last, after three repositories
                                // fetched fresh from the activity component on each create call.
                                return SwitchingProvider.this.activityCImpl.injectInstrumentListViewModel(
                                        com.valdano.markets.InstrumentListViewModel_Factory.newInstance(
                                                SwitchingProvider.this.activityCImpl.instrumentRepositoryImpl(),
                                                SwitchingProvider.this.activityCImpl.liveQuoteSubscriber(),
                                                SwitchingProvider.this.activityCImpl.marketsRepository(), pageContext));
                            }
                        };
                    case 2:
                        return new instrumentdetail.InstrumentDetailViewModel.Factory() {
                            @Override
                            public instrumentdetail.InstrumentDetailViewModel create(pagecontext.PageContext pageContext,
                                    instrumentinfo.InstrumentInfo instrumentInfo) {
                                // newInstance takes instrumentInfo before pageContext, the reverse
                                // of the create parameters. Swapping them to match create would
                                // not compile, since their types differ.
                                return SwitchingProvider.this.activityCImpl.injectInstrumentDetailViewModel(
                                        instrumentdetail.InstrumentDetailViewModel_Factory.newInstance(
                                                SwitchingProvider.this.activityCImpl.instrumentRepositoryImpl(),
                                                SwitchingProvider.this.activityCImpl.liveQuoteRepository(),
                                                SwitchingProvider.this.activityCImpl.marketsRepository(),
                                                instrumentInfo, pageContext));
                            }
                        };
                    case 3:
                        return new optionchain.OptionChainViewModel.Factory() {
                            @Override
                            public optionchain.OptionChainViewModel create(String symbol, long expiry, String exchange,
                                    String segment) {
                                // Mixes singleton-level providers (event bus, session, feature
                                // config, analytics, market status) with activity-level helpers. A
                                // new PriceFormatter and a new AppDispatchers instance are built
                                // per create. The four runtime values are split around quoteMapper
                                // and quoteFormatter to follow the constructor's own order.
                                return SwitchingProvider.this.activityCImpl.injectOptionChainViewModel(
                                        optionchain.OptionChainViewModel_Factory.newInstance(
                                                SwitchingProvider.this.singletonCImpl.optionChainRepository(),
                                                (orderevents.OrderEventBus) SwitchingProvider.this.singletonCImpl.orderEventBusProvider.get(),
                                                SwitchingProvider.this.activityCImpl.liveQuoteRepository(),
                                                SwitchingProvider.this.activityCImpl.boltViewPagerSubscriptionHandler(),
                                                dispatchers.AppDispatchers_Factory.newInstance(),
                                                SwitchingProvider.this.singletonCImpl.orderBookRepository(),
                                                new formatting.PriceFormatter(),
                                                (session.UserSession) SwitchingProvider.this.singletonCImpl.userSessionProvider.get(),
                                                (featureconfig.FeatureConfig) SwitchingProvider.this.singletonCImpl.featureConfigProvider.get(),
                                                (analytics.AnalyticsManager) SwitchingProvider.this.singletonCImpl.analyticsManagerProvider.get(),
                                                SwitchingProvider.this.activityCImpl.quoteMapper(), symbol, expiry, exchange,
                                                segment, SwitchingProvider.this.activityCImpl.quoteFormatter(),
                                                (marketstatus.MarketStatusRepository) SwitchingProvider.this.singletonCImpl.marketStatusRepositoryProvider.get()));
                            }
                        };
                    case 4:
                        return new reports.ReportViewModel.Factory() {
                            @Override
                            public reports.ReportViewModel create(String accountId, reporttype.ReportType reportType) {
                                // Only the report repository comes from the graph. Account id and
                                // report type are passed through unchanged in the same order
                                // create received them.
                                return SwitchingProvider.this.activityCImpl.injectReportViewModel(
                                        reports.ReportViewModel_Factory.newInstance(
                                                SwitchingProvider.this.singletonCImpl.reportRepository(), accountId,
                                                reportType));
                            }
                        };
                    case 5:
                        return new corporateactions.CorporateActionsViewModel.Factory() {
                            @Override
                            public corporateactions.CorporateActionsViewModel create(String symbol,
                                    corporateactiontype.CorporateActionType type) {
                                // The corporate actions repository is taken from the singleton
                                // component on each create, followed by the caller's symbol and
                                // action type.
                                return SwitchingProvider.this.activityCImpl.injectCorporateActionsViewModel(
                                        corporateactions.CorporateActionsViewModel_Factory.newInstance(
                                                SwitchingProvider.this.singletonCImpl.corporateActionsRepository(), symbol,
                                                type));
                            }
                        };
                    case 6:
                        return new chart.ChartViewModel.Factory() {
                            @Override
                            public chart.ChartViewModel create(chartconfig.ChartConfig chartConfig) {
                                // chartConfig comes first here, ahead of the store and
                                // repositories. A new CandleMapper is built for every chart view
                                // model, while the key-value store and chart data repository come
                                // from singleton providers.
                                return SwitchingProvider.this.activityCImpl.injectChartViewModel(
                                        chart.ChartViewModel_Factory.newInstance(chartConfig,
                                                (preferences.KeyValueStore) SwitchingProvider.this.singletonCImpl.keyValueStoreProvider.get(),
                                                (chartdata.ChartDataRepository) SwitchingProvider.this.singletonCImpl.chartDataRepositoryProvider.get(),
                                                SwitchingProvider.this.activityCImpl.chartSettingsRepository(),
                                                SwitchingProvider.this.activityCImpl.chartIndicatorRepository(),
                                                new candles.CandleMapper()));
                            }
                        };
                    case 7:
                        return new orderform.OrderFormViewModel.Factory() {
                            @Override
                            public orderform.OrderFormViewModel create(String symbol, ordertype.OrderType orderType,
                                    String exchange, boolean isModify) {
                                // provideOrderConfig is called with the singleton's
                                // orderConfigModule each time. That module is the one the root
                                // Builder supplies or defaults in build, so the order config
                                // reflects whatever that module returns per call.
                                return SwitchingProvider.this.activityCImpl.injectOrderFormViewModel(
                                        orderform.OrderFormViewModel_Factory.newInstance(
                                                SwitchingProvider.this.singletonCImpl.orderRepository(),
                                                orderconfig.OrderConfigModule_ProvideOrderConfigFactory.provideOrderConfig(
                                                        SwitchingProvider.this.singletonCImpl.orderConfigModule),
                                                SwitchingProvider.this.singletonCImpl.orderValidator(),
                                                (analytics.AnalyticsManager) SwitchingProvider.this.singletonCImpl.analyticsManagerProvider.get(),
                                                (marketstatus.MarketStatusRepository) SwitchingProvider.this.singletonCImpl.marketStatusRepositoryProvider.get(),
                                                (margin.MarginCalculator) SwitchingProvider.this.singletonCImpl.marginCalculatorProvider.get(),
                                                symbol, orderType, exchange, isModify));
                            }
                        };
                    case 8:
                        return new orderdetail.OrderStatusViewModel.Factory() {
                            @Override
                            public orderdetail.OrderStatusViewModel create(long orderId) {
                                // orderId precedes the subscription handler in the constructor.
                                // The handler is a fresh activity-level helper obtained per
                                // create.
                                return SwitchingProvider.this.activityCImpl.injectOrderStatusViewModel(
                                        orderdetail.OrderStatusViewModel_Factory.newInstance(orderId,
                                                SwitchingProvider.this.activityCImpl.boltLifeCycleSubscriptionHandlerV2()));
                            }
                        };
                    case 9:
                        return new holdingdetail.HoldingDetailViewModel.Factory() {
                            @Override
                            public holdingdetail.HoldingDetailViewModel create(String symbol) {
                                // Holdings service, holdings repository, P&L calculator and order
                                // detail repository are all resolved before the caller's symbol,
                                // which goes last.
                                return SwitchingProvider.this.activityCImpl.injectHoldingDetailViewModel(
                                        holdingdetail.HoldingDetailViewModel_Factory.newInstance(
                                                SwitchingProvider.this.singletonCImpl.holdingsService(),
                                                (holdings.HoldingsRepository) SwitchingProvider.this.singletonCImpl.holdingsRepositoryProvider.get(),
                                                (pnl.PnlCalculator) SwitchingProvider.this.singletonCImpl.pnlCalculatorProvider.get(),
                                                SwitchingProvider.this.activityCImpl.orderDetailRepository(), symbol));
                            }
                        };
                    case 10:
                        return new sip.SipDetailViewModel.Factory() {
                            @Override
                            public sip.SipDetailViewModel create(String sipId) {
                                // The sip id goes last, after the singleton's sip service and the
                                // activity's mapper and repository.
                                return SwitchingProvider.this.activityCImpl.injectSipDetailViewModel(
                                        sip.SipDetailViewModel_Factory.newInstance(
                                                SwitchingProvider.this.singletonCImpl.sipService(),
                                                SwitchingProvider.this.activityCImpl.sipMapper(),
                                                SwitchingProvider.this.activityCImpl.sipRepository(), sipId));
                            }
                        };
                    case 11:
                        return new watchlist.WatchlistInstrumentViewModel.Factory() {
                            @Override
                            public watchlist.WatchlistInstrumentViewModel create(String symbol, String exchange,
                                    String source, int position) {
                                // Unlike the other cases, this constructs the view model with new
                                // and skips any inject step, so it receives only constructor
                                // arguments. position is passed before source, the reverse of
                                // create's order, to follow the constructor.
                                return new watchlist.WatchlistInstrumentViewModel(
                                        dispatchers.AppDispatchers_Factory.newInstance(),
                                        SwitchingProvider.this.activityCImpl.liveQuoteRepository(),
                                        (watchlistsync.WatchlistSyncManager) SwitchingProvider.this.singletonCImpl.watchlistSyncManagerProvider.get(),
                                        SwitchingProvider.this.activityCImpl.watchlistRepository(), symbol, exchange,
                                        position, source, screentracking.ScreenTracker_Factory.newInstance(),
                                        (watchlistprefs.WatchlistPreferences) SwitchingProvider.this.singletonCImpl.watchlistPreferencesProvider.get());
                            }
                        };
                    default:
                        // Reached only for an id outside 0 to 11, which initialize never assigns.
                        // It fails immediately and reports the offending id.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Collects the two per-view-model inputs, a SavedStateHandle and a ViewModelLifecycle, and
     * builds a view model component attached to the shared singleton and retained components.
     */
    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        /**
         * Set through the savedStateHandle method. It stays null until then, and build refuses to
         * proceed while it is null.
         */
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;

        private ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ViewModelC build() {
            // Both inputs are required. If either setter was never called, build fails here and no
            // component is created.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            // Passes the parent components first, then the two collected inputs.
            return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            // Rejects null at set time, so a bad argument fails at the call site instead of later
            // at build.
            savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            // Same null rejection as the handle setter. The builder returns itself so both setters
            // can be chained before build.
            viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
            return this;
        }
    }

    /**
     * Builds one ActivityCImpl per Activity. The activity must be supplied before build.
     */
    private static final class ActivityCBuilder implements ActivityComponentBuilder {
        private Activity activity;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;

        private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            // A null activity is rejected here with a null check, before build is ever reached.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityC build() {
            // Guards against build being called without activity ever being set, which would
            // otherwise pass null into the component constructor.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
        }
    }

    /**
     * The retained component needs no runtime inputs, so this builder only carries the singleton
     * reference. Each build call creates a separate retained component.
     */
    private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        private final SingletonCImpl singletonCImpl;

        private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public ActivityRetainedC build() {
            // Returns a new ActivityRetainedCImpl every call. Its initialize immediately sets up
            // the lifecycle provider.
            return new ActivityRetainedCImpl(singletonCImpl);
        }
    }

    /**
     * Root builder for the singleton component. Only applicationContextModule is mandatory. The
     * other six module fields are filled with fresh default instances in build when left null.
     */
    public static final class Builder {
        private network.NetworkModule networkModule;
        private ApplicationContextModule applicationContextModule;
        private database.DatabaseModule databaseModule;
        private orderconfig.OrderConfigModule orderConfigModule;
        private watchlistdata.WatchlistDataModule watchlistDataModule;
        private notifications.NotificationModule notificationModule;
        private funding.FundingModule fundingModule;

        /**
         * The private constructor means instances come only through code inside this class.
         */
        private Builder() {}

        /**
         * The only module setter on this builder. A null module is rejected immediately.
         */
        public Builder applicationContextModule(ApplicationContextModule module) {
            applicationContextModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Defaults each optional module when it is still null. If applicationContextModule is
         * missing, the requirement check throws after networkModule has already been defaulted but
         * before the remaining defaults are created.
         */
        public SingletonC build() {
            if (networkModule == null) {
                networkModule = new network.NetworkModule();
            }
            // Application context has no default because it must come from the caller. Build fails
            // here if it was never set.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            if (databaseModule == null) {
                databaseModule = new database.DatabaseModule();
            }
            if (orderConfigModule == null) {
                orderConfigModule = new orderconfig.OrderConfigModule();
            }
            if (watchlistDataModule == null) {
                watchlistDataModule = new watchlistdata.WatchlistDataModule();
            }
            if (notificationModule == null) {
                notificationModule = new notifications.NotificationModule();
            }
            if (fundingModule == null) {
                fundingModule = new funding.FundingModule();
            }
            // Module order must match the SingletonCImpl constructor's parameter order. The same
            // orderConfigModule instance later feeds order config lookups in the activity
            // component's order form factory.
            return new SingletonCImpl(networkModule, applicationContextModule, databaseModule, orderConfigModule,
                    watchlistDataModule, notificationModule, fundingModule);
        }
    }
}
