package app.di;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.SharedHurdleViewModel;
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.AddMoneyViewModel;
import com.valdano.watchlist.presentation.ManageWatchListViewModel;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import com.google.gson.Gson;
import com.valdano.veldevia.VeldeViaApplication;
import com.valdano.veldevia.app.update.forceApp.viewmodel.AppUpdateViewModel;
import com.valdano.veldevia.ipo.viewmodel.IpoSubscriptionStatsViewModel;
import com.valdano.veldevia.login.authentication.workflow.viewmodel.getstarted.GetStartedViewModel;
import com.valdano.veldevia.login.ppi.viewmodel.PPILoginErrorViewModel;

import analytics.AnalyticsLogger;
import app.crashlytics.CrashReporter;
import app.notification3.NotificationActionHandler;
import app.notifications.NotificationAnalytics;
import app.trade2.TradeClient;
import com.valdano.markets.data.MarketNewsRepository;
import com.valdano.markets.viewmodel.MarketNewsViewModel;
import com.valdano.veldevia.kernel.servertime.ServerTimeRepository;
import com.valdano.veldevia.viewmodel.InAppUpdateWidgetViewModel;
import com.valdano.veldevia.viewmodel.StockDashboardViewModel;
import deeplink.DeeplinkHandler;
import deeplink.DeeplinkManager;
import server.time.ServerTimeConfigStore;
import server.time.ServerTimeOffset;
import server.time.ServerTimeProvider;
import server.time.ServerTimeSyncManager;
import analytics.AnalyticsManager;
import analytics.screen.LoginAnalytics;
import app.announcement.AnnouncementConfigRepository;
import app.analytics7.AnalyticsRepository;
import app.remoteconfig.UserConfig;
import app.session2.SessionStore;
import app.subscription.mapper.SubscriptionSummaryMapper;
import auth.tokenrefresh.TokenRefreshManager;
import buildexpiry.BuildExpiryConfig;
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepositoryImpl;
import crypto.AesGcmEncryption;
import crypto.EncryptionFacade;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import app.announcement2.AnnouncementEvaluator;
import app.announcement.AnnouncementConfig;
import lookup.resolver.OpenOrderResponseTransformerUtil;
import lookup.resolver.TriggerOpenOrderResponseTransformerImpl;
import app.orders.mapping.OrderDetailsRowFactory;
import resources.ResourceProvider;
import server.time.ServerTimeSource;
import session.SessionHelper;
import viewmodel.BaseViewModelInjector;

/**
 * Outer holder for the component types; the shown part is a nested per-view-model scope that
 * reaches its singleton and activity-retained parents through the references it keeps.
 */
public abstract class AppComponent {
    /**
     * One instance serves one view model scope. Each instance holds its own set of providers, so
     * two view models never share the instances built through these fields unless a parent-scoped
     * provider hands out the same object.
     */
    private static final class ViewModelComponentImpl extends ViewModelComponentBase {
        /**
         * Parent scope. The helpers below read singleton-level providers through this reference,
         * so it must be set before any create or inject method runs.
         */
        private final AppComponentImpl singletonComponent;

        /**
         * Parent scope between the singleton and this component. It is kept so nested providers
         * can pass it on.
         */
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        /**
         * Refers to this same instance, not to a separate fragment-level component. Anything
         * holding it is holding this view model component.
         */
        private final ViewModelComponentImpl fragmentComponent = this;
        /**
         * Fixed for the life of this component because the field is final. Every view model built
         * from this instance sees the same handle.
         */
        private final SavedStateHandle savedStateHandle;
        /**
         * Every provider field uses the raw Provider type, so get() yields Object and each use
         * site must cast. A wrong binding shows up only as a ClassCastException when the cast
         * runs, never at compile time.
         */
        private Provider aboutViewModelProvider;
        private Provider accountBlockedViewModelProvider;
        private Provider accountListViewModelProvider;
        private Provider accountsViewModelProvider;
        private Provider peldeRaViewModelProvider;

        private Provider addEmailViewModelProvider;
        private Provider addMoneyViewModelProvider;
        private Provider addWatchListViewModelProvider;
        private Provider announcementWidgetViewModelProvider;
        private Provider appUpdateViewModelProvider;

        private Provider applicationDetailsViewModelProvider;
        private Provider bankAccountsViewModelProvider;
        private Provider biometricHurdleViewModelProvider;

        private Provider buySellViewModelProvider;
        private Provider cDSLViewModelProvider;

        private Provider chartsPreferencesViewModelProvider;
        private Provider checkListBottomSheetViewModelProvider;
        private Provider collectTimerViewModelProvider;

        private Provider confirmEmailViewModelProvider;
        private Provider contactSupportViewModelProvider;
        private Provider dashboardViewModelProvider;
        private Provider deeplinkResolverViewModelProvider;

        private Provider depositTransactionDetailsViewModelProvider;
        private Provider discoveryViewModelProvider;

        private Provider eTFListPageViewModelProvider;
        private Provider eTFsPageViewModelProvider;
        private Provider editWatchListViewModelProvider;
        private Provider emailOtpHurdleViewModelProvider;

        private Provider emailRedirectorViewModelProvider;
        private Provider enableBiometricViewModelProvider;
        private Provider enterPanToResetViewModelProvider;

        private Provider eventsViewModelProvider;
        private Provider fAQViewModelProvider;
        private Provider fundsOverviewViewModelProvider;
        private Provider eldeRioViewModelProvider;
        private Provider getStartedViewModelProvider;

        private Provider helpViewModelProvider;
        private Provider holdingHistoryViewModelProvider;
        private Provider holdingsExitViewModelProvider;

        private Provider holdingsListViewModelProvider;
        private Provider holdingsPLViewModelProvider;
        private Provider inAppUpdateWidgetViewModelProvider;
        private Provider inboxViewModelProvider;
        private Provider indexWidgetViewModelProvider;
        private Provider instrumentSelectionViewModelProvider;

        private Provider invokePermissionViewModelProvider;
        private Provider ipoBidDetailsBottomSheetViewModelProvider;
        private Provider ipoBidViewModelProvider;
        private Provider ipoConfirmYourDetailsViewModelProvider;
        private Provider obriMexViewModelProvider;

        private Provider ipoHomeViewModelProvider;
        private Provider ipoSelectCategoryViewModelProvider;
        private Provider ipoSelectPriceViewModelProvider;
        private Provider ipoSubscriptionStatsViewModelProvider;
        private Provider ipoSwitchCategoryBottomSheetViewModelProvider;
        private Provider ipoVerifyVpaViewModelProvider;
        private Provider ipoViewFullDetailsViewModelProvider;
        private Provider dravaDexViewModelProvider;
        private Provider kycFullScreenViewModelProvider;
        private Provider loginViewModelProvider;
        private Provider manageWatchListViewModelProvider;
        private Provider marketNewsViewModelProvider;
        private Provider marketsViewModelProvider;
        private Provider mivaRioViewModelProvider;
        private Provider multipleBookmarkViewModelProvider;
        private Provider newCollectViewModelProvider;
        private Provider newsViewModelProvider;
        private Provider nomineeViewModelProvider;
        private Provider notificationBellViewModelProvider;
        private Provider onboardingFeeDetailsViewModelProvider;
        private Provider onboardingFeeTransactionDetailsViewModelProvider;
        private Provider onboardingFeeWidgetVMProvider;
        private Provider orderBookClosedListViewModelProvider;
        private Provider orderBookIpoListViewModelProvider;
        private Provider orderBookPendingListViewModelProvider;
        private Provider orderNavigatorViewModelProvider;
        private Provider orderPreviewViewModelProvider;
        private Provider zennoVioDetailsViewModelProvider;
        private Provider zennoVioObriMexViewModelProvider;
        private Provider zennoVioTabViewModelProvider;
        private Provider zennoVioViewPagerViewModelProvider;
        private Provider otpHurdleViewModelProvider;
        private Provider pPILoginErrorViewModelProvider;
        private Provider pPIOtpHurdleViewModelProvider;
        private Provider pPIOtpV3HurdleViewModelProvider;
        private Provider pVActivityViewModelProvider;
        private Provider pVKycStepScreenViewModelProvider;
        private Provider passcodeRedirectorViewModelProvider;
        private Provider paymentWebViewModelProvider;
        private Provider phonePeHeaderViewModelProvider;
        private Provider pinHurdleViewModelProvider;
        private Provider portfolioFilterViewModelProvider;
        private Provider portfolioOpenOrdersStateViewModelProvider;
        private Provider portfolioViewFilterViewModelProvider;
        private Provider portfolioViewModelProvider;
        private Provider positionExitViewModelProvider;
        private Provider positionsHistoryViewModelProvider;
        private Provider positionsListViewModelProvider;
        private Provider positionsPLViewModelProvider;
        private Provider profileViewModelProvider;
        private Provider pvScreenNavigatorViewModelProvider;
        private Provider reportsViewModelProvider;
        private Provider screenerPageViewModelProvider;
        private Provider welneVoViewModelProvider;
        private Provider evbeRiaFundamentalsViewModelProvider;
        private Provider evbeRiaRelatedViewModelProvider;
        private Provider evbeRiaStocksViewModelProvider;
        private Provider evbeRiaTechnicalsViewModelProvider;
        private Provider scripFullDetailsViewModelProvider;
        private Provider searchViewModelProvider;
        private Provider sectorialIndicesViewModelProvider;
        private Provider sectorialScripListingViewModelProvider;
        private Provider securityViewModelProvider;
        private Provider setPasscodeViewModelProvider;
        private Provider setupPinViewModelProvider;
        private Provider sharedHurdleViewModelProvider;
        private Provider sortViewModelProvider;
        private Provider splashViewModelProvider;
        private Provider stockDashboardViewModelProvider;
        private Provider stockMovementScreenerViewModelProvider;
        private Provider stocksPageViewModelProvider;
        private Provider transactionHistoryListViewModelProvider;
        private Provider transactionIntermediateStateViewModelProvider;

        private Provider updatePromptViewModelProvider;

        private Provider userSessionViewModelProvider;

        private Provider viewTicketsViewModelProvider;

        private Provider watchListViewModelProvider;

        private Provider webViewViewModelProvider;

        private Provider withdrawMoneyDetailsViewModelProvider;

        private Provider withdrawMoneyViewModelProvider;

        private Provider withdrawTransactionDetailsViewModelProvider;
        private Provider remoteConfigProvider;

        ViewModelComponentImpl(AppComponentImpl singletonComponent,
                ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle savedStateHandle) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.savedStateHandle = savedStateHandle;
            initialize();
        }

        /**
         * The class names of the view models this component can create: the keys of
         * getHiltViewModelMap() that have a body in SwitchingProvider.get(). HiltViewModelFactory
         * hands every other class to the default factory.
         */
        static Set<String> boundViewModelKeys() {
            String[] keys = {
                "com.valdano.veldevia.zennovio.ipo.orderdetails.viewmodel.ZennoVioObriMexViewModel",
                "customkeyboard.ui.RemoteConfig",
                "com.valdano.veldevia.zennovio.ordersdetails.viewmodel.ZennoVioDetailsViewModel",
                "com.valdano.veldevia.zennovio.viewModel.ZennoVioTabViewModel",
                "com.valdano.veldevia.zennovio.viewModel.OrderBookPendingListViewModel",
                "com.valdano.veldevia.zennovio.viewModel.OrderBookClosedListViewModel",
                "com.valdano.veldevia.zennovio.viewModel.OrderBookIpoListViewModel",
                "com.valdano.veldevia.holdings.list.viewmodel.HoldingsPLViewModel",
                "com.valdano.veldevia.holdings.list.viewmodel.HoldingsListViewModel",
                "com.valdano.veldevia.positions.list.viewmodel.PortfolioViewFilterViewModel",
                "com.valdano.veldevia.positions.list.viewmodel.PortfolioOpenOrdersStateViewModel",
                "com.valdano.veldevia.positions.list.viewmodel.PortfolioFilterViewModel",
                "com.valdano.veldevia.positions.list.viewmodel.PositionsListViewModel",
                "com.valdano.veldevia.positions.pandl.viewmodel.PositionsPLViewModel",
                "com.valdano.veldevia.positions.exit.viewmodel.PositionExitViewModel",
                "com.valdano.veldevia.positions.history.viewmodel.PositionsHistoryViewModel",
                "com.valdano.veldevia.holdings.exit.viewmodel.HoldingsExitViewModel",
                "com.valdano.veldevia.holdings.history.viewmodel.HoldingHistoryViewModel",
                "com.valdano.scrip_detail.fundamentals.viewmodel.EvbeRiaFundamentalsViewModel",
                "com.valdano.scrip_detail.related.viewmodel.EvbeRiaRelatedViewModel",
                "com.valdano.scrip_detail.technicals.viewmodel.EvbeRiaTechnicalsViewModel",
                "com.valdano.scrip_detail.events.viewmodel.EventsViewModel",
                "com.valdano.scrip_detail.news.viewmodel.NewsViewModel",
                "com.valdano.scrip_detail.stocks.viewmodel.EvbeRiaStocksViewModel",
                "com.valdano.veldevia.chart.fullChart.viewmodel.WebViewViewModel",
                "com.valdano.veldevia.discovery.viewmodel.ScreenerPageViewModel",
                "com.valdano.veldevia.discovery.viewmodel.ETFsPageViewModel",
                "com.valdano.veldevia.discovery.viewmodel.ETFListPageViewModel",
                "com.valdano.veldevia.payments.transaction.details.viewmodel.WithdrawTransactionDetailsViewModel",
                "com.valdano.veldevia.discovery.viewmodel.DiscoveryViewModel",
                "com.valdano.veldevia.ipo.viewmodel.ApplicationDetailsViewModel",
                "com.valdano.veldevia.payments.brisatec.viewmodel.WithdrawMoneyDetailsViewModel",
                "com.valdano.veldevia.app.update.inApp.promt.viewmodel.UpdatePromptViewModel",
                "com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.TransactionIntermediateStateViewModel",
                "com.valdano.veldevia.ipo.OrderNavigatorViewModel",
                "com.valdano.veldevia.payments.transaction.details.viewmodel.OnboardingFeeTransactionDetailsViewModel",
                "com.valdano.veldevia.payments.transaction.details.viewmodel.DepositTransactionDetailsViewModel",
                "com.valdano.veldevia.accounts.preferences.viewmodel.ChartsPreferencesViewModel",
                "com.valdano.veldevia.accounts.help.viewmodel.ViewTicketsViewModel",
                "com.valdano.veldevia.discovery.viewmodel.StocksPageViewModel",
                "com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel",
                "com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.OnboardingFeeWidgetVM",
                "com.valdano.veldevia.payments.fundsin.addmoney.ui.selection.instrument.upi.newcollect.NewCollectViewModel",
                "com.valdano.veldevia.ipo.transaction.viewmodel.IpoConfirmYourDetailsViewModel",
                "com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidViewModel",
                "com.valdano.veldevia.accounts.help.viewmodel.FAQViewModel",
                "com.valdano.veldevia.accounts.help.viewmodel.ContactSupportViewModel",
                "com.valdano.veldevia.payments.fundsin.payment.viewmodel.CollectTimerViewModel",
                "com.valdano.veldevia.pv.viewmodel.PVActivityViewModel",
                "com.valdano.veldevia.pv.viewmodel.PvScreenNavigatorViewModel",
                "com.valdano.veldevia.notifications.inbox.viewmodel.InboxViewModel",
                "com.valdano.veldevia.payments.transaction.history.viewmodel.TransactionHistoryListViewModel",
                "com.valdano.markets.viewmodel.SectorialScripListingViewModel",
                "com.valdano.scrip_detail.common.viewmodel.ScripFullDetailsViewModel",
                "com.valdano.veldevia.portfolio.home.viewmodel.PortfolioViewModel",
                "com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.IpoViewFullDetailsViewModel",
                "com.valdano.veldevia.onboarding.contract.view.dravadex.DravaDexViewModel",
                "com.valdano.veldevia.payments.fundsin.overview.viewmodel.FundsOverviewViewModel",
                "com.valdano.veldevia.accounts.account.viewmodel.AccountListViewModel",
                "com.valdano.veldevia.orders.viewmodel.BuySellViewModel",
                "com.valdano.veldevia.common.dashboard.toolbar.NotificationBellViewModel",
                "com.valdano.markets.StockMovementScreenerViewModel",
                "com.valdano.markets.SectorialIndicesViewModel",
                "com.valdano.veldevia.search.search.viewmodel.SearchViewModel",
                "com.valdano.markets.MarketsViewModel",
                "com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.InstrumentSelectionViewModel",
                "com.valdano.veldevia.accounts.aboutApp.screen.AboutViewModel",
                "com.valdano.veldevia.onboarding.kyc.kyc.viewmodel.PVKycStepScreenViewModel",
                "com.valdano.veldevia.onboarding.kyc.kyc.bottomsheet.viewmodel.OnboardingFeeDetailsViewModel",
                "com.valdano.veldevia.onboarding.kyc.kyc.viewmodel.KycFullScreenViewModel",
                "com.valdano.veldevia.onboarding.kyc.kyc.bottomsheet.viewmodel.CheckListBottomSheetViewModel",
                "com.valdano.veldevia.webview.viewModel.EldeRioViewModel",
                "com.valdano.veldevia.accounts.reports.ReportsViewModel",
                "com.valdano.veldevia.accounts.help.viewmodel.HelpViewModel",
                "com.valdano.veldevia.app.update.announcement.viewmodel.AnnouncementWidgetViewModel",
                "com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.AddMoneyViewModel",
                "com.valdano.watchlist.presentation.WatchListViewModel",
                "com.valdano.veldevia.accounts.profile.viewmodel.ProfileViewModel",
                "com.valdano.veldevia.accounts.preferences.viewmodel.OrderPreviewViewModel",
                "com.valdano.bookmark.viewmodel.MultipleBookmarkViewModel",
                "com.valdano.veldevia.payments.fundsin.overview.viewmodel.MivaRioViewModel",
                "com.valdano.watchlist.presentation.ManageWatchListViewModel",
                "com.valdano.watchlist.presentation.EditWatchListViewModel",
                "com.valdano.veldevia.accounts.bankAccounts.viewmodel.BankAccountsViewModel",
                "com.valdano.watchlist.presentation.AddWatchListViewModel",
                "com.valdano.veldevia.accounts.accountInfo.viewmodel.AccountsViewModel",
                "com.valdano.veldevia.ui.splash.SplashViewModel",
                "com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.SharedHurdleViewModel",
                "com.valdano.veldevia.login.setuppin.viewmodel.SetupPinViewModel",
                "com.valdano.veldevia.accounts.security.viewmodel.SecurityViewModel",
                "com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.PinHurdleViewModel",
                "com.valdano.veldevia.login.ppi.viewmodel.PhonePeHeaderViewModel",
                "com.valdano.veldevia.login.pin.redirector.PasscodeRedirectorViewModel",
                "com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.OtpHurdleViewModel",
                "com.valdano.veldevia.accounts.nominee.viewModel.NomineeViewModel",
                "com.valdano.veldevia.login.authentication.workflow.viewmodel.LoginViewModel",
                "com.valdano.veldevia.login.resetpin.viewmodel.EnterPanToResetViewModel",
                "com.valdano.veldevia.login.enablebiometric.viewmodel.EnableBiometricViewModel",
                "com.valdano.veldevia.login.email.verifyemail.viewmodel.EmailRedirectorViewModel",
                "com.valdano.veldevia.deeplink.resolver.DeeplinkResolverViewModel",
                "com.valdano.veldevia.viewmodel.DashboardViewModel",
                "com.valdano.veldevia.login.email.verifyemail.viewmodel.ConfirmEmailViewModel",
                "com.valdano.veldevia.login.email.verifyemail.viewmodel.AddEmailViewModel",
                "com.valdano.veldevia.login.pin.peldera.PeldeRaViewModel",
                "com.valdano.veldevia.payments.brisatec.viewmodel.WithdrawMoneyViewModel",
                "com.valdano.veldevia.common.model.viewmodel.UserSessionViewModel",
                "com.valdano.watchlist.presentation.SortViewModel",
                "com.valdano.veldevia.login.pin.setpasscode.SetPasscodeViewModel",
                "com.valdano.veldevia.payments.sdk.client.netbanking.PaymentWebViewModel",
                "com.valdano.veldevia.login.ppi.viewmodel.PPIOtpV3HurdleViewModel",
                "com.valdano.veldevia.login.ppi.viewmodel.PPIOtpHurdleViewModel",
                "com.valdano.veldevia.ipo.transaction.viewmodel.IpoVerifyVpaViewModel",
                "com.valdano.veldevia.ipo.transaction.viewmodel.IpoSwitchCategoryBottomSheetViewModel",
                "com.valdano.veldevia.ipo.transaction.viewmodel.IpoSelectPriceViewModel",
                "com.valdano.veldevia.ipo.transaction.viewmodel.IpoSelectCategoryViewModel",
                "com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.IpoHomeViewModel",
                "com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.ObriMexViewModel",
                "com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidDetailsBottomSheetViewModel",
                "com.valdano.veldevia.common.viewmodel.InvokePermissionViewModel",
                "com.valdano.markets.viewmodel.IndexWidgetViewModel",
                "com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.EmailOtpHurdleViewModel",
                "com.valdano.veldevia.orders.cdsl.CDSLViewModel",
                "com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.BiometricHurdleViewModel",
                "com.valdano.veldevia.login.blocked.AccountBlockedViewModel",
                "com.valdano.veldevia.viewmodel.StockDashboardViewModel",
                "com.valdano.markets.viewmodel.MarketNewsViewModel",
                "com.valdano.veldevia.viewmodel.InAppUpdateWidgetViewModel",
                "com.valdano.veldevia.app.update.forceApp.viewmodel.AppUpdateViewModel",
                "com.valdano.veldevia.login.authentication.workflow.viewmodel.getstarted.GetStartedViewModel",
                "com.valdano.veldevia.ipo.viewmodel.IpoSubscriptionStatsViewModel",
                "com.valdano.veldevia.login.ppi.viewmodel.PPILoginErrorViewModel"
            };
            SetBuilder<String> set = SetBuilder.newSetBuilder(keys.length);
            for (String key : keys) {
                set.add(key);
            }
            return set.build();
        }

        private void initialize() {
            aboutViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 0);
            accountBlockedViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 1);
            accountListViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 2);
            accountsViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 3);
            peldeRaViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 4);
            addEmailViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 5);
            addMoneyViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 6);
            addWatchListViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 7);
            announcementWidgetViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 8);
            appUpdateViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 9);
            applicationDetailsViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 10);
            bankAccountsViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 11);
            biometricHurdleViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 12);
            buySellViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 13);
            cDSLViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 14);
            chartsPreferencesViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 15);
            checkListBottomSheetViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 16);
            collectTimerViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 17);
            confirmEmailViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 18);
            contactSupportViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 19);
            dashboardViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 20);
            deeplinkResolverViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 21);
            depositTransactionDetailsViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 22);
            discoveryViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 23);
            eTFListPageViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 24);
            eTFsPageViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 25);
            editWatchListViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 26);
            emailOtpHurdleViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 27);
            emailRedirectorViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 28);
            enableBiometricViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 29);
            enterPanToResetViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 30);
            eventsViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 31);
            fAQViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 32);
            fundsOverviewViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 33);
            eldeRioViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 34);
            getStartedViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 35);
            helpViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 36);
            holdingHistoryViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 37);
            holdingsExitViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 38);
            holdingsListViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 39);
            holdingsPLViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 40);
            inAppUpdateWidgetViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 41);
            inboxViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 42);
            indexWidgetViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 43);
            instrumentSelectionViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 44);
            invokePermissionViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 45);
            ipoBidDetailsBottomSheetViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 46);
            ipoBidViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 47);
            ipoConfirmYourDetailsViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 48);
            obriMexViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 49);
            ipoHomeViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 50);
            ipoSelectCategoryViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 51);
            ipoSelectPriceViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 52);
            ipoSubscriptionStatsViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 53);
            ipoSwitchCategoryBottomSheetViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 54);
            ipoVerifyVpaViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 55);
            ipoViewFullDetailsViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 56);
            dravaDexViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 57);
            kycFullScreenViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 58);
            loginViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 59);
            manageWatchListViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 60);
            marketNewsViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 61);
            marketsViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 62);
            mivaRioViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 63);
            multipleBookmarkViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 64);
            newCollectViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 65);
            newsViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 66);
            nomineeViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 67);
            notificationBellViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 68);
            onboardingFeeDetailsViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 69);
            onboardingFeeTransactionDetailsViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 70);
            onboardingFeeWidgetVMProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 71);
            orderBookClosedListViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 72);
            orderBookIpoListViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 73);
            orderBookPendingListViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 74);
            orderNavigatorViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 75);
            orderPreviewViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 76);
            zennoVioDetailsViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 77);
            zennoVioObriMexViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 78);
            zennoVioTabViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 79);
            zennoVioViewPagerViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 80);
            otpHurdleViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 81);
            pPILoginErrorViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 82);
            pPIOtpHurdleViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 83);
            pPIOtpV3HurdleViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 84);
            pVActivityViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 85);
            pVKycStepScreenViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 86);
            passcodeRedirectorViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 87);
            paymentWebViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 88);
            phonePeHeaderViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 89);
            pinHurdleViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 90);
            portfolioFilterViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 91);
            portfolioOpenOrdersStateViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 92);
            portfolioViewFilterViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 93);
            portfolioViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 94);
            positionExitViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 95);
            positionsHistoryViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 96);
            positionsListViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 97);
            positionsPLViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 98);
            profileViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 99);
            pvScreenNavigatorViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 100);
            reportsViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 101);
            screenerPageViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 102);
            welneVoViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 103);
            evbeRiaFundamentalsViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 104);
            evbeRiaRelatedViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 105);
            evbeRiaStocksViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 106);
            evbeRiaTechnicalsViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 107);
            scripFullDetailsViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 108);
            searchViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 109);
            sectorialIndicesViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 110);
            sectorialScripListingViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 111);
            securityViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 112);
            setPasscodeViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 113);
            setupPinViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 114);
            sharedHurdleViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 115);
            sortViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 116);
            splashViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 117);
            stockDashboardViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 118);
            stockMovementScreenerViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 119);
            stocksPageViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 120);
            transactionHistoryListViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 121);
            transactionIntermediateStateViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 122);
            updatePromptViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 123);
            userSessionViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 124);
            viewTicketsViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 125);
            watchListViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 126);
            webViewViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 127);
            withdrawMoneyDetailsViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 128);
            withdrawMoneyViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 129);
            withdrawTransactionDetailsViewModelProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 130);
            remoteConfigProvider = new SwitchingProvider(singletonComponent, activityRetainedComponent, this, 131);
        }

        private fetching.ItemPresenter createZennoVioUiElementsProvider() {
            return new fetching.ZennoVioUiElementsProviderImpl(singletonComponent.context());
        }

        /**
         * Builds a new AnnouncementEvaluator on every call. The config, server time source and
         * session helper come from singleton-level providers, so those three providers must be
         * initialised on the parent before this is called.
         */
        private AnnouncementEvaluator createBankingHelper() {
            return new AnnouncementEvaluator(((AnnouncementConfig) singletonComponent.announcementConfigProvider.get()),
                    (ServerTimeSource) singletonComponent.serverTimeSourceProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get());
        }
        /**
         * Builds a new OrderDetailsRowFactory on every call. The context is resolved from the
         * parent's appContextProvider through AppContextFactory instead of being stored on this
         * component.
         */
        private OrderDetailsRowFactory createOrderDetailsRowFactory() {
            return new OrderDetailsRowFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.appContextProvider));
        }
        /**
         * Combines a singleton-level OpenOrderResponseTransformerUtil with a UI elements provider
         * built in this scope. The second argument is created fresh on each call, so two
         * transformers never share it.
         */
        private TriggerOpenOrderResponseTransformerImpl createPaymentHelper() {
            return new TriggerOpenOrderResponseTransformerImpl((OpenOrderResponseTransformerUtil) singletonComponent.openOrderResponseTransformerUtilProvider.get(),
                    createZennoVioUiElementsProvider());
        }

        /**
         * Field injection after construction: the constructor does not receive the
         * ResourceProvider, so this must run before the view model uses it. The same instance is
         * returned so the call can wrap the constructor expression.
         */
        private AddMoneyViewModel injectAddMoneyViewModel(AddMoneyViewModel instance) {
            BaseViewModelInjector.injectResourceProvider(instance, (ResourceProvider) singletonComponent.resourceProviderProvider.get());
            return instance;
        }

        /**
         * Same rule as the AddMoneyViewModel injector: the resource provider is set after
         * construction, and the same instance is returned.
         */
        private ManageWatchListViewModel injectManageWatchListViewModel(ManageWatchListViewModel instance) {
            BaseViewModelInjector.injectResourceProvider(instance, (ResourceProvider) this.singletonComponent.resourceProviderProvider.get());
            return instance;
        }

        /**
         * Same rule as the other injectors. Any view model that relies on an injected resource
         * provider needs an injector like this, or it will see the field unset.
         */
        private SharedHurdleViewModel injectSharedHurdleViewModel(SharedHurdleViewModel instance) {
            BaseViewModelInjector.injectResourceProvider(instance, (ResourceProvider) this.singletonComponent.resourceProviderProvider.get());
            return instance;
        }

        // Maps each view model's class name to the provider that creates it.
        @Override
        public Map getHiltViewModelMap() {
            // Keys are plain strings, so renaming or moving a view model class compiles cleanly
            // but leaves its old name here, and a lookup by the new name finds nothing. Each key
            // must match the fully qualified class name exactly and must appear only once. The
            // capacity of 132 equals the number of put calls: the 132 provider fields above each
            // get one entry. Adding a view model means adding a field, a put line, and raising the
            // capacity by one. Provider fields are read when this method runs, not when the
            // component is built, so they must be assigned before the first call.
            return MapBuilder.newMapBuilder(132).put("com.valdano.veldevia.accounts.aboutApp.screen.AboutViewModel",
                    this.aboutViewModelProvider).put(
                    "com.valdano.veldevia.login.blocked.AccountBlockedViewModel",this.accountBlockedViewModelProvider).put(
                    "com.valdano.veldevia.accounts.account.viewmodel.AccountListViewModel",this.accountListViewModelProvider).put(
                    "com.valdano.veldevia.accounts.accountInfo.viewmodel.AccountsViewModel",this.accountsViewModelProvider).put(
                    "com.valdano.veldevia.login.pin.peldera.PeldeRaViewModel",this.peldeRaViewModelProvider).put(
                    "com.valdano.veldevia.login.email.verifyemail.viewmodel.AddEmailViewModel",this.addEmailViewModelProvider).put(
                    "com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.AddMoneyViewModel",this.addMoneyViewModelProvider).put(
                    "com.valdano.watchlist.presentation.AddWatchListViewModel",     this.addWatchListViewModelProvider).put(
                    "com.valdano.veldevia.app.update.announcement.viewmodel.AnnouncementWidgetViewModel",this.announcementWidgetViewModelProvider).put(
                    "com.valdano.veldevia.app.update.forceApp.viewmodel.AppUpdateViewModel",this.appUpdateViewModelProvider).put(
                    "com.valdano.veldevia.ipo.viewmodel.ApplicationDetailsViewModel",this.applicationDetailsViewModelProvider).put(
                    "com.valdano.veldevia.accounts.bankAccounts.viewmodel.BankAccountsViewModel",this.bankAccountsViewModelProvider).put(
                    "com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.BiometricHurdleViewModel",this.biometricHurdleViewModelProvider).put(
                    "com.valdano.veldevia.orders.viewmodel.BuySellViewModel",     this.buySellViewModelProvider).put(
                    "com.valdano.veldevia.orders.cdsl.CDSLViewModel",this.cDSLViewModelProvider).put(
                    "com.valdano.veldevia.accounts.preferences.viewmodel.ChartsPreferencesViewModel",this.chartsPreferencesViewModelProvider).put(
                    "com.valdano.veldevia.onboarding.kyc.kyc.bottomsheet.viewmodel.CheckListBottomSheetViewModel",this.checkListBottomSheetViewModelProvider).put(
                    "com.valdano.veldevia.payments.fundsin.payment.viewmodel.CollectTimerViewModel",this.collectTimerViewModelProvider).put(
                    "com.valdano.veldevia.login.email.verifyemail.viewmodel.ConfirmEmailViewModel",this.confirmEmailViewModelProvider).put(
                    "com.valdano.veldevia.accounts.help.viewmodel.ContactSupportViewModel",this.contactSupportViewModelProvider).put(
                    "com.valdano.veldevia.viewmodel.DashboardViewModel",this.dashboardViewModelProvider).put(
                    "com.valdano.veldevia.deeplink.resolver.DeeplinkResolverViewModel",this.deeplinkResolverViewModelProvider).put(
                    "com.valdano.veldevia.payments.transaction.details.viewmodel.DepositTransactionDetailsViewModel",this.depositTransactionDetailsViewModelProvider).put(
                    "com.valdano.veldevia.discovery.viewmodel.DiscoveryViewModel",this.discoveryViewModelProvider).put(
                    "com.valdano.veldevia.discovery.viewmodel.ETFListPageViewModel",this.eTFListPageViewModelProvider).put(
                    "com.valdano.veldevia.discovery.viewmodel.ETFsPageViewModel",this.eTFsPageViewModelProvider).put(
                    "com.valdano.watchlist.presentation.EditWatchListViewModel",this.editWatchListViewModelProvider).put(
                    "com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.EmailOtpHurdleViewModel",this.emailOtpHurdleViewModelProvider).put(
                    "com.valdano.veldevia.login.email.verifyemail.viewmodel.EmailRedirectorViewModel",this.emailRedirectorViewModelProvider).put(
                    "com.valdano.veldevia.login.enablebiometric.viewmodel.EnableBiometricViewModel",this.enableBiometricViewModelProvider).put(
                    "com.valdano.veldevia.login.resetpin.viewmodel.EnterPanToResetViewModel",this.enterPanToResetViewModelProvider).put(
                    "com.valdano.scrip_detail.events.viewmodel.EventsViewModel",this.eventsViewModelProvider).put(
                    "com.valdano.veldevia.accounts.help.viewmodel.FAQViewModel",this.fAQViewModelProvider).put(
                    "com.valdano.veldevia.payments.fundsin.overview.viewmodel.FundsOverviewViewModel",this.fundsOverviewViewModelProvider).put(
                    "com.valdano.veldevia.webview.viewModel.EldeRioViewModel",this.eldeRioViewModelProvider).put(
                    "com.valdano.veldevia.login.authentication.workflow.viewmodel.getstarted.GetStartedViewModel",this.getStartedViewModelProvider).put(
                    "com.valdano.veldevia.accounts.help.viewmodel.HelpViewModel",this.helpViewModelProvider).put(
                    "com.valdano.veldevia.holdings.history.viewmodel.HoldingHistoryViewModel",this.holdingHistoryViewModelProvider).put(
                    "com.valdano.veldevia.holdings.exit.viewmodel.HoldingsExitViewModel",this.holdingsExitViewModelProvider).put(
                    "com.valdano.veldevia.holdings.list.viewmodel.HoldingsListViewModel",this.holdingsListViewModelProvider).put(
                    "com.valdano.veldevia.holdings.list.viewmodel.HoldingsPLViewModel",this.holdingsPLViewModelProvider).put(
                    "com.valdano.veldevia.viewmodel.InAppUpdateWidgetViewModel",this.inAppUpdateWidgetViewModelProvider).put(
                    "com.valdano.veldevia.notifications.inbox.viewmodel.InboxViewModel",this.inboxViewModelProvider).put(
                    "com.valdano.markets.viewmodel.IndexWidgetViewModel",this.indexWidgetViewModelProvider).put(
                    "com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.InstrumentSelectionViewModel",this.instrumentSelectionViewModelProvider).put(
                    "com.valdano.veldevia.common.viewmodel.InvokePermissionViewModel",this.invokePermissionViewModelProvider).put(
                    "com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidDetailsBottomSheetViewModel",this.ipoBidDetailsBottomSheetViewModelProvider).put(
                    "com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidViewModel",this.ipoBidViewModelProvider).put(
                    "com.valdano.veldevia.ipo.transaction.viewmodel.IpoConfirmYourDetailsViewModel",this.ipoConfirmYourDetailsViewModelProvider).put(
                    "com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.ObriMexViewModel",this.obriMexViewModelProvider).put(
                    "com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.IpoHomeViewModel",this.ipoHomeViewModelProvider).put(
                    "com.valdano.veldevia.ipo.transaction.viewmodel.IpoSelectCategoryViewModel",this.ipoSelectCategoryViewModelProvider).put(
                    "com.valdano.veldevia.ipo.transaction.viewmodel.IpoSelectPriceViewModel",this.ipoSelectPriceViewModelProvider).put(
                    "com.valdano.veldevia.ipo.viewmodel.IpoSubscriptionStatsViewModel",this.ipoSubscriptionStatsViewModelProvider).put(
                    "com.valdano.veldevia.ipo.transaction.viewmodel.IpoSwitchCategoryBottomSheetViewModel",this.ipoSwitchCategoryBottomSheetViewModelProvider).put(
                    "com.valdano.veldevia.ipo.transaction.viewmodel.IpoVerifyVpaViewModel",this.ipoVerifyVpaViewModelProvider).put(
                    "com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.IpoViewFullDetailsViewModel",this.ipoViewFullDetailsViewModelProvider).put(
                    "com.valdano.veldevia.onboarding.contract.view.dravadex.DravaDexViewModel",this.dravaDexViewModelProvider).put(
                    "com.valdano.veldevia.onboarding.kyc.kyc.viewmodel.KycFullScreenViewModel",this.kycFullScreenViewModelProvider).put(
                    "com.valdano.veldevia.login.authentication.workflow.viewmodel.LoginViewModel",this.loginViewModelProvider).put(
                    "com.valdano.watchlist.presentation.ManageWatchListViewModel",this.manageWatchListViewModelProvider).put(
                    "com.valdano.markets.viewmodel.MarketNewsViewModel",this.marketNewsViewModelProvider).put(
                    "com.valdano.markets.MarketsViewModel",this.marketsViewModelProvider).put(
                    "com.valdano.veldevia.payments.fundsin.overview.viewmodel.MivaRioViewModel",this.mivaRioViewModelProvider).put(
                    "com.valdano.bookmark.viewmodel.MultipleBookmarkViewModel",this.multipleBookmarkViewModelProvider).put(
                    "com.valdano.veldevia.payments.fundsin.addmoney.ui.selection.instrument.upi.newcollect.NewCollectViewModel",this.newCollectViewModelProvider).put(
                    "com.valdano.scrip_detail.news.viewmodel.NewsViewModel",this.newsViewModelProvider).put(
                    "com.valdano.veldevia.accounts.nominee.viewModel.NomineeViewModel",this.nomineeViewModelProvider).put(
                    "com.valdano.veldevia.common.dashboard.toolbar.NotificationBellViewModel",this.notificationBellViewModelProvider).put(
                    "com.valdano.veldevia.onboarding.kyc.kyc.bottomsheet.viewmodel.OnboardingFeeDetailsViewModel",this.onboardingFeeDetailsViewModelProvider).put(
                    "com.valdano.veldevia.payments.transaction.details.viewmodel.OnboardingFeeTransactionDetailsViewModel",this.onboardingFeeTransactionDetailsViewModelProvider).put(
                    "com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.OnboardingFeeWidgetVM",this.onboardingFeeWidgetVMProvider).put(
                    "com.valdano.veldevia.zennovio.viewModel.OrderBookClosedListViewModel",this.orderBookClosedListViewModelProvider).put(
                    "com.valdano.veldevia.zennovio.viewModel.OrderBookIpoListViewModel",this.orderBookIpoListViewModelProvider).put(
                    "com.valdano.veldevia.zennovio.viewModel.OrderBookPendingListViewModel",this.orderBookPendingListViewModelProvider).put(
                    "com.valdano.veldevia.ipo.OrderNavigatorViewModel",this.orderNavigatorViewModelProvider).put(
                    "com.valdano.veldevia.accounts.preferences.viewmodel.OrderPreviewViewModel",this.orderPreviewViewModelProvider).put(
                    "com.valdano.veldevia.zennovio.ordersdetails.viewmodel.ZennoVioDetailsViewModel",this.zennoVioDetailsViewModelProvider).put(
                    "com.valdano.veldevia.zennovio.ipo.orderdetails.viewmodel.ZennoVioObriMexViewModel",this.zennoVioObriMexViewModelProvider).put(
                    "com.valdano.veldevia.zennovio.viewModel.ZennoVioTabViewModel",this.zennoVioTabViewModelProvider).put(
                    "com.valdano.veldevia.zennovio.viewModel.ZennoVioViewPagerViewModel",this.zennoVioViewPagerViewModelProvider).put(
                    "com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.OtpHurdleViewModel",this.otpHurdleViewModelProvider).put(
                    "com.valdano.veldevia.login.ppi.viewmodel.PPILoginErrorViewModel",this.pPILoginErrorViewModelProvider).put(
                    "com.valdano.veldevia.login.ppi.viewmodel.PPIOtpHurdleViewModel",this.pPIOtpHurdleViewModelProvider).put(
                    "com.valdano.veldevia.login.ppi.viewmodel.PPIOtpV3HurdleViewModel",this.pPIOtpV3HurdleViewModelProvider).put(
                    "com.valdano.veldevia.pv.viewmodel.PVActivityViewModel",this.pVActivityViewModelProvider).put(
                    "com.valdano.veldevia.onboarding.kyc.kyc.viewmodel.PVKycStepScreenViewModel",this.pVKycStepScreenViewModelProvider).put(
                    "com.valdano.veldevia.login.pin.redirector.PasscodeRedirectorViewModel",this.passcodeRedirectorViewModelProvider).put(
                    "com.valdano.veldevia.payments.sdk.client.netbanking.PaymentWebViewModel",this.paymentWebViewModelProvider).put(
                    "com.valdano.veldevia.login.ppi.viewmodel.PhonePeHeaderViewModel",this.phonePeHeaderViewModelProvider).put(
                    "com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.PinHurdleViewModel",this.pinHurdleViewModelProvider).put(
                    "com.valdano.veldevia.positions.list.viewmodel.PortfolioFilterViewModel",this.portfolioFilterViewModelProvider).put(
                    "com.valdano.veldevia.positions.list.viewmodel.PortfolioOpenOrdersStateViewModel",this.portfolioOpenOrdersStateViewModelProvider).put(
                    "com.valdano.veldevia.positions.list.viewmodel.PortfolioViewFilterViewModel",this.portfolioViewFilterViewModelProvider).put(
                    "com.valdano.veldevia.portfolio.home.viewmodel.PortfolioViewModel",this.portfolioViewModelProvider).put(
                    "com.valdano.veldevia.positions.exit.viewmodel.PositionExitViewModel",this.positionExitViewModelProvider).put(
                    "com.valdano.veldevia.positions.history.viewmodel.PositionsHistoryViewModel",this.positionsHistoryViewModelProvider).put(
                    "com.valdano.veldevia.positions.list.viewmodel.PositionsListViewModel",this.positionsListViewModelProvider).put(
                    "com.valdano.veldevia.positions.pandl.viewmodel.PositionsPLViewModel",this.positionsPLViewModelProvider).put(
                    "com.valdano.veldevia.accounts.profile.viewmodel.ProfileViewModel",this.profileViewModelProvider).put(
                    "com.valdano.veldevia.pv.viewmodel.PvScreenNavigatorViewModel",this.pvScreenNavigatorViewModelProvider).put(
                    "com.valdano.veldevia.accounts.reports.ReportsViewModel",this.reportsViewModelProvider).put(
                    "com.valdano.veldevia.discovery.viewmodel.ScreenerPageViewModel",this.screenerPageViewModelProvider).put(
                    "com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel",this.welneVoViewModelProvider).put(
                    "com.valdano.scrip_detail.fundamentals.viewmodel.EvbeRiaFundamentalsViewModel",this.evbeRiaFundamentalsViewModelProvider).put(
                    "com.valdano.scrip_detail.related.viewmodel.EvbeRiaRelatedViewModel",this.evbeRiaRelatedViewModelProvider).put(
                    "com.valdano.scrip_detail.stocks.viewmodel.EvbeRiaStocksViewModel",this.evbeRiaStocksViewModelProvider).put(
                    "com.valdano.scrip_detail.technicals.viewmodel.EvbeRiaTechnicalsViewModel",this.evbeRiaTechnicalsViewModelProvider).put(
                    "com.valdano.scrip_detail.common.viewmodel.ScripFullDetailsViewModel",this.scripFullDetailsViewModelProvider).put(
                    "com.valdano.veldevia.search.search.viewmodel.SearchViewModel",this.searchViewModelProvider).put(
                    "com.valdano.markets.SectorialIndicesViewModel",this.sectorialIndicesViewModelProvider).put(
                    "com.valdano.markets.viewmodel.SectorialScripListingViewModel",this.sectorialScripListingViewModelProvider).put(
                    "com.valdano.veldevia.accounts.security.viewmodel.SecurityViewModel", this.securityViewModelProvider).put(
                    "com.valdano.veldevia.login.pin.setpasscode.SetPasscodeViewModel",this.setPasscodeViewModelProvider).put(
                    "com.valdano.veldevia.login.setuppin.viewmodel.SetupPinViewModel",this.setupPinViewModelProvider).put(
                    "com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.SharedHurdleViewModel",     this.sharedHurdleViewModelProvider).put(
                    "com.valdano.watchlist.presentation.SortViewModel",this.sortViewModelProvider).put(
                    "com.valdano.veldevia.ui.splash.SplashViewModel",this.splashViewModelProvider).put(
                    "com.valdano.veldevia.viewmodel.StockDashboardViewModel",this.stockDashboardViewModelProvider).put(
                    "com.valdano.markets.StockMovementScreenerViewModel",this.stockMovementScreenerViewModelProvider).put(
                    "com.valdano.veldevia.discovery.viewmodel.StocksPageViewModel",this.stocksPageViewModelProvider).put(
                    "com.valdano.veldevia.payments.transaction.history.viewmodel.TransactionHistoryListViewModel",this.transactionHistoryListViewModelProvider).put(
                    "com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.TransactionIntermediateStateViewModel",this.transactionIntermediateStateViewModelProvider).put(
                    "com.valdano.veldevia.app.update.inApp.promt.viewmodel.UpdatePromptViewModel",this.updatePromptViewModelProvider).put(
                    "com.valdano.veldevia.common.model.viewmodel.UserSessionViewModel",this.userSessionViewModelProvider).put(
                    "com.valdano.veldevia.accounts.help.viewmodel.ViewTicketsViewModel",this.viewTicketsViewModelProvider).put(
                    "com.valdano.watchlist.presentation.WatchListViewModel",this.watchListViewModelProvider).put(
                    "com.valdano.veldevia.chart.fullChart.viewmodel.WebViewViewModel",this.webViewViewModelProvider).put(
                    app.withdraw.WithdrawMoneyDetailsClassNameProvider.resolveWithdrawMoneyDetailsClassName(),this.withdrawMoneyDetailsViewModelProvider).put(
                    app.withdraw.WithdrawMoneyClassNameProvider.resolveWithdrawMoneyClassName(),this.withdrawMoneyViewModelProvider).put(
                    "com.valdano.veldevia.payments.transaction.details.viewmodel.WithdrawTransactionDetailsViewModel",this.withdrawTransactionDetailsViewModelProvider).put(
                    "customkeyboard.ui.RemoteConfig",this.remoteConfigProvider).build();
        }

        /**
         * A single Provider class shared across bindings. Instances are told apart only by the id
         * and the three component references they hold. The id passed in is what separates one
         * binding from another, so two bindings must not share an id.
         */
        private static final class SwitchingProvider implements Provider {
            /**
             * Same singleton scope that the enclosing component reads. It is held so this provider
             * can reach singleton bindings without going through the view model component.
             */
            private final AppComponentImpl singletonComponent;

            /**
             * Activity-retained scope, held so bindings at that level resolve against the same
             * parent as the enclosing component.
             */
            private final ActivityRetainedComponentImpl activityRetainedComponent;

            /**
             * The view model component that owns this provider. Bindings local to that scope
             * resolve through it, so a provider must not be handed to a different view model
             * component.
             */
            private final ViewModelComponentImpl viewModelComponent;

            /**
             * Fixed at construction and never changed, so one instance always stands for the same
             * binding.
             */
            private final int id;

            /**
             * All four values are stored as passed, with no checks. Null components are accepted
             * here and would surface only when a binding that uses them is resolved.
             */
            SwitchingProvider(AppComponentImpl singletonComponent,
                    ActivityRetainedComponentImpl activityRetainedComponent,
                    ViewModelComponentImpl viewModelComponent, int id) {
                this.singletonComponent = singletonComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.viewModelComponent = viewModelComponent;
                this.id = id;
            }

            /** Creates the view model of this provider's id, with its resource provider set, then its own injected members. */
            @Override
            public Object get() {
                Object viewModel = create();
                if (viewModel instanceof com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.LoginHurdleViewModel) {
                    com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.LoginHurdleViewModel hurdleViewModel =
                            (com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.LoginHurdleViewModel) viewModel;
                    hurdleViewModel.setHurdleEligibility(singletonComponent.hurdleEligibilityChecker());
                    hurdleViewModel.setHurdleResponseToHurdleMapper(new hurdle.mapper.HurdleMapper());
                }
                return viewModel;
            }

            private Object create() {
                switch (id) {
                    case 0: // com.valdano.veldevia.accounts.aboutApp.screen.AboutViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.accounts.aboutApp.screen.AboutViewModel((UserConfig) singletonComponent.userConfigProvider.get(), new analytics.AccountsAnalyticsLogger((AnalyticsManager) singletonComponent.analyticsManagerProvider.get())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 1: // com.valdano.veldevia.login.blocked.AccountBlockedViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.login.blocked.AccountBlockedViewModel((UserConfig) singletonComponent.userConfigProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), singletonComponent.loginAnalytics()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 2: // com.valdano.veldevia.accounts.account.viewmodel.AccountListViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.accounts.account.viewmodel.AccountListViewModel(new app.device3.AndroidDeviceInfo(singletonComponent.context()), singletonComponent.context(), new com.valdano.veldevia.accounts.profile.data.AccountsRepository(new accountsdata.AccountsDataProvider(singletonComponent.context()), new profile.repository.ProfileRepositoryImpl(((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).profileDao(), ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).bankAccountDao()), singletonComponent.context()), new accounts.AccountsPageBuilder(singletonComponent.context(), (UserConfig) singletonComponent.userConfigProvider.get()), (SessionHelper) singletonComponent.sessionHelperProvider.get(), new analytics.AccountsAnalyticsLogger((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new com.valdano.veldevia.accounts.security.repo.BiometricRepo(new biometric.BiometricStore(singletonComponent.context()), singletonComponent.context()), (SessionStore) singletonComponent.sessionStoreProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 3: // com.valdano.veldevia.accounts.accountInfo.viewmodel.AccountsViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.accounts.accountInfo.viewmodel.AccountsViewModel(new com.valdano.veldevia.accounts.profile.data.AccountsRepository(new accountsdata.AccountsDataProvider(singletonComponent.context()), new profile.repository.ProfileRepositoryImpl(((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).profileDao(), ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).bankAccountDao()), singletonComponent.context()), (SessionHelper) singletonComponent.sessionHelperProvider.get(), new app.profile.menu.AccountMenuFactory(singletonComponent.context(), (ResourceProvider) singletonComponent.resourceProviderProvider.get(), (CrashReporter) singletonComponent.crashReporterProvider.get()), new analytics.AccountsAnalyticsLogger((AnalyticsManager) singletonComponent.analyticsManagerProvider.get())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 4: // com.valdano.veldevia.login.pin.peldera.PeldeRaViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.login.pin.peldera.PeldeRaViewModel(singletonComponent.context(), (com.valdano.veldevia.login.authentication.workflow.resetpin.PinSetupWorkflow) singletonComponent.pinSetupWorkflowProvider.get(), (UserConfig) singletonComponent.userConfigProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 5: // com.valdano.veldevia.login.email.verifyemail.viewmodel.AddEmailViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.login.email.verifyemail.viewmodel.AddEmailViewModel((com.valdano.veldevia.login.email.verifyemail.workflow.EmailWorkFlow) singletonComponent.emailWorkFlowProvider.get(), singletonComponent.loginAnalytics(), (UserConfig) singletonComponent.userConfigProvider.get(), new com.valdano.veldevia.login.ppi.token.PPITokenProvider((ppi.PpiRepository) singletonComponent.ppiRepositoryProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get(), (SessionStore) singletonComponent.sessionStoreProvider.get(), singletonComponent.loginAnalytics()), (CrashReporter) singletonComponent.crashReporterProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 6: // com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.AddMoneyViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.AddMoneyViewModel((Gson) singletonComponent.gsonProvider.get(), (com.valdano.veldevia.payments.config.PaymentConfig) singletonComponent.paymentConfigProvider.get(), (ResourceProvider) singletonComponent.resourceProviderProvider.get(), new app.upi.broking.PaymentInstrumentResolver(singletonComponent.context(), new app.upi.broking.UpiAppLoader(singletonComponent.context(), (com.valdano.veldevia.payments.config.PaymentConfig) singletonComponent.paymentConfigProvider.get())), new app.upi.broking.BrokingConfigMapper(), new payment2.PaymentFlowRouter(new app.payment4.PhonePeIntentHandler(singletonComponent.context(), new app.payment4.PhonePeIntentFactory(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get()), new app.device3.AndroidDeviceInfo(singletonComponent.context())), new usecase.handler.UseCaseHandler(singletonComponent.context(), new app.payment.InstrumentRouter(() -> new app.servertime.ElapsedTimeDelta((ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get()), () -> new app.servertime.ServerTimeDelta((ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get()), () -> new app.intent.ViewIntentHandler(), () -> new com.valdano.veldevia.payments.sdk.client.netbanking.NetBankingPayment((Gson) singletonComponent.gsonProvider.get())))), new com.valdano.veldevia.payments.fundsin.repository.impl.PaymentsRepository(singletonComponent.context(), new com.valdano.veldevia.payments.fundsin.repository.impl.FundsRepository(singletonComponent.context())), viewModelComponent.savedStateHandle, new funds.analytics.AddMoneyAnalytics(new funds.analytics2.FundsAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()))),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 7: // com.valdano.watchlist.presentation.AddWatchListViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.watchlist.presentation.AddWatchListViewModel((app.model3.WatchListRepositoryImpl) singletonComponent.watchListRepositoryProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 8: // com.valdano.veldevia.app.update.announcement.viewmodel.AnnouncementWidgetViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.app.update.announcement.viewmodel.AnnouncementWidgetViewModel((Gson) singletonComponent.gsonProvider.get(), (AnnouncementConfigRepository) singletonComponent.announcementConfigProvider.get(), new announcementanalytics.AnnouncementAnalyticsLogger((AnalyticsManager) singletonComponent.analyticsManagerProvider.get())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 9: // com.valdano.veldevia.app.update.forceApp.viewmodel.AppUpdateViewModel
                        return BaseViewModelInjector.injectResourceProvider(new AppUpdateViewModel((Gson) singletonComponent.gsonProvider.get(), (BuildExpiryConfig) singletonComponent.buildExpiryConfigProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 10: // com.valdano.veldevia.ipo.viewmodel.ApplicationDetailsViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.ipo.viewmodel.ApplicationDetailsViewModel((zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(), new app.orderbook.ui.OrderBookStatusMapper(singletonComponent.context(), (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get()), new ipo.bidding.IpoBidDetailsMapper(singletonComponent.context(), new app.ipo.bidding.BidManager(new ipo.bid.update.BidValidationChain(new ipo.bid.update.AmountExceededStrategy(new app.bidding.calc.BidValueCalculator()), new ipo.bid.update.CategoryChangeStrategy(new app.bidding.calc.BidValueCalculator()), new ipo.bid.update.NotInRangeStrategy(singletonComponent.context()), new ipo.bid.update.DowngradeStrategy(new app.bidding.calc.BidValueCalculator())))), (ipo.local.IpoRepository) singletonComponent.ipoRepositoryProvider.get(), new app.ipo.bidding.BidManager(new ipo.bid.update.BidValidationChain(new ipo.bid.update.AmountExceededStrategy(new app.bidding.calc.BidValueCalculator()), new ipo.bid.update.CategoryChangeStrategy(new app.bidding.calc.BidValueCalculator()), new ipo.bid.update.NotInRangeStrategy(singletonComponent.context()), new ipo.bid.update.DowngradeStrategy(new app.bidding.calc.BidValueCalculator()))), new app.ipo.details2.ObriMexProvider((ipo.local.IpoRepository) singletonComponent.ipoRepositoryProvider.get(), new veldevia.response.ResponseHandler()), singletonComponent.context(), new ipo.analytics.IpoAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new app.orderbook.ui.DefaultOrderBookListItemMapper(), (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get(), viewModelComponent.savedStateHandle),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 11: // com.valdano.veldevia.accounts.bankAccounts.viewmodel.BankAccountsViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.accounts.bankAccounts.viewmodel.BankAccountsViewModel(new com.valdano.veldevia.accounts.profile.data.AccountsRepository(new accountsdata.AccountsDataProvider(singletonComponent.context()), new profile.repository.ProfileRepositoryImpl(((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).profileDao(), ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).bankAccountDao()), singletonComponent.context()), new app.profile.menu.AccountMenuFactory(singletonComponent.context(), (ResourceProvider) singletonComponent.resourceProviderProvider.get(), (CrashReporter) singletonComponent.crashReporterProvider.get()), (SessionHelper) singletonComponent.sessionHelperProvider.get(), new analytics.AccountsAnalyticsLogger((AnalyticsManager) singletonComponent.analyticsManagerProvider.get())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 12: // com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.BiometricHurdleViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.BiometricHurdleViewModel((UserConfig) singletonComponent.userConfigProvider.get(), (Gson) singletonComponent.gsonProvider.get(), (SessionStore) singletonComponent.sessionStoreProvider.get(), singletonComponent.loginAnalytics(), new biometric.auth.BiometricCryptoManager(singletonComponent.context(), new crypto.biometric.BiometricCryptoHelper(new app.crypto.KeystoreCipher()), new app.hurdle.util.CryptoKeyStore(new crypto.EncryptionFacade(new crypto.AesGcmEncryption())), new app.biometric.crypto.BiometricCryptoAuth(new app.crypto.KeystoreCipher()))),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 13: // com.valdano.veldevia.orders.viewmodel.BuySellViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.orders.viewmodel.BuySellViewModel(new app.orders.OrdersViewModel(new mapping.OrderGateway(new com.valdano.veldevia.orders.data.OrdersRepository(new ape.network.ApiRequestFactory(singletonComponent.context()))), new app.orders.OrderArgs(viewModelComponent.savedStateHandle)), new app.orders.MarketDepthSubscriber(new com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get())), new app.delivery.OrderErrorResolver(singletonComponent.context(), new app.delivery.OrderErrorMessages((orders.config.OrdersConfigRepository) singletonComponent.ordersConfigRepositoryProvider.get(), singletonComponent.context())), new app.order.error.OrderErrorLocalizer(singletonComponent.context(), (app.orders2.OrderBookSyncStore) singletonComponent.orderBookSyncStoreProvider.get(), (Gson) singletonComponent.gsonProvider.get()), new mapping.OrderGateway(new com.valdano.veldevia.orders.data.OrdersRepository(new ape.network.ApiRequestFactory(singletonComponent.context()))), new app.ape.valuesets.SuggestionsSelector(new app.ape.valuesets.DefaultValueSetProvider()), new orderdialog.OrderDialogInfoFactory(singletonComponent.context()), (orders.config.OrdersConfigRepository) singletonComponent.ordersConfigRepositoryProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), new veldevia.analytics.VeldeviaAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new app.orders.OrderArgs(viewModelComponent.savedStateHandle), new app.orders.OrderStatsViewModel(new mapping.OrderGateway(new com.valdano.veldevia.orders.data.OrdersRepository(new ape.network.ApiRequestFactory(singletonComponent.context()))), (SessionHelper) singletonComponent.sessionHelperProvider.get()), (zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(), new app.delivery.OrderErrorMessages((orders.config.OrdersConfigRepository) singletonComponent.ordersConfigRepositoryProvider.get(), singletonComponent.context()), new app.orders.TickSizeRounder(), new app.common.ui.OrderStatusPoller(new app.common.ui.BackoffCounter(), (app.orderbook.OrderBookSyncManager) singletonComponent.orderBookSyncManagerProvider.get()), new app.vault.write.ChimeraWriteHandler(new app.vault.write.ChimeraNodeCreator(), new app.vault.write.ChimeraWriteRepository(singletonComponent.context()), new com.valdano.configmanager.write.ChimeraWriteProcessorImpl(singletonComponent.configTaskExecutor()))),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 14: // com.valdano.veldevia.orders.cdsl.CDSLViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.orders.cdsl.CDSLViewModel(new com.valdano.veldevia.orders.cdsl.network.NetworkRepositoryImpl(new app.request.ApiRequester(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get()), kotlinx.coroutines.Dispatchers.getIO()), viewModelComponent.savedStateHandle, (Gson) singletonComponent.gsonProvider.get(), new app.veldevia.analytics.CdslAnalyticsManager((AnalyticsManager) singletonComponent.analyticsManagerProvider.get())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 15: // com.valdano.veldevia.accounts.preferences.viewmodel.ChartsPreferencesViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.accounts.preferences.viewmodel.ChartsPreferencesViewModel((app.chart3.ChartPreferenceStore) singletonComponent.chartPreferenceStoreProvider.get(), (accountconfig.AccountsConfigRepository) singletonComponent.accountsConfigRepositoryProvider.get(), new app.vault.write.ChimeraWriteHandler(new app.vault.write.ChimeraNodeCreator(), new app.vault.write.ChimeraWriteRepository(singletonComponent.context()), new com.valdano.configmanager.write.ChimeraWriteProcessorImpl(singletonComponent.configTaskExecutor())), new fx.ChartDataMapper(), singletonComponent.context()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 16: // com.valdano.veldevia.onboarding.kyc.kyc.bottomsheet.viewmodel.CheckListBottomSheetViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.onboarding.kyc.kyc.bottomsheet.viewmodel.CheckListBottomSheetViewModel((kyc.workflow.KycFlowCoordinator) singletonComponent.kycFlowCoordinatorProvider.get(), new com.valdano.veldevia.onboarding.contract.transformer.ErrorMessageProvider((Gson) singletonComponent.gsonProvider.get(), (app.kyc2.OnboardingDataStore) singletonComponent.onboardingDataStoreProvider.get(), new app.jsonreader.ConfigReader(singletonComponent.context())), new com.valdano.veldevia.onboarding.kyc.kyc.transformer.KycFullScreenDataTransformer((Gson) singletonComponent.gsonProvider.get(), (app.kyc2.OnboardingDataStore) singletonComponent.onboardingDataStoreProvider.get(), new app.jsonreader.ConfigReader(singletonComponent.context())), new kyc.analytics.KycAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), (SessionHelper) singletonComponent.sessionHelperProvider.get(), new app.update.InAppUpdateController(new app.update.InAppUpdateManagerImpl(com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(singletonComponent.context()), (CrashReporter) singletonComponent.crashReporterProvider.get()))),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 17: // com.valdano.veldevia.payments.fundsin.payment.viewmodel.CollectTimerViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.payments.fundsin.payment.viewmodel.CollectTimerViewModel(new app.transaction.timeout.TransactionTimeoutManager((app.config4.TransactionSettings) singletonComponent.transactionSettingsProvider.get(), (app.callback.ToggleCallback) singletonComponent.transactionSyncCoordinatorProvider.get(), singletonComponent.tvmConfirmation()), (com.valdano.veldevia.payments.config.PaymentConfig) singletonComponent.paymentConfigProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 18: // com.valdano.veldevia.login.email.verifyemail.viewmodel.ConfirmEmailViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.login.email.verifyemail.viewmodel.ConfirmEmailViewModel(viewModelComponent.savedStateHandle, (user.UserRepository) singletonComponent.userRepositoryProvider.get(), singletonComponent.loginAnalytics(), new com.valdano.veldevia.login.ppi.token.PPITokenProvider((ppi.PpiRepository) singletonComponent.ppiRepositoryProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get(), (SessionStore) singletonComponent.sessionStoreProvider.get(), singletonComponent.loginAnalytics())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 19: // com.valdano.veldevia.accounts.help.viewmodel.ContactSupportViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.accounts.help.viewmodel.ContactSupportViewModel(viewModelComponent.savedStateHandle, singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get(), (DeeplinkHandler) singletonComponent.deeplinkHandlerProvider.get(), new com.valdano.veldevia.accounts.help.repository.HelpRepository(singletonComponent.context()), new faq.FaqAnalyticsLogger((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new app.device3.AndroidDeviceInfo(singletonComponent.context()), (nativedata.NativeDataStore) singletonComponent.nativeDataStoreProvider.get(), (app.remoteconfig.SupportConfig) singletonComponent.supportConfigProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 20: // com.valdano.veldevia.viewmodel.DashboardViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.viewmodel.DashboardViewModel(singletonComponent.context(), new veldevia.dashboard.di.DashboardViewModel2((app.dashboard.config.DashboardConfigStore) singletonComponent.dashboardConfigStoreProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), (app.positions3.PositionsSettings) singletonComponent.positionsSettingsProvider.get(), (holdings.HoldingsPreferences) singletonComponent.holdingsPreferencesProvider.get()), new analytics.AccountsAnalyticsLogger((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new calreno.CalreNo((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), singletonComponent.analyticsLogger(), (user.UserRepository) singletonComponent.userRepositoryProvider.get(), (CrashReporter) singletonComponent.crashReporterProvider.get(), new expiry.BatchConfig((BuildExpiryConfig) singletonComponent.buildExpiryConfigProvider.get(), (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get(), (kotlinx.coroutines.CoroutineScope) singletonComponent.appScopeProvider.get()), new app.announcement2.AnnouncementController(new app.announcement2.AnnouncementEvaluator((AnnouncementConfigRepository) singletonComponent.announcementConfigProvider.get(), (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get())), (DeeplinkHandler) singletonComponent.deeplinkHandlerProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 21: // com.valdano.veldevia.deeplink.resolver.DeeplinkResolverViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.deeplink.resolver.DeeplinkResolverViewModel((SessionHelper) singletonComponent.sessionHelperProvider.get(), new com.valdano.veldevia.deeplink.resolver.ShortUrlRepository(singletonComponent.context())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 22: // com.valdano.veldevia.payments.transaction.details.viewmodel.DepositTransactionDetailsViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.payments.transaction.details.viewmodel.DepositTransactionDetailsViewModel((Gson) singletonComponent.gsonProvider.get(), new app.transaction.timeout.TransactionTimeoutManager((app.config4.TransactionSettings) singletonComponent.transactionSettingsProvider.get(), (app.callback.ToggleCallback) singletonComponent.transactionSyncCoordinatorProvider.get(), singletonComponent.tvmConfirmation()), new funds.analytics2.FundsAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), (app.config4.TransactionSettings) singletonComponent.transactionSettingsProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 23: // com.valdano.veldevia.discovery.viewmodel.DiscoveryViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.discovery.viewmodel.DiscoveryViewModel(new com.valdano.veldevia.discovery.repository.DiscoveryRepositoryImpl(singletonComponent.context()), new discovery.widget.HomeWidgetProvider(new discovery.mapper.OfferingMapper(singletonComponent.context()), new discovery.mapper.ObriMexMapper((ResourceProvider) singletonComponent.resourceProviderProvider.get(), (ipo.config.IpoConfigStore) singletonComponent.ipoConfigStoreProvider.get(), new app.ipo.mapping.IpoDataMapper(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get(), new app.ipo.bidding.IpoCategoryResolver(singletonComponent.context()))), new discovery.mapper.PortfolioMapper((ResourceProvider) singletonComponent.resourceProviderProvider.get()), new discovery.mapper.BasketMapper()), new analytics.explore.ExploreAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new app.bolt.subscription.LifecycleSubscriptionHandler(new com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()))),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 24: // com.valdano.veldevia.discovery.viewmodel.ETFListPageViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.discovery.viewmodel.ETFListPageViewModel(viewModelComponent.savedStateHandle, new analytics.explore.ExploreAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new com.valdano.veldevia.discovery.repository.DiscoveryRepositoryImpl(singletonComponent.context()), new app.bolt.subscription.LifecycleSubscriptionHandler(new com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()))),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 25: // com.valdano.veldevia.discovery.viewmodel.ETFsPageViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.discovery.viewmodel.ETFsPageViewModel(singletonComponent.context(), new analytics.explore.ExploreAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new com.valdano.veldevia.discovery.repository.DiscoveryRepositoryImpl(singletonComponent.context())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 26: // com.valdano.watchlist.presentation.EditWatchListViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.watchlist.presentation.EditWatchListViewModel((app.model3.WatchListRepositoryImpl) singletonComponent.watchListRepositoryProvider.get(), kotlinx.coroutines.Dispatchers.getIO(), new watchlist.analytics.WatchlistAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), (Gson) singletonComponent.gsonProvider.get(), (app.watchlist.config.WatchlistConfig) singletonComponent.watchlistConfigProvider.get(), viewModelComponent.savedStateHandle),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 27: // com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.EmailOtpHurdleViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.EmailOtpHurdleViewModel((UserConfig) singletonComponent.userConfigProvider.get(), new app.sms.SmsRetriever(singletonComponent.context(), new app.sms.SmsBroadcastReceiver()), singletonComponent.loginAnalytics(), new app.device3.AndroidDeviceInfo(singletonComponent.context()), singletonComponent.hurdleCache, (ppi.PpiRepository) singletonComponent.ppiRepositoryProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 28: // com.valdano.veldevia.login.email.verifyemail.viewmodel.EmailRedirectorViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.login.email.verifyemail.viewmodel.EmailRedirectorViewModel((user.UserRepository) singletonComponent.userRepositoryProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 29: // com.valdano.veldevia.login.enablebiometric.viewmodel.EnableBiometricViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.login.enablebiometric.viewmodel.EnableBiometricViewModel((Gson) singletonComponent.gsonProvider.get(), (SessionStore) singletonComponent.sessionStoreProvider.get(), (UserConfig) singletonComponent.userConfigProvider.get(), viewModelComponent.savedStateHandle, (user.UserRepository) singletonComponent.userRepositoryProvider.get(), new auth.flow.AuthFlowResolver((user.UserRepository) singletonComponent.userRepositoryProvider.get(), (SessionStore) singletonComponent.sessionStoreProvider.get(), (UserConfig) singletonComponent.userConfigProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), new biometric.auth.BiometricCryptoManager(singletonComponent.context(), new crypto.biometric.BiometricCryptoHelper(new app.crypto.KeystoreCipher()), new app.hurdle.util.CryptoKeyStore(new crypto.EncryptionFacade(new crypto.AesGcmEncryption())), new app.biometric.crypto.BiometricCryptoAuth(new app.crypto.KeystoreCipher()))), new biometric.auth.BiometricCryptoManager(singletonComponent.context(), new crypto.biometric.BiometricCryptoHelper(new app.crypto.KeystoreCipher()), new app.hurdle.util.CryptoKeyStore(new crypto.EncryptionFacade(new crypto.AesGcmEncryption())), new app.biometric.crypto.BiometricCryptoAuth(new app.crypto.KeystoreCipher())), singletonComponent.loginAnalytics()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 30: // com.valdano.veldevia.login.resetpin.viewmodel.EnterPanToResetViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.login.resetpin.viewmodel.EnterPanToResetViewModel(singletonComponent.loginAnalytics(), (user.UserRepository) singletonComponent.userRepositoryProvider.get(), (UserConfig) singletonComponent.userConfigProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 31: // com.valdano.scrip_detail.events.viewmodel.EventsViewModel
                        return new com.valdano.scrip_detail.events.viewmodel.EventsViewModel(new eventdata.ScripDetailsEventDataProvider(), viewModelComponent.savedStateHandle);
                    case 32: // com.valdano.veldevia.accounts.help.viewmodel.FAQViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.accounts.help.viewmodel.FAQViewModel(viewModelComponent.savedStateHandle, singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get(), (DeeplinkHandler) singletonComponent.deeplinkHandlerProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), new faq.FaqAnalyticsLogger((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new app.device3.AndroidDeviceInfo(singletonComponent.context()), new com.valdano.veldevia.accounts.help.repository.HelpRepository(singletonComponent.context()), (nativedata.NativeDataStore) singletonComponent.nativeDataStoreProvider.get(), (app.remoteconfig.SupportConfig) singletonComponent.supportConfigProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 33: // com.valdano.veldevia.payments.fundsin.overview.viewmodel.FundsOverviewViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.payments.fundsin.overview.viewmodel.FundsOverviewViewModel(viewModelComponent.savedStateHandle, (com.valdano.veldevia.payments.config.PaymentConfig) singletonComponent.paymentConfigProvider.get(), (ResourceProvider) singletonComponent.resourceProviderProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), new funds.analytics2.FundsAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), (app.callback.ToggleCallback) singletonComponent.transactionSyncCoordinatorProvider.get(), new com.valdano.veldevia.payments.fundsin.repository.impl.PaymentsRepository(singletonComponent.context(), new com.valdano.veldevia.payments.fundsin.repository.impl.FundsRepository(singletonComponent.context())), new funds.analytics2.FundsAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 34: // com.valdano.veldevia.webview.viewModel.EldeRioViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.webview.viewModel.EldeRioViewModel(new app.webview3.WebViewAccessPolicy(((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).eldeRioDao(), new app.webview3.WebViewAllowlist(((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).eldeRioDao())), singletonComponent.bridgeHandlerRegistry(), new app.webview.gson.WebViewGsonHolder(singletonComponent.bridgeHandlerRegistry())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 35: // com.valdano.veldevia.login.authentication.workflow.viewmodel.getstarted.GetStartedViewModel
                        return BaseViewModelInjector.injectResourceProvider(new GetStartedViewModel((Gson) singletonComponent.gsonProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get(),
                                (UserConfig) singletonComponent.userConfigProvider.get(), singletonComponent.loginAnalytics()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 36: // com.valdano.veldevia.accounts.help.viewmodel.HelpViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.accounts.help.viewmodel.HelpViewModel(singletonComponent.context(), (UserConfig) singletonComponent.userConfigProvider.get(), new analytics.AccountsAnalyticsLogger((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), (CrashReporter) singletonComponent.crashReporterProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 39: // com.valdano.veldevia.holdings.list.viewmodel.HoldingsListViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.holdings.list.viewmodel.HoldingsListViewModel((holdings.sync.HoldingSyncManager) singletonComponent.holdingSyncManagerProvider.get(), new app.format2.PortfolioSorter(), new portfolio.profitloss.PortfolioProfitLossDataTransformer(), new portfolio.mapper.PortfolioItemMapper(new app.positions.transform.OpenOrdersTransformer(new lookup.resolver.OpenOrderTransformerSelector(new lookup.resolver.BracketOpenOrderResponseTransformerImpl(), new lookup.resolver.CoverOpenOrderResponseTransformerImpl(), new lookup.resolver.RegularOpenOrderResponseTransformerImpl(new lookup.resolver.OpenOrderResponseTransformerUtil(singletonComponent.context()), new fetching.ZennoVioUiElementsProviderImpl(singletonComponent.context())), new lookup.resolver.TriggerOpenOrderResponseTransformerImpl(new lookup.resolver.OpenOrderResponseTransformerUtil(singletonComponent.context()), new fetching.ZennoVioUiElementsProviderImpl(singletonComponent.context())), new lookup.resolver.UnknownOpenOrderResponseTransformerImpl())), new holdings.view.HoldingsDataMapper(new app.format2.HoldingsInstrumentResolver(), new profitloss.PortfolioProfitLossPresenter(singletonComponent.context(), new portfolio.profitloss.PortfolioProfitLossDataTransformer()), new portfolio.profitloss.PortfolioProfitLossDataTransformer(), new holdings.view.PortfolioTitlesTransformer(singletonComponent.context()), (holdings.HoldingsPreferences) singletonComponent.holdingsPreferencesProvider.get())), (zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(), (app.holdings.repository.HoldingRepository) singletonComponent.holdingsRepositoryProvider.get(), (bolt.session.BoltSessionHandler) singletonComponent.unrealisedPLCalculatorProvider.get(), new portfolio.analytics2.PortfolioAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), (holdings.HoldingsPreferences) singletonComponent.holdingsPreferencesProvider.get(), (Gson) singletonComponent.gsonProvider.get(), singletonComponent.context(), (portfolio.PortfolioUiStateManager) singletonComponent.portfolioUiStateManagerProvider.get(), (app.format2.PortfolioFilterStore) singletonComponent.portfolioFilterStoreProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 40: // com.valdano.veldevia.holdings.list.viewmodel.HoldingsPLViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.holdings.list.viewmodel.HoldingsPLViewModel((app.holdings.repository.HoldingRepository) singletonComponent.holdingsRepositoryProvider.get(), new portfolio.profitloss.PortfolioSummaryMapper(singletonComponent.context(), new portfolio.profitloss.PortfolioProfitLossDataTransformer()), new app.format2.HoldingsInstrumentResolver(), (bolt.session.BoltSessionHandler) singletonComponent.unrealisedPLCalculatorProvider.get(), new app.funds.data.FundsRepositoryImpl(new app.funds.data.FundsNetworkSource(new app.funds.FundsRepositoryAdapter(new com.valdano.veldevia.payments.fundsin.repository.impl.PaymentsRepository(singletonComponent.context(), new com.valdano.veldevia.payments.fundsin.repository.impl.FundsRepository(singletonComponent.context()))))), new app.format2.HoldingsInstrumentResolver(), new com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), singletonComponent.context(), (holdings.HoldingsPreferences) singletonComponent.holdingsPreferencesProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 41: // com.valdano.veldevia.viewmodel.InAppUpdateWidgetViewModel
                        return BaseViewModelInjector.injectResourceProvider(new InAppUpdateWidgetViewModel((SessionHelper) singletonComponent.sessionHelperProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 42: // com.valdano.veldevia.notifications.inbox.viewmodel.InboxViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.notifications.inbox.viewmodel.InboxViewModel(singletonComponent.context(), singletonComponent.analyticsLogger(), (DeeplinkHandler) singletonComponent.deeplinkHandlerProvider.get(), new app.notification4.NotificationMapper((Gson) singletonComponent.gsonProvider.get()), (app.placement.DispatcherProvider) singletonComponent.placementRepositoryProvider.get(), new crm.BullhornBridge((app.bullhorn.GalvozaClient) singletonComponent.galvozaClientProvider.get())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 43: // com.valdano.markets.viewmodel.IndexWidgetViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.markets.viewmodel.IndexWidgetViewModel(new com.valdano.markets.IndexWidgetRepository(singletonComponent.context()), new com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 44: // com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.InstrumentSelectionViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.InstrumentSelectionViewModel(new app.upi.broking.PaymentInstrumentResolver(singletonComponent.context(), new app.upi.broking.UpiAppLoader(singletonComponent.context(), (com.valdano.veldevia.payments.config.PaymentConfig) singletonComponent.paymentConfigProvider.get()))),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 45: // com.valdano.veldevia.common.viewmodel.InvokePermissionViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.common.viewmodel.InvokePermissionViewModel(new app.dashboard.PermissionAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new app.dashboard.PermissionNameMapper()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 46: // com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidDetailsBottomSheetViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidDetailsBottomSheetViewModel((ipo.local.IpoRepository) singletonComponent.ipoRepositoryProvider.get(), new ipo.bidding.IpoBidDetailsMapper(singletonComponent.context(), new app.ipo.bidding.BidManager(new ipo.bid.update.BidValidationChain(new ipo.bid.update.AmountExceededStrategy(new app.bidding.calc.BidValueCalculator()), new ipo.bid.update.CategoryChangeStrategy(new app.bidding.calc.BidValueCalculator()), new ipo.bid.update.NotInRangeStrategy(singletonComponent.context()), new ipo.bid.update.DowngradeStrategy(new app.bidding.calc.BidValueCalculator())))), new ipo.analytics.IpoAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), viewModelComponent.savedStateHandle),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 47: // com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidViewModel(new app.ipo.bidding.BidManager(new ipo.bid.update.BidValidationChain(new ipo.bid.update.AmountExceededStrategy(new app.bidding.calc.BidValueCalculator()), new ipo.bid.update.CategoryChangeStrategy(new app.bidding.calc.BidValueCalculator()), new ipo.bid.update.NotInRangeStrategy(singletonComponent.context()), new ipo.bid.update.DowngradeStrategy(new app.bidding.calc.BidValueCalculator()))), new app.bidding.calc.BidValueCalculator(), new ipo.bidding.IpoTransactionMapper(singletonComponent.context(), new app.ipo.bidding.IpoCategoryResolver(singletonComponent.context())), (ipo.local.IpoRepository) singletonComponent.ipoRepositoryProvider.get(), new app.ipo.details.BidSummaryMapper(), new app.ape.pipeline.ZennoVioIpoAdapter(new app.ape.pipeline.SingleZennoVioIpoDbHandler((zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(), new app.orderbook.ui.DefaultOrderBookListItemMapper())), new app.ipo.details2.ObriMexProvider((ipo.local.IpoRepository) singletonComponent.ipoRepositoryProvider.get(), new veldevia.response.ResponseHandler()), new app.ipo.error.IpoErrorMessages((ipo.config.IpoConfigStore) singletonComponent.ipoConfigStoreProvider.get(), (Gson) singletonComponent.gsonProvider.get(), singletonComponent.context()), singletonComponent.context(), new ipo.analytics.IpoAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), viewModelComponent.savedStateHandle),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 48: // com.valdano.veldevia.ipo.transaction.viewmodel.IpoConfirmYourDetailsViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.ipo.transaction.viewmodel.IpoConfirmYourDetailsViewModel(viewModelComponent.savedStateHandle, (ipo.local.IpoRepository) singletonComponent.ipoRepositoryProvider.get(), new app.ipo.details.BidSummaryMapper(), new app.ipo.details2.ObriMexProvider((ipo.local.IpoRepository) singletonComponent.ipoRepositoryProvider.get(), new veldevia.response.ResponseHandler()), new app.ape.pipeline.ZennoVioIpoAdapter(new app.ape.pipeline.SingleZennoVioIpoDbHandler((zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(), new app.orderbook.ui.DefaultOrderBookListItemMapper())), new app.ipo.error.IpoErrorMessages((ipo.config.IpoConfigStore) singletonComponent.ipoConfigStoreProvider.get(), (Gson) singletonComponent.gsonProvider.get(), singletonComponent.context()), new ipo.analytics.IpoAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), singletonComponent.context()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 49: // com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.ObriMexViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.ObriMexViewModel(new app.ipo.mapping.IpoDataMapper(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get(), new app.ipo.bidding.IpoCategoryResolver(singletonComponent.context())), new app.applicationstatus.ApplicationStatusCards(singletonComponent.context(), (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get()), (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get(), (Gson) singletonComponent.gsonProvider.get(), (ipo.local.IpoRepository) singletonComponent.ipoRepositoryProvider.get(), viewModelComponent.savedStateHandle, (ipo.config.IpoConfigStore) singletonComponent.ipoConfigStoreProvider.get(), new com.valdano.veldevia.ipo.preTransaction.poller.SubscriptionStatsPollerHandler(new app.ipo.IpoPoller((ipo.local.IpoRepository) singletonComponent.ipoRepositoryProvider.get())), new app.ipo.details2.ObriMexProvider((ipo.local.IpoRepository) singletonComponent.ipoRepositoryProvider.get(), new veldevia.response.ResponseHandler()), new ipo.analytics.IpoAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new app.ipo.bidding.IpoCategoryResolver(singletonComponent.context()), new app.ipo.bidding.BidManager(new ipo.bid.update.BidValidationChain(new ipo.bid.update.AmountExceededStrategy(new app.bidding.calc.BidValueCalculator()), new ipo.bid.update.CategoryChangeStrategy(new app.bidding.calc.BidValueCalculator()), new ipo.bid.update.NotInRangeStrategy(singletonComponent.context()), new ipo.bid.update.DowngradeStrategy(new app.bidding.calc.BidValueCalculator()))), singletonComponent.context()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 50: // com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.IpoHomeViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.IpoHomeViewModel(viewModelComponent.savedStateHandle, (ipo.local.IpoRepository) singletonComponent.ipoRepositoryProvider.get(), new app.ipo.mapping.IpoDataMapper(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get(), new app.ipo.bidding.IpoCategoryResolver(singletonComponent.context())), new com.valdano.veldevia.ipo.preTransaction.poller.SubscriptionStatsPollerHandler(new app.ipo.IpoPoller((ipo.local.IpoRepository) singletonComponent.ipoRepositoryProvider.get())), (ipo.config.IpoConfigStore) singletonComponent.ipoConfigStoreProvider.get(), new ipo.analytics.IpoAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new app.bolt.subscription.LifecycleSubscriptionHandler(new com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()))),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 51: // com.valdano.veldevia.ipo.transaction.viewmodel.IpoSelectCategoryViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.ipo.transaction.viewmodel.IpoSelectCategoryViewModel((ipo.local.IpoRepository) singletonComponent.ipoRepositoryProvider.get(), new ipo.bidding.CategorySectionMapper(new app.ipo.bidding.IpoCategoryResolver(singletonComponent.context()), (ResourceProvider) singletonComponent.resourceProviderProvider.get()), new app.ipo.bidding.BidManager(new ipo.bid.update.BidValidationChain(new ipo.bid.update.AmountExceededStrategy(new app.bidding.calc.BidValueCalculator()), new ipo.bid.update.CategoryChangeStrategy(new app.bidding.calc.BidValueCalculator()), new ipo.bid.update.NotInRangeStrategy(singletonComponent.context()), new ipo.bid.update.DowngradeStrategy(new app.bidding.calc.BidValueCalculator()))), new app.ipo.bidding.IpoCategoryResolver(singletonComponent.context()), viewModelComponent.savedStateHandle),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 52: // com.valdano.veldevia.ipo.transaction.viewmodel.IpoSelectPriceViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.ipo.transaction.viewmodel.IpoSelectPriceViewModel((ipo.local.IpoRepository) singletonComponent.ipoRepositoryProvider.get(), new app.ipo.bidding.IpoCategoryResolver(singletonComponent.context()), new app.ipo.bidding.BidManager(new ipo.bid.update.BidValidationChain(new ipo.bid.update.AmountExceededStrategy(new app.bidding.calc.BidValueCalculator()), new ipo.bid.update.CategoryChangeStrategy(new app.bidding.calc.BidValueCalculator()), new ipo.bid.update.NotInRangeStrategy(singletonComponent.context()), new ipo.bid.update.DowngradeStrategy(new app.bidding.calc.BidValueCalculator()))), singletonComponent.context(), new ipo.analytics.IpoAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), viewModelComponent.savedStateHandle),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 53: // com.valdano.veldevia.ipo.viewmodel.IpoSubscriptionStatsViewModel
                        return BaseViewModelInjector.injectResourceProvider(new IpoSubscriptionStatsViewModel(new SubscriptionSummaryMapper(singletonComponent.context()), viewModelComponent.savedStateHandle),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 54: // com.valdano.veldevia.ipo.transaction.viewmodel.IpoSwitchCategoryBottomSheetViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.ipo.transaction.viewmodel.IpoSwitchCategoryBottomSheetViewModel((ipo.local.IpoRepository) singletonComponent.ipoRepositoryProvider.get(), new ipo.bidding.RetailHniDetailsMapper(new app.ipo.bidding.IpoCategoryResolver(singletonComponent.context()), singletonComponent.context()), new app.ipo.bidding.IpoCategoryResolver(singletonComponent.context()), new app.ipo.bidding.BidManager(new ipo.bid.update.BidValidationChain(new ipo.bid.update.AmountExceededStrategy(new app.bidding.calc.BidValueCalculator()), new ipo.bid.update.CategoryChangeStrategy(new app.bidding.calc.BidValueCalculator()), new ipo.bid.update.NotInRangeStrategy(singletonComponent.context()), new ipo.bid.update.DowngradeStrategy(new app.bidding.calc.BidValueCalculator()))), new ipo.analytics.IpoAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), viewModelComponent.savedStateHandle, singletonComponent.context()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 55: // com.valdano.veldevia.ipo.transaction.viewmodel.IpoVerifyVpaViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.ipo.transaction.viewmodel.IpoVerifyVpaViewModel((ipo.local.IpoRepository) singletonComponent.ipoRepositoryProvider.get(), singletonComponent.context(), new ipo.analytics.IpoAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), (ipo.config.IpoConfigStore) singletonComponent.ipoConfigStoreProvider.get(), (Gson) singletonComponent.gsonProvider.get(), new infodetails.CrashlyticsHolder((CrashReporter) singletonComponent.crashReporterProvider.get()), viewModelComponent.savedStateHandle),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 56: // com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.IpoViewFullDetailsViewModel
                        return new com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.IpoViewFullDetailsViewModel((Gson) singletonComponent.gsonProvider.get());
                    case 57: // com.valdano.veldevia.onboarding.contract.view.dravadex.DravaDexViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.onboarding.contract.view.dravadex.DravaDexViewModel((kyc.workflow.KycFlowCoordinator) singletonComponent.kycFlowCoordinatorProvider.get(), new com.valdano.veldevia.onboarding.contract.transformer.ErrorMessageProvider((Gson) singletonComponent.gsonProvider.get(), (app.kyc2.OnboardingDataStore) singletonComponent.onboardingDataStoreProvider.get(), new app.jsonreader.ConfigReader(singletonComponent.context())), (app.kyc2.OnboardingDataStore) singletonComponent.onboardingDataStoreProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), new kyc.analytics.KycAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new com.valdano.veldevia.onboarding.contract.transformer.DravaDexTransformer((Gson) singletonComponent.gsonProvider.get(), (app.kyc2.OnboardingDataStore) singletonComponent.onboardingDataStoreProvider.get(), new app.jsonreader.ConfigReader(singletonComponent.context()))),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 58: // com.valdano.veldevia.onboarding.kyc.kyc.viewmodel.KycFullScreenViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.onboarding.kyc.kyc.viewmodel.KycFullScreenViewModel((kyc.workflow.KycFlowCoordinator) singletonComponent.kycFlowCoordinatorProvider.get(), new com.valdano.veldevia.onboarding.contract.transformer.ErrorMessageProvider((Gson) singletonComponent.gsonProvider.get(), (app.kyc2.OnboardingDataStore) singletonComponent.onboardingDataStoreProvider.get(), new app.jsonreader.ConfigReader(singletonComponent.context())), new com.valdano.veldevia.onboarding.kyc.kyc.transformer.KycFullScreenDataTransformer((Gson) singletonComponent.gsonProvider.get(), (app.kyc2.OnboardingDataStore) singletonComponent.onboardingDataStoreProvider.get(), new app.jsonreader.ConfigReader(singletonComponent.context())), new kyc.analytics.KycAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), (SessionHelper) singletonComponent.sessionHelperProvider.get(), (app.kyc2.OnboardingDataStore) singletonComponent.onboardingDataStoreProvider.get(), new app.update.InAppUpdateController(new app.update.InAppUpdateManagerImpl(com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(singletonComponent.context()), (CrashReporter) singletonComponent.crashReporterProvider.get())), new app.updateapp.UpdateAppMapper((ResourceProvider) singletonComponent.resourceProviderProvider.get())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 59: // com.valdano.veldevia.login.authentication.workflow.viewmodel.LoginViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.login.authentication.workflow.viewmodel.LoginViewModel((Gson) singletonComponent.gsonProvider.get(), (SessionStore) singletonComponent.sessionStoreProvider.get(), (UserConfig) singletonComponent.userConfigProvider.get(), (CrashReporter) singletonComponent.crashReporterProvider.get(), (user.UserRepository) singletonComponent.userRepositoryProvider.get(), viewModelComponent.savedStateHandle, singletonComponent.loginAnalytics()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 60: // com.valdano.watchlist.presentation.ManageWatchListViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.watchlist.presentation.ManageWatchListViewModel((app.model3.WatchListRepositoryImpl) singletonComponent.watchListRepositoryProvider.get(), new watchlist.analytics.WatchlistAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), (Gson) singletonComponent.gsonProvider.get(), (app.watchlist.config.WatchlistConfig) singletonComponent.watchlistConfigProvider.get(), (bookmark.BookmarkConfigStore) singletonComponent.bookmarkConfigStoreProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 61: // com.valdano.markets.viewmodel.MarketNewsViewModel
                        return BaseViewModelInjector.injectResourceProvider(new MarketNewsViewModel(new MarketNewsRepository(new TradeClient(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get()))),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 62: // com.valdano.markets.MarketsViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.markets.MarketsViewModel(new com.valdano.markets.ScreenersRepositoryImpl(singletonComponent.context(), new app.markets.ui.DefaultInstrumentMapper((Gson) singletonComponent.gsonProvider.get())), new com.valdano.markets.MarketRepositoryImpl(new com.valdano.markets.MarketApiClient(singletonComponent.context())), new com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), new app.market.util.MarketSectionMapper(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), new markets.MarketsAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), (Gson) singletonComponent.gsonProvider.get(), (app.markets.config.MarketsConfigStore) singletonComponent.marketsConfigStoreProvider.get(), (app.remoteconfig.CommonConfig) singletonComponent.commonConfigProvider.get(), (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 63: // com.valdano.veldevia.payments.fundsin.overview.viewmodel.MivaRioViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.payments.fundsin.overview.viewmodel.MivaRioViewModel((ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get(), new calendar.cache.FundsCalendarCache(((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).calendarDao(), new mapping.CalendarMapper((Gson) singletonComponent.gsonProvider.get()))),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 64: // com.valdano.bookmark.viewmodel.MultipleBookmarkViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.bookmark.viewmodel.MultipleBookmarkViewModel((datasource2.WatchlistRepositoryImpl) singletonComponent.bookmarkStoreProvider.get(), (Gson) singletonComponent.gsonProvider.get(), (bookmark.BookmarkConfigStore) singletonComponent.bookmarkConfigStoreProvider.get(), (app.model3.WatchListRepository) singletonComponent.watchListRepositoryProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 65: // com.valdano.veldevia.payments.fundsin.addmoney.ui.selection.instrument.upi.newcollect.NewCollectViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.payments.fundsin.addmoney.ui.selection.instrument.upi.newcollect.NewCollectViewModel((com.valdano.veldevia.payments.config.PaymentConfig) singletonComponent.paymentConfigProvider.get(), new funds.analytics2.FundsAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new com.valdano.veldevia.payments.fundsin.repository.impl.PaymentsRepository(singletonComponent.context(), new com.valdano.veldevia.payments.fundsin.repository.impl.FundsRepository(singletonComponent.context()))),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 67: // com.valdano.veldevia.accounts.nominee.viewModel.NomineeViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.accounts.nominee.viewModel.NomineeViewModel(new com.valdano.veldevia.accounts.nominee.data.NomineeRepository(new nominee.NomineeDataProvider(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get()), singletonComponent.context()), new analytics.AccountsAnalyticsLogger((AnalyticsManager) singletonComponent.analyticsManagerProvider.get())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 68: // com.valdano.veldevia.common.dashboard.toolbar.NotificationBellViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.common.dashboard.toolbar.NotificationBellViewModel(new app.notifications.NotificationAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), (app.placement.DispatcherProvider) singletonComponent.placementRepositoryProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 69: // com.valdano.veldevia.onboarding.kyc.kyc.bottomsheet.viewmodel.OnboardingFeeDetailsViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.onboarding.kyc.kyc.bottomsheet.viewmodel.OnboardingFeeDetailsViewModel(new app.routes.ServiceUrls(), new com.valdano.veldevia.onboarding.contract.transformer.ErrorMessageProvider((Gson) singletonComponent.gsonProvider.get(), (app.kyc2.OnboardingDataStore) singletonComponent.onboardingDataStoreProvider.get(), new app.jsonreader.ConfigReader(singletonComponent.context())), new kyc.analytics.KycAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), viewModelComponent.savedStateHandle),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 70: // com.valdano.veldevia.payments.transaction.details.viewmodel.OnboardingFeeTransactionDetailsViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.payments.transaction.details.viewmodel.OnboardingFeeTransactionDetailsViewModel((Gson) singletonComponent.gsonProvider.get(), new app.transaction.timeout.TransactionTimeoutManager((app.config4.TransactionSettings) singletonComponent.transactionSettingsProvider.get(), (app.callback.ToggleCallback) singletonComponent.transactionSyncCoordinatorProvider.get(), singletonComponent.tvmConfirmation()), (app.config4.TransactionSettings) singletonComponent.transactionSettingsProvider.get(), new funds.analytics2.FundsAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 71: // com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.OnboardingFeeWidgetVM
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.OnboardingFeeWidgetVM(new onboarding.plans.OnboardingPlansSource(new com.valdano.veldevia.onboarding.contract.transformer.OnboardingPlansDataHelper(new app.jsonreader.ConfigReader(singletonComponent.context()), (app.kyc2.OnboardingDataStore) singletonComponent.onboardingDataStoreProvider.get(), (Gson) singletonComponent.gsonProvider.get()))),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 75: // com.valdano.veldevia.ipo.OrderNavigatorViewModel
                        return new com.valdano.veldevia.ipo.OrderNavigatorViewModel((zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(), (ipo.local.IpoRepository) singletonComponent.ipoRepositoryProvider.get(), new app.orderbook.ui.DefaultOrderBookListItemMapper(), (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get(), singletonComponent.context(), viewModelComponent.savedStateHandle);
                    case 76: // com.valdano.veldevia.accounts.preferences.viewmodel.OrderPreviewViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.accounts.preferences.viewmodel.OrderPreviewViewModel((orders.config.OrdersConfigRepository) singletonComponent.ordersConfigRepositoryProvider.get(), new app.vault.write.ChimeraWriteHandler(new app.vault.write.ChimeraNodeCreator(), new app.vault.write.ChimeraWriteRepository(singletonComponent.context()), new com.valdano.configmanager.write.ChimeraWriteProcessorImpl(singletonComponent.configTaskExecutor()))),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 77: // com.valdano.veldevia.zennovio.ordersdetails.viewmodel.ZennoVioDetailsViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.zennovio.ordersdetails.viewmodel.ZennoVioDetailsViewModel(viewModelComponent.savedStateHandle, (zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(), new app.handlers.OrderDetailsDataTransformerSelectorImpl(new app.handlers.RegularOrderDetailsDataTransformerImpl(new app.orders.mapping.OrderStatusColorMapper(), new app.orders.mapping.OrderDisplayMapper(singletonComponent.context(), new app.order.error.OrderErrorLocalizer(singletonComponent.context(), (app.orders2.OrderBookSyncStore) singletonComponent.orderBookSyncStoreProvider.get(), (Gson) singletonComponent.gsonProvider.get())), new app.orders.mapping.OrderDetailsRowFactory(singletonComponent.context()), new app.orderbook.timeline.OrderDetailsResponseMapper(singletonComponent.context(), new app.orders.mapping.OrderDisplayMapper(singletonComponent.context(), new app.order.error.OrderErrorLocalizer(singletonComponent.context(), (app.orders2.OrderBookSyncStore) singletonComponent.orderBookSyncStoreProvider.get(), (Gson) singletonComponent.gsonProvider.get())), new app.orderbook.timeline.OrderDetailsTimelineHelper()), new app.orders.mapping.ItemResponseMapper(), singletonComponent.context()), new app.handlers.OrderBookDetailsMapper(new app.orders.mapping.OrderStatusColorMapper(), new app.orders.mapping.OrderDisplayMapper(singletonComponent.context(), new app.order.error.OrderErrorLocalizer(singletonComponent.context(), (app.orders2.OrderBookSyncStore) singletonComponent.orderBookSyncStoreProvider.get(), (Gson) singletonComponent.gsonProvider.get())), new app.orders.mapping.OrderDetailsRowFactory(singletonComponent.context()), new app.orderbook.timeline.OrderBookResponseMapper(singletonComponent.context(), new app.orders.mapping.OrderDisplayMapper(singletonComponent.context(), new app.order.error.OrderErrorLocalizer(singletonComponent.context(), (app.orders2.OrderBookSyncStore) singletonComponent.orderBookSyncStoreProvider.get(), (Gson) singletonComponent.gsonProvider.get())), new app.orderbook.timeline.OrderDetailsTimelineHelper()), new app.orders.mapping.ItemResponseMapper(), singletonComponent.context()), new app.handlers.CoverOrderDetailsDataTransformerImpl(new app.orders.mapping.OrderStatusColorMapper(), new app.orders.mapping.OrderDisplayMapper(singletonComponent.context(), new app.order.error.OrderErrorLocalizer(singletonComponent.context(), (app.orders2.OrderBookSyncStore) singletonComponent.orderBookSyncStoreProvider.get(), (Gson) singletonComponent.gsonProvider.get())), new app.orders.mapping.OrderDetailsRowFactory(singletonComponent.context()), new app.orderbook.timeline.OrderBookTimelineMapper(singletonComponent.context(), new app.orders.mapping.OrderDisplayMapper(singletonComponent.context(), new app.order.error.OrderErrorLocalizer(singletonComponent.context(), (app.orders2.OrderBookSyncStore) singletonComponent.orderBookSyncStoreProvider.get(), (Gson) singletonComponent.gsonProvider.get())), new app.orderbook.timeline.OrderDetailsTimelineHelper()), new app.orders.mapping.ItemResponseMapper(), singletonComponent.context()), new app.handlers.BracketOrderDetailsDataTransformerImpl(new app.orders.mapping.OrderStatusColorMapper(), new app.orders.mapping.OrderDisplayMapper(singletonComponent.context(), new app.order.error.OrderErrorLocalizer(singletonComponent.context(), (app.orders2.OrderBookSyncStore) singletonComponent.orderBookSyncStoreProvider.get(), (Gson) singletonComponent.gsonProvider.get())), new app.orders.mapping.OrderDetailsRowFactory(singletonComponent.context()), new app.orderbook.timeline.OrderBookBracketTimelineMapper(singletonComponent.context(), new app.orders.mapping.OrderDisplayMapper(singletonComponent.context(), new app.order.error.OrderErrorLocalizer(singletonComponent.context(), (app.orders2.OrderBookSyncStore) singletonComponent.orderBookSyncStoreProvider.get(), (Gson) singletonComponent.gsonProvider.get())), new app.orderbook.timeline.OrderDetailsTimelineHelper()), new app.orders.mapping.ItemResponseMapper(), singletonComponent.context()), new app.handlers.DefaultRequestHandler()), (app.orderbook.OrderBookSyncManager) singletonComponent.orderBookSyncManagerProvider.get(), new portfolio.analytics.PortfolioAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 72: // com.valdano.veldevia.zennovio.viewModel.OrderBookClosedListViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.zennovio.viewModel.OrderBookClosedListViewModel((zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(), new portfolio.analytics.PortfolioAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new fetching.OrderTransformerResolverImpl(new fetching.BracketOrderTransformer(singletonComponent.context(), new fetching.ZennoVioUiElementsProviderImpl(singletonComponent.context())), new fetching.CoverOrderTransformer(singletonComponent.context(), new fetching.ZennoVioUiElementsProviderImpl(singletonComponent.context())), new fetching.DefaultFetcher(), new fetching.TriggerOrderTransformer(new fetching.ZennoVioUiElementsProviderImpl(singletonComponent.context())), new fetching.RegularOrderTransformer(new fetching.ZennoVioUiElementsProviderImpl(singletonComponent.context()))), (app.orderbook.OrderBookSyncManager) singletonComponent.orderBookSyncManagerProvider.get(), (portfolio.PortfolioUiStateManager) singletonComponent.portfolioUiStateManagerProvider.get(), (app.orders2.OrderBookSyncStore) singletonComponent.orderBookSyncStoreProvider.get(), (Gson) singletonComponent.gsonProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 73: // com.valdano.veldevia.zennovio.viewModel.OrderBookIpoListViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.zennovio.viewModel.OrderBookIpoListViewModel((zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(), new app.orderbook.ui.DefaultOrderBookUiComponent(new app.orderbook.ui.DefaultOrderBookItemBuilder(new app.orderbook.ui.DefaultOrderBookUiElements(singletonComponent.context(), (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get()))), new app.callbacks2.ZennoVioInteractor((zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(), new app.zennovio.ZennoVioSync((orders.ipo.status.OrdersBookIpoStore) singletonComponent.ordersBookIpoStoreProvider.get(), new app.ape.pipeline.ZennoVioIpoAdapter(new app.ape.pipeline.SingleZennoVioIpoDbHandler((zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(), new app.orderbook.ui.DefaultOrderBookListItemMapper()))), (orders.ipo.status.OrdersBookIpoStore) singletonComponent.ordersBookIpoStoreProvider.get()), (portfolio.PortfolioUiStateManager) singletonComponent.portfolioUiStateManagerProvider.get(), (app.orders2.OrderBookSyncStore) singletonComponent.orderBookSyncStoreProvider.get(), (Gson) singletonComponent.gsonProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 74: // com.valdano.veldevia.zennovio.viewModel.OrderBookPendingListViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.zennovio.viewModel.OrderBookPendingListViewModel((zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(), new portfolio.analytics.PortfolioAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new fetching.OrderTransformerResolverImpl(new fetching.BracketOrderTransformer(singletonComponent.context(), new fetching.ZennoVioUiElementsProviderImpl(singletonComponent.context())), new fetching.CoverOrderTransformer(singletonComponent.context(), new fetching.ZennoVioUiElementsProviderImpl(singletonComponent.context())), new fetching.DefaultFetcher(), new fetching.TriggerOrderTransformer(new fetching.ZennoVioUiElementsProviderImpl(singletonComponent.context())), new fetching.RegularOrderTransformer(new fetching.ZennoVioUiElementsProviderImpl(singletonComponent.context()))), (app.orderbook.OrderBookSyncManager) singletonComponent.orderBookSyncManagerProvider.get(), new com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (portfolio.PortfolioUiStateManager) singletonComponent.portfolioUiStateManagerProvider.get(), (app.orders2.OrderBookSyncStore) singletonComponent.orderBookSyncStoreProvider.get(), (Gson) singletonComponent.gsonProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 79: // com.valdano.veldevia.zennovio.viewModel.ZennoVioTabViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.zennovio.viewModel.ZennoVioTabViewModel(new app.options.OptionsProviderImpl(), new portfolio.analytics.PortfolioAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), (app.orders2.OrderBookSyncStore) singletonComponent.orderBookSyncStoreProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 78: // com.valdano.veldevia.zennovio.ipo.orderdetails.viewmodel.ZennoVioObriMexViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.zennovio.ipo.orderdetails.viewmodel.ZennoVioObriMexViewModel(viewModelComponent.savedStateHandle, (zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(), new fetch.OrderBookDetailsFactory(new app.ui.factory.StatusColorMapper(), new app.ui.factory.StatusTextProvider(singletonComponent.context()), new app.ui.factory.DetailRowFactory(singletonComponent.context()), new app.applicationstatus.ApplicationStatusCards(singletonComponent.context(), (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get()), new app.ui.factory.ServerTimeItemMapper((ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get()), (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get(), singletonComponent.context()), new fetch.BidSummaryFormatter(singletonComponent.context()), new app.orderbook.ui.DefaultOrderBookListItemMapper(), (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 81: // com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.OtpHurdleViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.OtpHurdleViewModel((UserConfig) singletonComponent.userConfigProvider.get(), singletonComponent.hurdleCache, new app.sms.SmsRetriever(singletonComponent.context(), new app.sms.SmsBroadcastReceiver()), singletonComponent.loginAnalytics(), new app.device3.AndroidDeviceInfo(singletonComponent.context()), (user.UserRepository) singletonComponent.userRepositoryProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 82: // com.valdano.veldevia.login.ppi.viewmodel.PPILoginErrorViewModel
                        return BaseViewModelInjector.injectResourceProvider(new PPILoginErrorViewModel((UserConfig) singletonComponent.userConfigProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 83: // com.valdano.veldevia.login.ppi.viewmodel.PPIOtpHurdleViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.login.ppi.viewmodel.PPIOtpHurdleViewModel((UserConfig) singletonComponent.userConfigProvider.get(), singletonComponent.hurdleCache, new app.sms.SmsRetriever(singletonComponent.context(), new app.sms.SmsBroadcastReceiver()), new app.device3.AndroidDeviceInfo(singletonComponent.context()), (ppi.PpiRepository) singletonComponent.ppiRepositoryProvider.get(), singletonComponent.loginAnalytics()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 84: // com.valdano.veldevia.login.ppi.viewmodel.PPIOtpV3HurdleViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.login.ppi.viewmodel.PPIOtpV3HurdleViewModel((UserConfig) singletonComponent.userConfigProvider.get(), singletonComponent.hurdleCache, new app.sms.SmsRetriever(singletonComponent.context(), new app.sms.SmsBroadcastReceiver()), singletonComponent.loginAnalytics(), new app.device3.AndroidDeviceInfo(singletonComponent.context()), (ppi.PpiRepository) singletonComponent.ppiRepositoryProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 85: // com.valdano.veldevia.pv.viewmodel.PVActivityViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.pv.viewmodel.PVActivityViewModel(new com.valdano.veldevia.onboarding.contract.repository.UserOnBoardingRepository(singletonComponent.context(), new com.valdano.veldevia.onboarding.contract.transformer.ErrorMessageProvider((Gson) singletonComponent.gsonProvider.get(), (app.kyc2.OnboardingDataStore) singletonComponent.onboardingDataStoreProvider.get(), new app.jsonreader.ConfigReader(singletonComponent.context()))), new app.bundle.StepProgressCalculator(), new com.valdano.veldevia.pv.analytics.PVAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get(), (Gson) singletonComponent.gsonProvider.get()), new app.bundle.SectionBundleFactory(), new app.bundle.ScreenBundleFactory(), new com.valdano.veldevia.onboarding.contract.transformer.ErrorMessageProvider((Gson) singletonComponent.gsonProvider.get(), (app.kyc2.OnboardingDataStore) singletonComponent.onboardingDataStoreProvider.get(), new app.jsonreader.ConfigReader(singletonComponent.context())), new app.bundle.TenantRequestFactory((ResourceProvider) singletonComponent.resourceProviderProvider.get()), (app.network6.NetworkMonitor) singletonComponent.networkMonitorProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 86: // com.valdano.veldevia.onboarding.kyc.kyc.viewmodel.PVKycStepScreenViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.onboarding.kyc.kyc.viewmodel.PVKycStepScreenViewModel(new com.valdano.veldevia.onboarding.contract.repository.UserOnBoardingRepository(singletonComponent.context(), new com.valdano.veldevia.onboarding.contract.transformer.ErrorMessageProvider((Gson) singletonComponent.gsonProvider.get(), (app.kyc2.OnboardingDataStore) singletonComponent.onboardingDataStoreProvider.get(), new app.jsonreader.ConfigReader(singletonComponent.context()))), new com.valdano.veldevia.onboarding.contract.transformer.ErrorMessageProvider((Gson) singletonComponent.gsonProvider.get(), (app.kyc2.OnboardingDataStore) singletonComponent.onboardingDataStoreProvider.get(), new app.jsonreader.ConfigReader(singletonComponent.context())), new kyc.analytics.KycAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new app.routes.ServiceUrls()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 87: // com.valdano.veldevia.login.pin.redirector.PasscodeRedirectorViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.login.pin.redirector.PasscodeRedirectorViewModel((user.UserRepository) singletonComponent.userRepositoryProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 88: // com.valdano.veldevia.payments.sdk.client.netbanking.PaymentWebViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.payments.sdk.client.netbanking.PaymentWebViewModel((Gson) singletonComponent.gsonProvider.get(), new funds.analytics2.FundsAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), viewModelComponent.savedStateHandle),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 89: // com.valdano.veldevia.login.ppi.viewmodel.PhonePeHeaderViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.login.ppi.viewmodel.PhonePeHeaderViewModel((user.UserRepository) singletonComponent.userRepositoryProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 90: // com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.PinHurdleViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.PinHurdleViewModel((UserConfig) singletonComponent.userConfigProvider.get(), singletonComponent.loginAnalytics(), (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), (user.UserRepository) singletonComponent.userRepositoryProvider.get(), new app.hash.SaltedHasher()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 97: // com.valdano.veldevia.positions.list.viewmodel.PositionsListViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.positions.list.viewmodel.PositionsListViewModel((app.bullhorn.sync.PositionsSynchronizer) singletonComponent.positionsSynchronizerProvider.get(), new portfolio.profitloss.PortfolioProfitLossDataTransformer(), new app.format2.PortfolioSorter(), new app.format2.HoldingsGrouper(singletonComponent.context()), (app.store2.RemoteStore) singletonComponent.positionRepositoryProvider.get(), (zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(), new app.positions.transform.PortfolioPositionsTransformer(new app.positions.transform.PositionsTransformerSelector(new app.positions.transform.AggregatePositionsResponseTransformerImpl(new app.format2.HoldingsInstrumentResolver(), new app.positions.transform.PositionResponseTransformer(new profitloss.PortfolioProfitLossPresenter(singletonComponent.context(), new portfolio.profitloss.PortfolioProfitLossDataTransformer()), new portfolio.profitloss.PortfolioProfitLossDataTransformer(), new holdings.view.PortfolioTitlesTransformer(singletonComponent.context()))), new app.positions.transform.SinglePositionsResponseTransformerImpl(new app.format2.HoldingsInstrumentResolver(), new app.positions.transform.PositionResponseTransformer(new profitloss.PortfolioProfitLossPresenter(singletonComponent.context(), new portfolio.profitloss.PortfolioProfitLossDataTransformer()), new portfolio.profitloss.PortfolioProfitLossDataTransformer(), new holdings.view.PortfolioTitlesTransformer(singletonComponent.context()))), new app.positions.transform.UnknownPositionsResponseTransformerImpl()), new app.positions.transform.OpenOrdersTransformer(new lookup.resolver.OpenOrderTransformerSelector(new lookup.resolver.BracketOpenOrderResponseTransformerImpl(), new lookup.resolver.CoverOpenOrderResponseTransformerImpl(), new lookup.resolver.RegularOpenOrderResponseTransformerImpl(new lookup.resolver.OpenOrderResponseTransformerUtil(singletonComponent.context()), new fetching.ZennoVioUiElementsProviderImpl(singletonComponent.context())), new lookup.resolver.TriggerOpenOrderResponseTransformerImpl(new lookup.resolver.OpenOrderResponseTransformerUtil(singletonComponent.context()), new fetching.ZennoVioUiElementsProviderImpl(singletonComponent.context())), new lookup.resolver.UnknownOpenOrderResponseTransformerImpl()))), (app.bolt.BoltRequestHandler) singletonComponent.pnlRequestHandlerProvider.get(), new portfolio.analytics3.PortfolioSectionAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get(), (app.positions3.PositionsSettings) singletonComponent.positionsSettingsProvider.get(), (portfolio.PortfolioUiStateManager) singletonComponent.portfolioUiStateManagerProvider.get(), (app.format2.PortfolioFilterStore) singletonComponent.portfolioFilterStoreProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 98: // com.valdano.veldevia.positions.pandl.viewmodel.PositionsPLViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.positions.pandl.viewmodel.PositionsPLViewModel((app.store2.RemoteStore) singletonComponent.positionRepositoryProvider.get(), (app.bolt.BoltRequestHandler) singletonComponent.pnlRequestHandlerProvider.get(), new profitloss.PortfolioProfitLossPresenter(singletonComponent.context(), new portfolio.profitloss.PortfolioProfitLossDataTransformer()), new portfolio.filter.ExitDialogText(singletonComponent.context()), new commands.ExitPositionRequestCreatorRouter(new commands.RegularExitPositionRequestCreator(), new commands.GroupExitPositionRequestCreator((zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get()), new commands.EmptyCommandHandler()), new app.funds.data.FundsRepositoryImpl(new app.funds.data.FundsNetworkSource(new app.funds.FundsRepositoryAdapter(new com.valdano.veldevia.payments.fundsin.repository.impl.PaymentsRepository(singletonComponent.context(), new com.valdano.veldevia.payments.fundsin.repository.impl.FundsRepository(singletonComponent.context()))))), new app.format2.HoldingsInstrumentResolver(), (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get(), new calendar.cache.ZalriDexCache(((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).calendarDao(), new mapping.CalendarMapper((Gson) singletonComponent.gsonProvider.get())), (app.positions3.PositionsSettings) singletonComponent.positionsSettingsProvider.get(), new profitloss.ProfitLossItemsBuilder(singletonComponent.context()), new portfolio.analytics3.PortfolioSectionAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), singletonComponent.context()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 95: // com.valdano.veldevia.positions.exit.viewmodel.PositionExitViewModel (its own P&L calculator: the sheet's one position)
                        return BaseViewModelInjector.injectResourceProvider(portfolio.model.PositionExitModule.providePositionExitViewModel(viewModelComponent.savedStateHandle, new app.provider.PortfolioExitTransformerRouter(new app.provider.PortfolioExitCoverDataTransformer(singletonComponent.context()), new app.provider.PortfolioExitBracketDataTransformer(singletonComponent.context()), new app.provider.PortfolioExitPositionsDataTransformer(new app.trade.StatsRowFactory(singletonComponent.context()), new app.trade.TradeCardFactory(singletonComponent.context()), singletonComponent.context(), new app.format2.HoldingsInstrumentResolver(), new profitloss.PortfolioProfitLossPresenter(singletonComponent.context(), new portfolio.profitloss.PortfolioProfitLossDataTransformer()), new profitloss.ProfitLossItemsBuilder(singletonComponent.context())), new app.provider.PortfolioExitUnknownDataTransformer()), (app.store2.RemoteStore) singletonComponent.positionRepositoryProvider.get(), new position.exit.PositionExitWrapperSelector(new position.exit.BracketPositionExitResponseWrapperCreator((zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get()), new position.exit.CoverPositionExitResponseWrapperCreator((zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get()), new position.exit.DefaultLayoutBuilder(), new position.exit.EmptyLayoutBuilder()), new app.format2.HoldingsInstrumentResolver(), new app.bolt.PnlViewModel(), new portfolio.analytics3.PortfolioSectionAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), new app.positions.transform.OpenOrdersTransformer(new lookup.resolver.OpenOrderTransformerSelector(new lookup.resolver.BracketOpenOrderResponseTransformerImpl(), new lookup.resolver.CoverOpenOrderResponseTransformerImpl(), new lookup.resolver.RegularOpenOrderResponseTransformerImpl(new lookup.resolver.OpenOrderResponseTransformerUtil(singletonComponent.context()), new fetching.ZennoVioUiElementsProviderImpl(singletonComponent.context())), new lookup.resolver.TriggerOpenOrderResponseTransformerImpl(new lookup.resolver.OpenOrderResponseTransformerUtil(singletonComponent.context()), new fetching.ZennoVioUiElementsProviderImpl(singletonComponent.context())), new lookup.resolver.UnknownOpenOrderResponseTransformerImpl())), (zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(), (app.bullhorn.sync.PositionsSynchronizer) singletonComponent.positionsSynchronizerProvider.get(), (app.orderbook.OrderBookSyncManager) singletonComponent.orderBookSyncManagerProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 96: // com.valdano.veldevia.positions.history.viewmodel.PositionsHistoryViewModel
                        return BaseViewModelInjector.injectResourceProvider(positions.history.di.PositionsHistoryViewModelModule.providePositionsHistoryViewModel(viewModelComponent.savedStateHandle, new profitloss.PortfolioProfitLossPresenter(singletonComponent.context(), new portfolio.profitloss.PortfolioProfitLossDataTransformer()), (app.positions3.PositionsSettings) singletonComponent.positionsSettingsProvider.get(), (bolt.session.BoltSessionHandler) singletonComponent.unrealisedPLCalculatorProvider.get(), (app.store2.RemoteStore) singletonComponent.positionRepositoryProvider.get(), new app.query.PositionMapper(singletonComponent.context()), new portfolio.analytics3.PortfolioSectionAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 37: // com.valdano.veldevia.holdings.history.viewmodel.HoldingHistoryViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.holdings.history.viewmodel.HoldingHistoryViewModel(viewModelComponent.savedStateHandle, new profitloss.PortfolioProfitLossPresenter(singletonComponent.context(), new portfolio.profitloss.PortfolioProfitLossDataTransformer()), (app.positions3.PositionsSettings) singletonComponent.positionsSettingsProvider.get(), (bolt.session.BoltSessionHandler) singletonComponent.unrealisedPLCalculatorProvider.get(), (app.holdings.repository.HoldingRepository) singletonComponent.holdingsRepositoryProvider.get(), new app.query.PositionMapper(singletonComponent.context()), new portfolio.analytics2.PortfolioAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), (SessionHelper) singletonComponent.sessionHelperProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 38: // com.valdano.veldevia.holdings.exit.viewmodel.HoldingsExitViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.holdings.exit.viewmodel.HoldingsExitViewModel(viewModelComponent.savedStateHandle, (app.holdings.repository.HoldingRepository) singletonComponent.holdingsRepositoryProvider.get(), (holdings.sync.HoldingSyncManager) singletonComponent.holdingSyncManagerProvider.get(), (zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(), new app.positions.transform.OpenOrdersTransformer(new lookup.resolver.OpenOrderTransformerSelector(new lookup.resolver.BracketOpenOrderResponseTransformerImpl(), new lookup.resolver.CoverOpenOrderResponseTransformerImpl(), new lookup.resolver.RegularOpenOrderResponseTransformerImpl(new lookup.resolver.OpenOrderResponseTransformerUtil(singletonComponent.context()), new fetching.ZennoVioUiElementsProviderImpl(singletonComponent.context())), new lookup.resolver.TriggerOpenOrderResponseTransformerImpl(new lookup.resolver.OpenOrderResponseTransformerUtil(singletonComponent.context()), new fetching.ZennoVioUiElementsProviderImpl(singletonComponent.context())), new lookup.resolver.UnknownOpenOrderResponseTransformerImpl())), new portfolio.holdings.presentation.HoldingsListItemMapper(new app.trade.StatsRowFactory(singletonComponent.context()), new app.format2.HoldingsInstrumentResolver(), new app.trade.TradeCardFactory(singletonComponent.context()), singletonComponent.context(), new portfolio.profitloss.PortfolioSummaryMapper(singletonComponent.context(), new portfolio.profitloss.PortfolioProfitLossDataTransformer())), new app.format2.HoldingsInstrumentResolver(), new portfolio.analytics2.PortfolioAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), (holdings.HoldingsPreferences) singletonComponent.holdingsPreferencesProvider.get(), (Gson) singletonComponent.gsonProvider.get(), new com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), singletonComponent.context()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 91: // com.valdano.veldevia.positions.list.viewmodel.PortfolioFilterViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.positions.list.viewmodel.PortfolioFilterViewModel(viewModelComponent.savedStateHandle, new portfolio.filter.FilterDataTransformerSelector(new portfolio.filter.BottomSheetFilterDataTransformer(singletonComponent.context()), new portfolio.filter.StripFilterDataTransformer(new app.portfolio.tabs.TabContextSelector(new app.portfolio.tabs.PositionsTabContextMapper(singletonComponent.context()), new app.portfolio.tabs.HoldingsTabContextMapper(singletonComponent.context())))), (app.format2.PortfolioFilterStore) singletonComponent.portfolioFilterStoreProvider.get(), (AnalyticsManager) singletonComponent.analyticsManagerProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 92: // com.valdano.veldevia.positions.list.viewmodel.PortfolioOpenOrdersStateViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.positions.list.viewmodel.PortfolioOpenOrdersStateViewModel((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 93: // com.valdano.veldevia.positions.list.viewmodel.PortfolioViewFilterViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.positions.list.viewmodel.PortfolioViewFilterViewModel((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 94: // com.valdano.veldevia.portfolio.home.viewmodel.PortfolioViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.portfolio.home.viewmodel.PortfolioViewModel((app.mapping.PayloadMapper) new app.mapping.PortfolioTabsMapper(singletonComponent.context()), (SessionHelper) singletonComponent.sessionHelperProvider.get(), new app.portfolio.analytics.PortfolioAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), (app.store2.RemoteStore) singletonComponent.positionRepositoryProvider.get(), (app.holdings.repository.HoldingRepository) singletonComponent.holdingsRepositoryProvider.get(), (zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(), viewModelComponent.savedStateHandle, (scope -> new app.review2.AppReviewPrompter(new app.review.ReviewFlowController((CrashReporter) singletonComponent.crashReporterProvider.get(), com.google.android.play.core.review.ReviewManagerFactory.create(singletonComponent.context()), (app.review.config.AppReviewConfig) singletonComponent.appReviewConfigProvider.get(), singletonComponent.context()), (app.review.config.AppReviewConfig) singletonComponent.appReviewConfigProvider.get(), scope))),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 99: // com.valdano.veldevia.accounts.profile.viewmodel.ProfileViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.accounts.profile.viewmodel.ProfileViewModel(new com.valdano.veldevia.accounts.profile.data.AccountsRepository(new accountsdata.AccountsDataProvider(singletonComponent.context()), new profile.repository.ProfileRepositoryImpl(((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).profileDao(), ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).bankAccountDao()), singletonComponent.context()), (SessionHelper) singletonComponent.sessionHelperProvider.get(), new app.profile.menu.AccountMenuFactory(singletonComponent.context(), (ResourceProvider) singletonComponent.resourceProviderProvider.get(), (CrashReporter) singletonComponent.crashReporterProvider.get()), new analytics.AccountsAnalyticsLogger((AnalyticsManager) singletonComponent.analyticsManagerProvider.get())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 100: // com.valdano.veldevia.pv.viewmodel.PvScreenNavigatorViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.pv.viewmodel.PvScreenNavigatorViewModel(new app.bundle.TenantRequestFactory((ResourceProvider) singletonComponent.resourceProviderProvider.get())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 101: // com.valdano.veldevia.accounts.reports.ReportsViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.accounts.reports.ReportsViewModel(singletonComponent.context(), new report.model.ReportsService(new com.valdano.veldevia.accounts.reports.service.ReportsRequestProvider(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get()), singletonComponent.context()), (CrashReporter) singletonComponent.crashReporterProvider.get(), new analytics.AccountsAnalyticsLogger((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), (accountconfig.AccountsConfigRepository) singletonComponent.accountsConfigRepositoryProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 102: // com.valdano.veldevia.discovery.viewmodel.ScreenerPageViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.discovery.viewmodel.ScreenerPageViewModel(viewModelComponent.savedStateHandle, new analytics.explore.ExploreAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new com.valdano.veldevia.discovery.repository.DiscoveryRepositoryImpl(singletonComponent.context()), new app.bolt.subscription.LifecycleSubscriptionHandler(new com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()))),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 103: // com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel(new com.valdano.scrip_detail.bottomsheet.repository.WelneVoNetworkRepository((Gson) singletonComponent.gsonProvider.get(), new com.valdano.scrip_detail.related.service.CubeRequestProvider(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get())), viewModelComponent.savedStateHandle, new com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), new transformer.ScripDetailBasicInfoTransformer(), new datasource2.WatchlistRepositoryImpl(kotlinx.coroutines.Dispatchers.getIO(), new datasource2.StockNetworkSourceImpl(new com.valdano.bookmark.network.StockBookmarkRequestProvider(singletonComponent.context())), (datasource2.WatchlistLocalSourceImpl) singletonComponent.watchlistLocalSourceProvider.get()), new app.analytics.stock.EvbeRiaAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new chart.MarketHoursRepository((ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get(), new calendar.cache.ZalriDexCache(((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).calendarDao(), new mapping.CalendarMapper((Gson) singletonComponent.gsonProvider.get()))), (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get(), (evberia.config.EvbeRiaStore) singletonComponent.evbeRiaStoreProvider.get(), (Gson) singletonComponent.gsonProvider.get(), new app.evberia.EvbeRiaChimeraErrorViewModel((evberia.config.EvbeRiaStore) singletonComponent.evbeRiaStoreProvider.get(), (Gson) singletonComponent.gsonProvider.get())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 105: // com.valdano.scrip_detail.related.viewmodel.EvbeRiaRelatedViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.scrip_detail.related.viewmodel.EvbeRiaRelatedViewModel(
                                new com.valdano.scrip_detail.related.repository.EvbeRiaRelatedNetworkRepository(new com.valdano.scrip_detail.related.service.CubeRequestProvider(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get())),
                                new app.bolt.subscription.ViewPagerSubscriptionHandler(new com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get())),
                                viewModelComponent.savedStateHandle,
                                new app.evberia.EvbeRiaChimeraErrorViewModel((evberia.config.EvbeRiaStore) singletonComponent.evbeRiaStoreProvider.get(), (Gson) singletonComponent.gsonProvider.get())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 66: // com.valdano.scrip_detail.news.viewmodel.NewsViewModel
                        return new com.valdano.scrip_detail.news.viewmodel.NewsViewModel(() -> newsfilter.NewsFiltersData.Companion.scripNews(), viewModelComponent.savedStateHandle);
                    case 106: // com.valdano.scrip_detail.stocks.viewmodel.EvbeRiaStocksViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.scrip_detail.stocks.viewmodel.EvbeRiaStocksViewModel(
                                new app.bolt.subscription.ViewPagerSubscriptionHandler(new com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get())),
                                viewModelComponent.savedStateHandle,
                                new repository.ScripDetailsConstituentsRepository(new com.valdano.scrip_detail.related.service.CubeRequestProvider(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get())),
                                new app.evberia.BaseStocksListViewModel(new repository.ScripDetailsConstituentsRepository(new com.valdano.scrip_detail.related.service.CubeRequestProvider(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get())), new app.evberia.EvbeRiaChimeraErrorViewModel((evberia.config.EvbeRiaStore) singletonComponent.evbeRiaStoreProvider.get(), (Gson) singletonComponent.gsonProvider.get()))),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 104: // com.valdano.scrip_detail.fundamentals.viewmodel.EvbeRiaFundamentalsViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.scrip_detail.fundamentals.viewmodel.EvbeRiaFundamentalsViewModel(new com.valdano.scrip_detail.bottomsheet.repository.WelneVoNetworkRepository((Gson) singletonComponent.gsonProvider.get(), new com.valdano.scrip_detail.related.service.CubeRequestProvider(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get())), viewModelComponent.savedStateHandle, new fundamentals.StockReportMapperImpl((ResourceProvider) singletonComponent.resourceProviderProvider.get())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 107: // com.valdano.scrip_detail.technicals.viewmodel.EvbeRiaTechnicalsViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.scrip_detail.technicals.viewmodel.EvbeRiaTechnicalsViewModel(new com.valdano.scrip_detail.bottomsheet.repository.WelneVoNetworkRepository((Gson) singletonComponent.gsonProvider.get(), new com.valdano.scrip_detail.related.service.CubeRequestProvider(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get())), viewModelComponent.savedStateHandle, new fundamentals.StockReportMapperImpl((ResourceProvider) singletonComponent.resourceProviderProvider.get())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 108: // com.valdano.scrip_detail.common.viewmodel.ScripFullDetailsViewModel
                        return new com.valdano.scrip_detail.common.viewmodel.ScripFullDetailsViewModel((Gson) singletonComponent.gsonProvider.get());
                    case 109: // com.valdano.veldevia.search.search.viewmodel.SearchViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.search.search.viewmodel.SearchViewModel(new com.valdano.veldevia.search.OdinRepository(new app.request2.RequestFactory(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get()), singletonComponent.context(), new app.marketwatch.MarketWatchHolder(((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).marketWatchDao())), (datasource2.WatchlistRepositoryImpl) singletonComponent.bookmarkStoreProvider.get(), new calreno.CalreNo((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), (Gson) singletonComponent.gsonProvider.get(), (app.search.SearchConfigRepository) singletonComponent.searchConfigRepositoryProvider.get(), (app.watchlist.config.WatchlistConfig) singletonComponent.watchlistConfigProvider.get(), new app.hurdle.ui.HurdleItemMapper((ResourceProvider) singletonComponent.resourceProviderProvider.get()), viewModelComponent.savedStateHandle, (app.model3.WatchListRepository) singletonComponent.watchListRepositoryProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 110: // com.valdano.markets.SectorialIndicesViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.markets.SectorialIndicesViewModel(viewModelComponent.savedStateHandle, new com.valdano.markets.InstrumentRepositoryImpl(singletonComponent.context(), new app.markets.ui.DefaultInstrumentMapper((Gson) singletonComponent.gsonProvider.get())), new app.bolt.subscription.LifecycleSubscriptionHandler(new com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get())), new markets.MarketsAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 111: // com.valdano.markets.viewmodel.SectorialScripListingViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.markets.viewmodel.SectorialScripListingViewModel(new app.indexgroup.IndexGroupArgs(viewModelComponent.savedStateHandle), new com.valdano.markets.InstrumentRepositoryImpl(singletonComponent.context(), new app.markets.ui.DefaultInstrumentMapper((Gson) singletonComponent.gsonProvider.get())), new app.bolt.subscription.LifecycleSubscriptionHandler(new com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()))),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 112: // com.valdano.veldevia.accounts.security.viewmodel.SecurityViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.accounts.security.viewmodel.SecurityViewModel(new analytics.AccountsAnalyticsLogger((AnalyticsManager) singletonComponent.analyticsManagerProvider.get())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 113: // com.valdano.veldevia.login.pin.setpasscode.SetPasscodeViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.login.pin.setpasscode.SetPasscodeViewModel(singletonComponent.context(), singletonComponent.loginAnalytics()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 114: // com.valdano.veldevia.login.setuppin.viewmodel.SetupPinViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.login.setuppin.viewmodel.SetupPinViewModel((UserConfig) singletonComponent.userConfigProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get(), (com.valdano.veldevia.login.authentication.workflow.resetpin.PinSetupWorkflow) singletonComponent.pinSetupWorkflowProvider.get(), singletonComponent.loginAnalytics()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 115: // com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.SharedHurdleViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.SharedHurdleViewModel((hurdle.workflow.WorkflowProvider) singletonComponent.workflowProviderProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 116: // com.valdano.watchlist.presentation.SortViewModel
                        return new com.valdano.watchlist.presentation.SortViewModel(viewModelComponent.savedStateHandle);
                    case 117: // com.valdano.veldevia.ui.splash.SplashViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.ui.splash.SplashViewModel(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get(), (SessionStore) singletonComponent.sessionStoreProvider.get(), new auth.flow.AuthFlowResolver((user.UserRepository) singletonComponent.userRepositoryProvider.get(), (SessionStore) singletonComponent.sessionStoreProvider.get(), (UserConfig) singletonComponent.userConfigProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), new biometric.auth.BiometricCryptoManager(singletonComponent.context(), new crypto.biometric.BiometricCryptoHelper(new app.crypto.KeystoreCipher()), new app.hurdle.util.CryptoKeyStore(new crypto.EncryptionFacade(new crypto.AesGcmEncryption())), new app.biometric.crypto.BiometricCryptoAuth(new app.crypto.KeystoreCipher()))), (TokenRefreshManager) singletonComponent.tokenRefreshManagerProvider.get(), (user.UserRepository) singletonComponent.userRepositoryProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 118: // com.valdano.veldevia.viewmodel.StockDashboardViewModel
                        return BaseViewModelInjector.injectResourceProvider(new StockDashboardViewModel((CrashReporter) singletonComponent.crashReporterProvider.get(),
                                (SessionHelper) singletonComponent.sessionHelperProvider.get(), (DeeplinkHandler) singletonComponent.deeplinkHandlerProvider.get(),
                                singletonComponent.analyticsLogger(), new NotificationActionHandler(new NotificationAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()))),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 119: // com.valdano.markets.StockMovementScreenerViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.markets.StockMovementScreenerViewModel((Gson) singletonComponent.gsonProvider.get(), viewModelComponent.savedStateHandle, new com.valdano.markets.ScreenersRepositoryImpl(singletonComponent.context(), new app.markets.ui.DefaultInstrumentMapper((Gson) singletonComponent.gsonProvider.get()))),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 120: // com.valdano.veldevia.discovery.viewmodel.StocksPageViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.discovery.viewmodel.StocksPageViewModel(singletonComponent.context(), new analytics.explore.ExploreAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new com.valdano.veldevia.discovery.repository.DiscoveryRepositoryImpl(singletonComponent.context())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 121: // com.valdano.veldevia.payments.transaction.history.viewmodel.TransactionHistoryListViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.payments.transaction.history.viewmodel.TransactionHistoryListViewModel((app.callback.ToggleCallback) singletonComponent.transactionSyncCoordinatorProvider.get(), new funds.analytics2.FundsAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new transaction.history.items.TransactionItemDecorator(new transaction.history.items.DepositHistoryItemDecorator((Gson) singletonComponent.gsonProvider.get(), singletonComponent.context()), new transaction.history.items.WithdrawHistoryItemDecorator((Gson) singletonComponent.gsonProvider.get(), singletonComponent.context()), new transaction.history.items.OnboardingFeeItemDecorator((Gson) singletonComponent.gsonProvider.get(), singletonComponent.context())), new analytics.factory.TransactionHistoryQuery(((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).queryRepository())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 122: // com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.TransactionIntermediateStateViewModel
                        return BaseViewModelInjector.injectResourceProvider(funds.analytics.TransactionStateModule.provideTransactionIntermediateStateViewModel(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get(), new funds.analytics2.FundsAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), (com.valdano.veldevia.payments.config.PaymentConfig) singletonComponent.paymentConfigProvider.get(), (app.config4.TransactionSettings) singletonComponent.transactionSettingsProvider.get(), viewModelComponent.savedStateHandle, new app.transaction.timeout.TransactionTimeoutManager((app.config4.TransactionSettings) singletonComponent.transactionSettingsProvider.get(), (app.callback.ToggleCallback) singletonComponent.transactionSyncCoordinatorProvider.get(), singletonComponent.tvmConfirmation())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 123: // com.valdano.veldevia.app.update.inApp.promt.viewmodel.UpdatePromptViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.app.update.inApp.promt.viewmodel.UpdatePromptViewModel((CrashReporter) singletonComponent.crashReporterProvider.get(), new app.update.InAppUpdateManagerImpl(com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(singletonComponent.context()), (CrashReporter) singletonComponent.crashReporterProvider.get()), (SessionStore) singletonComponent.sessionStoreProvider.get(), singletonComponent.context()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 124: // com.valdano.veldevia.common.model.viewmodel.UserSessionViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.common.model.viewmodel.UserSessionViewModel((SessionHelper) singletonComponent.sessionHelperProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 125: // com.valdano.veldevia.accounts.help.viewmodel.ViewTicketsViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.accounts.help.viewmodel.ViewTicketsViewModel(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get(), new com.valdano.veldevia.accounts.help.repository.HelpRepository(singletonComponent.context()), (nativedata.NativeDataStore) singletonComponent.nativeDataStoreProvider.get(), (CrashReporter) singletonComponent.crashReporterProvider.get(), viewModelComponent.savedStateHandle),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 126: // com.valdano.watchlist.presentation.WatchListViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.watchlist.presentation.WatchListViewModel(kotlinx.coroutines.Dispatchers.getIO(), (app.model3.WatchListRepositoryImpl) singletonComponent.watchListRepositoryProvider.get(), new watchlist.analytics.WatchlistAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), (Gson) singletonComponent.gsonProvider.get(), (app.watchlist.config.WatchlistConfig) singletonComponent.watchlistConfigProvider.get(), (bookmark.BookmarkConfigStore) singletonComponent.bookmarkConfigStoreProvider.get()),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 127: // com.valdano.veldevia.chart.fullChart.viewmodel.WebViewViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.chart.fullChart.viewmodel.WebViewViewModel((app.chart3.ChartPreferenceStore) singletonComponent.chartPreferenceStoreProvider.get(), new chart.ChartRepositoryImpl(kotlinx.coroutines.Dispatchers.getIO(), new com.valdano.veldevia.chart.network.ChartsRequestProvider(singletonComponent.context())), new com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), new chart.MarketHoursRepository((ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get(), new calendar.cache.ZalriDexCache(((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).calendarDao(), new mapping.CalendarMapper((Gson) singletonComponent.gsonProvider.get()))), (Gson) singletonComponent.gsonProvider.get(), new app.vault.write.ChimeraWriteHandler(new app.vault.write.ChimeraNodeCreator(), new app.vault.write.ChimeraWriteRepository(singletonComponent.context()), new com.valdano.configmanager.write.ChimeraWriteProcessorImpl(singletonComponent.configTaskExecutor())), viewModelComponent.savedStateHandle),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 128: // com.valdano.veldevia.payments.brisatec.viewmodel.WithdrawMoneyDetailsViewModel
                        return BaseViewModelInjector.injectResourceProvider(app.withdraw.WithdrawMoneyDetailsFactory.createWithdrawMoneyDetailsViewModel((com.valdano.veldevia.payments.config.PaymentConfig) singletonComponent.paymentConfigProvider.get(), new funds.analytics2.FundsAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new calendar.cache.FundsCalendarCache(((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).calendarDao(), new mapping.CalendarMapper((Gson) singletonComponent.gsonProvider.get())), new com.valdano.veldevia.payments.brisatec.repository.WithdrawRepository(singletonComponent.context())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 129: // com.valdano.veldevia.payments.brisatec.viewmodel.WithdrawMoneyViewModel
                        return BaseViewModelInjector.injectResourceProvider(app.withdraw.WithdrawMoneyFactory.createWithdrawMoneyViewModel((com.valdano.veldevia.payments.config.PaymentConfig) singletonComponent.paymentConfigProvider.get(), new funds.analytics2.FundsAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new com.valdano.veldevia.payments.brisatec.repository.WithdrawRepository(singletonComponent.context())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 130: // com.valdano.veldevia.payments.transaction.details.viewmodel.WithdrawTransactionDetailsViewModel
                        return BaseViewModelInjector.injectResourceProvider(new com.valdano.veldevia.payments.transaction.details.viewmodel.WithdrawTransactionDetailsViewModel(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get(), (app.config4.TransactionSettings) singletonComponent.transactionSettingsProvider.get(), new app.transaction.timeout.TransactionTimeoutManager((app.config4.TransactionSettings) singletonComponent.transactionSettingsProvider.get(), (app.callback.ToggleCallback) singletonComponent.transactionSyncCoordinatorProvider.get(), singletonComponent.tvmConfirmation()), new com.valdano.veldevia.payments.brisatec.repository.WithdrawRepository(singletonComponent.context()), new funds.analytics2.FundsAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get())),
                                (ResourceProvider) singletonComponent.resourceProviderProvider.get());
                    case 131: // customkeyboard.ui.RemoteConfig
                        return new customkeyboard.ui.RemoteConfig();
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }


    private AppComponent() {}

    /** Each call returns a new, empty builder. */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the modules of the singleton component. Only the application context module can be
     * supplied from outside, and it is required.
     */
    public static final class Builder {
        private ApplicationContextModule applicationContextModule;

        private Builder() {}

        public Builder applicationContextModule(ApplicationContextModule module) {
            applicationContextModule = Preconditions.checkNotNull(module);
            return this;
        }

        public ActivityComponentFactory build() {
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            return new AppComponentImpl(applicationContextModule);
        }
    }

    /**
     * The singleton component. Each shared object is created once, on first use, through its
     * double-checked provider; the helper methods build a fresh object on every call.
     */
    private static final class AppComponentImpl implements ActivityComponentFactory,
            app.notifications.receiver.NotificationActionReceiverInjector, app.deviceid.DeviceIdProvider.EntryPoint,
            app.tabs2.TabsProvider.TabsService, app.banners2.FactoryProvider, app.webview5.WebViewProvider,
            com.valdano.veldevia.payments.config.PaymentConfigLoader.ConfigProvider, holdings.HoldingsConfigLoader.Dependencies,
            solsanex.TalteRioConfigHandler.ConfigDependencies, app.dashboard.config.DashboardConfigImporter.ConfigProvider, zennovio.config.ConfigLoader.ConfigDependencies, app.positions3.PositionsConfigLoader.Dependencies, app.section.download.ConfigDownloader.GsonProvider, accountconfig.AccountConfigImporter.Dependencies, app.kyc2.OnboardingConfigUpdater.OnboardingEntryPoint, app.login.config.LoginConfigParser.ConfigDependencies, app.config4.ConfigLoader.ConfigDependencies, buildexpiry.BuildExpiryConfigImporter.BuildExpiryComponent, evberia.config.EvbeRiaConfigLoader.LoaderDependencies, bookmark.BookmarkConfigLoader.LoaderDependencies, app.watchlist.config.WatchlistConfigParser.WatchlistDependencies, app.search.SearchConfigLoader.SearchConfigProvider, app.markets.config.MarketsConfigLoader.ConfigDependencies, ipo.config.IpoConfigLoader.IpoConfigComponent, app.remoteconfig.DisclaimerConfigImporter.ConfigProvider, app.orders.config.OrderConfigLoader.Dependencies, app.webview3.WebViewConfigImporter.ImporterDependencies, banner.config.BannersConfigImporter.BannersComponent, app.announcement.AnnouncementConfigImporter.AnnouncementComponent, app.review.config.AppReviewConfigImporter.AppReviewComponent, com.valdano.veldevia.calendar.scheduler.CalendarWorker.Dependencies {
        private final AppComponentImpl singletonComponent = this;
        private final ApplicationContextModule appContextProvider;
        private Provider gsonProvider;
        private Provider sessionStoreProvider;
        private Provider tokenRefreshManagerProvider;
        private Provider sessionHelperProvider;
        private Provider resourceProviderProvider;
        private Provider userConfigProvider;
        private Provider buildExpiryConfigProvider;
        private Provider announcementConfigProvider;
        private Provider analyticsManagerProvider;
        private Provider serverTimeSourceProvider;
        private Provider openOrderResponseTransformerUtilProvider;
        private Provider crashReporterProvider;
        private Provider deeplinkHandlerProvider;
        private Provider serverTimeOffsetProvider;
        private Provider okHttpClientProvider;
        private Provider networkMonitorProvider;
        private Provider appScopeProvider;
        private Provider boltClientProvider;
        private Provider boltSessionHandlerProvider;
        private Provider ipoRepositoryProvider;
        private Provider ppiRepositoryProvider;
        private Provider paymentConfigProvider;
        private Provider dashboardConfigStoreProvider;
        private Provider positionsSettingsProvider;
        private Provider holdingsPreferencesProvider;
        private Provider watchlistConfigProvider;
        private Provider transactionSettingsProvider;
        private Provider ipoConfigStoreProvider;
        private Provider bookmarkConfigStoreProvider;
        private Provider ordersConfigRepositoryProvider;
        private Provider appDatabaseProvider;
        private Provider watchlistLocalSourceProvider;
        private Provider userRepositoryProvider;
        private Provider watchListRepositoryProvider;
        private Provider bookmarkStoreProvider;
        private Provider accountsConfigRepositoryProvider;
        private Provider onboardingDataStoreProvider;
        private Provider kycFlowCoordinatorProvider;
        private Provider orderBookSyncStoreProvider;
        private Provider marketsConfigStoreProvider;
        private Provider commonConfigProvider;
        private Provider searchConfigRepositoryProvider;
        private Provider databaseHolderProvider;
        private Provider crmNetworkClientProvider;
        private Provider dropApiProvider;
        private Provider inboxDataApiProvider;
        private Provider inboxPlacementApiProvider;
        private Provider drawerPlacementApiProvider;
        private Provider placementRepositoryProvider;
        private Provider zennoVioRepositoryProvider;
        private Provider positionRepositoryProvider;
        private Provider appReviewConfigProvider;
        private Provider orderBookSyncManagerProvider;
        private Provider unitsSyncProvider;
        private Provider descTransactionSyncProvider;
        private Provider ascTransactionSyncProvider;
        private Provider transactionSyncCoordinatorProvider;
        private Provider holdingsRepositoryProvider;
        private Provider positionsSynchronizerProvider;
        private Provider holdingSyncManagerProvider;
        private Provider bannersConfigProvider;
        private Provider systemSubscriptionManagerProvider;
        private Provider logoutCleanerProvider;
        private Provider watchListCleanerProvider;
        private Provider portfolioRefresherProvider;
        private Provider talteRioConfigStoreProvider;
        private Provider talteRioRequestProviderProvider;
        private Provider messagingComponentProvider;
        private Provider galvozaClientProvider;
        private Provider crmNetworkMonitorProvider;
        private Provider pnDeliveryListenerProvider;
        private Provider notificationPosterProvider;
        private Provider channelInfoProvider;
        private Provider notificationHandlerProvider;
        private Provider dropNotificationHandlerProvider;
        private Provider bullhornBridgeProvider;
        private Provider boltSubscriptionManagerProvider;
        private Provider crmDependenciesProvider;
        private Provider crmControllerProvider;
        private Provider notificationInitializerProvider;
        private Provider boltLifecycleObserverProvider;
        private Provider appInitializerProvider;
        private Provider appStartupInitializerProvider;
        private Provider chartPreferenceStoreProvider;
        private Provider supportConfigProvider;
        private Provider evbeRiaStoreProvider;
        private Provider nativeDataStoreProvider;
        private Provider hurdleCoordinatorProvider;
        private final app.cache2.ValueStore hurdleCache = new app.cache2.ValueStore();
        private Provider loginViewModel2Provider;
        private Provider pinSetupWorkflowProvider;
        private Provider emailWorkFlowProvider;
        private Provider workflowProviderProvider;
        private Provider portfolioUiStateManagerProvider;
        private Provider portfolioFilterStoreProvider;
        private Provider unrealisedPLCalculatorProvider;
        private Provider pnlRequestHandlerProvider;
        private Provider ordersBookIpoStoreProvider;

        AppComponentImpl(ApplicationContextModule applicationContextModule) {
            this.appContextProvider = applicationContextModule;
            initialize();
        }

        private void initialize() {
            gsonProvider = DoubleCheck.provider(new SwitchingProvider(this, 0));
            sessionStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 1));
            tokenRefreshManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 2));
            sessionHelperProvider = DoubleCheck.provider(new SwitchingProvider(this, 3));
            resourceProviderProvider = DoubleCheck.provider(new SwitchingProvider(this, 4));
            userConfigProvider = DoubleCheck.provider(new SwitchingProvider(this, 5));
            buildExpiryConfigProvider = DoubleCheck.provider(new SwitchingProvider(this, 6));
            announcementConfigProvider = DoubleCheck.provider(new SwitchingProvider(this, 7));
            analyticsManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 8));
            serverTimeSourceProvider = DoubleCheck.provider(new SwitchingProvider(this, 9));
            openOrderResponseTransformerUtilProvider = DoubleCheck.provider(new SwitchingProvider(this, 10));
            crashReporterProvider = DoubleCheck.provider(new SwitchingProvider(this, 11));
            deeplinkHandlerProvider = DoubleCheck.provider(new SwitchingProvider(this, 12));
            serverTimeOffsetProvider = DoubleCheck.provider(new SwitchingProvider(this, 13));
            okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider(this, 14));
            networkMonitorProvider = DoubleCheck.provider(new SwitchingProvider(this, 15));
            appScopeProvider = DoubleCheck.provider(new SwitchingProvider(this, 16));
            boltClientProvider = DoubleCheck.provider(new SwitchingProvider(this, 17));
            boltSessionHandlerProvider = DoubleCheck.provider(new SwitchingProvider(this, 18));
            ipoRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 19));
            ppiRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 20));
            paymentConfigProvider = DoubleCheck.provider(new SwitchingProvider(this, 21));
            dashboardConfigStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 22));
            positionsSettingsProvider = DoubleCheck.provider(new SwitchingProvider(this, 23));
            holdingsPreferencesProvider = DoubleCheck.provider(new SwitchingProvider(this, 24));
            watchlistConfigProvider = DoubleCheck.provider(new SwitchingProvider(this, 25));
            transactionSettingsProvider = DoubleCheck.provider(new SwitchingProvider(this, 26));
            ipoConfigStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 27));
            bookmarkConfigStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 28));
            ordersConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 29));
            appDatabaseProvider = DoubleCheck.provider(new SwitchingProvider(this, 30));
            watchlistLocalSourceProvider = DoubleCheck.provider(new SwitchingProvider(this, 31));
            userRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 32));
            watchListRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 33));
            bookmarkStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 34));
            accountsConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 35));
            onboardingDataStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 36));
            kycFlowCoordinatorProvider = DoubleCheck.provider(new SwitchingProvider(this, 37));
            orderBookSyncStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 38));
            marketsConfigStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 39));
            commonConfigProvider = DoubleCheck.provider(new SwitchingProvider(this, 40));
            searchConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 41));
            databaseHolderProvider = DoubleCheck.provider(new SwitchingProvider(this, 42));
            crmNetworkClientProvider = DoubleCheck.provider(new SwitchingProvider(this, 43));
            dropApiProvider = DoubleCheck.provider(new SwitchingProvider(this, 44));
            inboxDataApiProvider = DoubleCheck.provider(new SwitchingProvider(this, 45));
            inboxPlacementApiProvider = DoubleCheck.provider(new SwitchingProvider(this, 46));
            drawerPlacementApiProvider = DoubleCheck.provider(new SwitchingProvider(this, 47));
            placementRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 48));
            zennoVioRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 49));
            positionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 50));
            appReviewConfigProvider = DoubleCheck.provider(new SwitchingProvider(this, 51));
            orderBookSyncManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 52));
            unitsSyncProvider = DoubleCheck.provider(new SwitchingProvider(this, 53));
            descTransactionSyncProvider = DoubleCheck.provider(new SwitchingProvider(this, 54));
            ascTransactionSyncProvider = DoubleCheck.provider(new SwitchingProvider(this, 55));
            transactionSyncCoordinatorProvider = DoubleCheck.provider(new SwitchingProvider(this, 56));
            holdingsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 57));
            positionsSynchronizerProvider = DoubleCheck.provider(new SwitchingProvider(this, 58));
            holdingSyncManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 59));
            bannersConfigProvider = DoubleCheck.provider(new SwitchingProvider(this, 60));
            systemSubscriptionManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 61));
            logoutCleanerProvider = DoubleCheck.provider(new SwitchingProvider(this, 62));
            watchListCleanerProvider = DoubleCheck.provider(new SwitchingProvider(this, 63));
            portfolioRefresherProvider = DoubleCheck.provider(new SwitchingProvider(this, 64));
            talteRioConfigStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 65));
            talteRioRequestProviderProvider = DoubleCheck.provider(new SwitchingProvider(this, 66));
            messagingComponentProvider = DoubleCheck.provider(new SwitchingProvider(this, 67));
            galvozaClientProvider = DoubleCheck.provider(new SwitchingProvider(this, 68));
            crmNetworkMonitorProvider = DoubleCheck.provider(new SwitchingProvider(this, 69));
            pnDeliveryListenerProvider = DoubleCheck.provider(new SwitchingProvider(this, 70));
            notificationPosterProvider = DoubleCheck.provider(new SwitchingProvider(this, 71));
            channelInfoProvider = DoubleCheck.provider(new SwitchingProvider(this, 72));
            notificationHandlerProvider = DoubleCheck.provider(new SwitchingProvider(this, 73));
            dropNotificationHandlerProvider = DoubleCheck.provider(new SwitchingProvider(this, 74));
            bullhornBridgeProvider = DoubleCheck.provider(new SwitchingProvider(this, 75));
            boltSubscriptionManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 76));
            crmDependenciesProvider = DoubleCheck.provider(new SwitchingProvider(this, 77));
            crmControllerProvider = DoubleCheck.provider(new SwitchingProvider(this, 78));
            notificationInitializerProvider = DoubleCheck.provider(new SwitchingProvider(this, 79));
            boltLifecycleObserverProvider = DoubleCheck.provider(new SwitchingProvider(this, 80));
            appInitializerProvider = DoubleCheck.provider(new SwitchingProvider(this, 81));
            appStartupInitializerProvider = DoubleCheck.provider(new SwitchingProvider(this, 82));
            chartPreferenceStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 83));
            supportConfigProvider = DoubleCheck.provider(new SwitchingProvider(this, 84));
            evbeRiaStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 85));
            nativeDataStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 86));
            hurdleCoordinatorProvider = DoubleCheck.provider(new SwitchingProvider(this, 87));
            loginViewModel2Provider = DoubleCheck.provider(new SwitchingProvider(this, 88));
            pinSetupWorkflowProvider = DoubleCheck.provider(new SwitchingProvider(this, 89));
            emailWorkFlowProvider = DoubleCheck.provider(new SwitchingProvider(this, 90));
            workflowProviderProvider = DoubleCheck.provider(new SwitchingProvider(this, 91));
            portfolioUiStateManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 92));
            portfolioFilterStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 93));
            unrealisedPLCalculatorProvider = DoubleCheck.provider(new SwitchingProvider(this, 94));
            pnlRequestHandlerProvider = DoubleCheck.provider(new SwitchingProvider(this, 95));
            ordersBookIpoStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 96));
        }

        Context context() {
            return ApplicationContextModule_ProvideContextFactory.provideContext(appContextProvider);
        }

        // The config processors' entry points (dagger.hilt.EntryPoints casts the application's component).
        @Override
        public Gson provideGson() {
            return (Gson) gsonProvider.get();
        }

        @Override
        public app.dashboard.config.DashboardConfigStore getDashboardConfigStore() {
            return (app.dashboard.config.DashboardConfigStore) dashboardConfigStoreProvider.get();
        }

        @Override
        public app.orders2.OrderBookSyncStore getOrderBookSyncStore() {
            return (app.orders2.OrderBookSyncStore) orderBookSyncStoreProvider.get();
        }

        @Override
        public app.positions3.PositionsSettings getPositionsSettings() {
            return (app.positions3.PositionsSettings) positionsSettingsProvider.get();
        }

        @Override
        public accountconfig.AccountsConfigRepository getAccountsConfigRepository() {
            return (accountconfig.AccountsConfigRepository) accountsConfigRepositoryProvider.get();
        }

        @Override
        public app.chart3.ChartPreferenceStore getChartPreferenceStore() {
            return (app.chart3.ChartPreferenceStore) chartPreferenceStoreProvider.get();
        }

        @Override
        public app.remoteconfig.SupportConfig getSupportConfig() {
            return (app.remoteconfig.SupportConfig) supportConfigProvider.get();
        }

        @Override
        public app.kyc2.OnboardingDataStore getOnboardingDataStore() {
            return (app.kyc2.OnboardingDataStore) onboardingDataStoreProvider.get();
        }

        @Override
        public UserConfig getFlow() {
            return (UserConfig) userConfigProvider.get();
        }

        @Override
        public app.config4.TransactionSettings getTransactionConfig() {
            return (app.config4.TransactionSettings) transactionSettingsProvider.get();
        }

        @Override
        public BuildExpiryConfig getBuildExpiryConfig() {
            return (BuildExpiryConfig) buildExpiryConfigProvider.get();
        }

        @Override
        public evberia.config.EvbeRiaStore getEvbeRiaStore() {
            return (evberia.config.EvbeRiaStore) evbeRiaStoreProvider.get();
        }

        @Override
        public bookmark.BookmarkConfigStore getBookmarkConfigStore() {
            return (bookmark.BookmarkConfigStore) bookmarkConfigStoreProvider.get();
        }

        @Override
        public app.watchlist.config.WatchlistConfig getWatchlistConfig() {
            return (app.watchlist.config.WatchlistConfig) watchlistConfigProvider.get();
        }

        @Override
        public app.search.SearchConfigRepository getSearchConfig() {
            return (app.search.SearchConfigRepository) searchConfigRepositoryProvider.get();
        }

        @Override
        public app.markets.config.MarketsConfigStore getMarketsConfigStore() {
            return (app.markets.config.MarketsConfigStore) marketsConfigStoreProvider.get();
        }

        @Override
        public ipo.config.IpoConfigStore getIpoConfigStore() {
            return (ipo.config.IpoConfigStore) ipoConfigStoreProvider.get();
        }

        @Override
        public app.remoteconfig.CommonConfig getCommonConfig() {
            return (app.remoteconfig.CommonConfig) commonConfigProvider.get();
        }

        @Override
        public orders.config.OrdersConfigRepository getOrdersConfigRepository() {
            return (orders.config.OrdersConfigRepository) ordersConfigRepositoryProvider.get();
        }

        @Override
        public app.webview3.WebViewAccessPolicy getConfigDao() {
            return new app.webview3.WebViewAccessPolicy(((com.valdano.database.AppDatabase) appDatabaseProvider.get()).eldeRioDao(), new app.webview3.WebViewAllowlist(((com.valdano.database.AppDatabase) appDatabaseProvider.get()).eldeRioDao()));
        }

        @Override
        public banner.config.BannersConfig getBannersConfig() {
            return (banner.config.BannersConfig) bannersConfigProvider.get();
        }

        @Override
        public AnnouncementConfigRepository getAnnouncementConfigRepository() {
            return (AnnouncementConfigRepository) announcementConfigProvider.get();
        }

        @Override
        public app.review.config.AppReviewConfig getAppReviewConfig() {
            return (app.review.config.AppReviewConfig) appReviewConfigProvider.get();
        }

        /**
         * The app's requests go through the hurdle manager (which holds a request back while the
         * session token is renewed) to the REST client: started once, with the application.
         */
        private void initRequestChain() {
            SessionStore store = (SessionStore) sessionStoreProvider.get();
            SessionHelper helper = (SessionHelper) sessionHelperProvider.get();
            Gson gson = (Gson) gsonProvider.get();
            network.NetworkSessionSource sessionSource = new network.NetworkSessionSource(context(), store, helper);
            app.analytics7.NoOpAnalyticsTracker payloadListener = new app.analytics7.NoOpAnalyticsTracker();
            app.network3.HttpClientConfiguration clientConfiguration = new network.pinning.CertificatePinConfig(
                    new com.chuckerteam.chucker.api.ChuckerInterceptor(context()),
                    new network.hurdle.CommonHeaderInterceptor(sessionSource, payloadListener,
                            new app.network3.NetworkPreferences(context()))).buildConfig();
            app.response2.HurdleManager.getInstance().init(
                    new app.network3.RestClientManager(context(), payloadListener, sessionSource, gson,
                            new app.network3.GenericRestRequestProvider(), new app.network3.GenericRestRequestProvider(),
                            clientConfiguration),
                    gson,
                    java.util.Collections.singletonList(new app.session4.SessionTokenManager(context(), store,
                            new app.analytics7.AnalyticsRepository(), helper)));
        }

        app.calendar.sync.CalendarSyncer calendarSyncer() {
            return new app.calendar.sync.CalendarSyncRepository((ServerTimeProvider) serverTimeSourceProvider.get(),
                    ((com.valdano.database.AppDatabase) appDatabaseProvider.get()).calendarDao());
        }

        // The calendar sync, as the start-up initializer and the scheduled CalendarWorker (EntryPoints) run it.
        @Override
        public calendarsync.CalendarSyncRepository getCalendarRepository() {
            return new calendarsync.CalendarSyncRepository(new app.calendar.sync.CalendarFetcher(
                    new com.valdano.veldevia.calendar.network.CalendarNetworkRepositoryImpl(context()),
                    new app.calendar.response.CalendarResponseProcessor((Gson) gsonProvider.get(), calendarSyncer(),
                            new app.zalridex.ZalriDexEventHandler(new market.timings.MarketCloseEvaluator(),
                                    new app.zalridex.CalendarWorkerScheduler(context(), (ServerTimeProvider) serverTimeSourceProvider.get())))));
        }

        @Override
        public SessionHelper getSyncRepository() {
            return (SessionHelper) sessionHelperProvider.get();
        }

        com.valdano.configmanager.ConfigTaskExecutor configTaskExecutor() {
            return new com.valdano.configmanager.ConfigTaskExecutor(new com.valdano.configmanager.ConfigTaskRunner(
                    new com.valdano.configmanager.ConfigRepository(new com.valdano.configmanager.ResponseTransformer(context(),
                            (Gson) gsonProvider.get(), new app.callbacks.AnchorCallbackRouter()),
                            ((com.valdano.database.AppDatabase) appDatabaseProvider.get()).chimeraKeyValueDao(),
                            (SessionHelper) sessionHelperProvider.get(), context(),
                            new com.valdano.configmanager.ChimeraConfigLoader((Gson) gsonProvider.get(), context(),
                                    ((com.valdano.database.AppDatabase) appDatabaseProvider.get()).chimeraKeyValueDao()))));
        }

        private com.valdano.veldevia.analytics.provider.AnalyticsNetworkContractImpl createAnalyticsContract() {
          return new com.valdano.veldevia.analytics.provider.AnalyticsNetworkContractImpl((ServerTimeProvider) serverTimeSourceProvider.get());
        }

        /**
         * Starts the event analytics (the analytics component's settings, device, network and kernel
         * bridges) and hands back its manager, which the app's analytics manager feeds.
         */
        app.analytics4.AnalyticsConfig analyticsEvents() {
            app.device3.AndroidDeviceInfo device = new app.device3.AndroidDeviceInfo(context());
            app.analytics4.AnalyticsDependencies.INSTANCE.init(context(),
                    new app.session.AnalyticsSettings((SessionHelper) sessionHelperProvider.get()), device, createAnalyticsContract(),
                    new bridge.BridgeContainer(new bridge.LogExceptionBridge(), new bridge.AppPropertiesBridge(device, context()),
                            new bridge.DevicePropertiesBridge(device), new bridge.MarketsSingletons(), new bridge.DatabaseBridge(),
                            new bridge.PreferenceBridge((SessionHelper) sessionHelperProvider.get()), new bridge.LoggerBridge(),
                            new bridge.NetworkBridge()));
            return analytics3.AnalyticsClient.ClientHolder.Companion.get(context()).getAnalyticsConfig();
        }

        AnalyticsLogger analyticsLogger() {
            return new AnalyticsLogger((AnalyticsManager) analyticsManagerProvider.get());
        }

        /** The transaction sync managers' members (AppComponent.3's injectTransactionSync/injectBatchSync). */
        <T extends com.valdano.veldevia.transactioncore.sync.BaseTransactionSyncManager> T injectTransactionSync(T instance) {
            syncinjection.SyncMembersInjector.injectGson(instance, (Gson) gsonProvider.get());
            syncinjection.SyncMembersInjector.injectSession(instance, (SessionStore) sessionStoreProvider.get());
            syncinjection.SyncMembersInjector.injectUnitsSync(instance, (app.transactions.UnitsSyncRepository) unitsSyncProvider.get());
            syncinjection.SyncMembersInjector.injectConfig(instance, new transaction.sync.TransactionSyncer(((com.valdano.database.AppDatabase) appDatabaseProvider.get()).queryRepository(),
                    new app.factory2.TransactionHandlerFactory((Gson) gsonProvider.get()), (app.transactions.UnitsSyncRepository) unitsSyncProvider.get()));
            return instance;
        }

        /** The banner slots' view models, built for their slot. */
        @Override
        public app.banners2.BannerViewModel.AssistedFactory getFactory() {
            return slot -> BaseViewModelInjector.injectResourceProvider(new app.banners2.BannerViewModel(slot, (CrashReporter) crashReporterProvider.get(),
                    new com.valdano.veldevia.banners.dataresolver.ConfigDataResolver((Gson) gsonProvider.get(), (banner.config.BannersConfig) bannersConfigProvider.get(), new banner.config.BannerMapper()),
                    new promo.BannerVisibilityChecker(new permissions.PermissionCodeMapper(), context()),
                    new promo.DeeplinkRouter((DeeplinkHandler) deeplinkHandlerProvider.get(), context()), new permissions.PermissionCodeMapper()),
                    (ResourceProvider) resourceProviderProvider.get());
        }

        /** The wealth-basket tab's view model, built for its source (the tab reads it through the application's entry point). */
        @Override
        public app.wealth.TalteRioViewModel.AssistedFactory getWebViewConfig() {
            return source -> BaseViewModelInjector.injectResourceProvider(app.wealth.SessionFactory.create(
                    new app.wealth.basket2.TalteRioRepository((com.valdano.veldevia.wealth.basket.network.TalteRioRequestProvider) talteRioRequestProviderProvider.get()),
                    new app.wealth.TalteRioMapper((solsanex.TalteRioConfigStore) talteRioConfigStoreProvider.get()),
                    new app.wealth.analytics.TalteRioAnalytics((AnalyticsManager) analyticsManagerProvider.get()), source),
                    (ResourceProvider) resourceProviderProvider.get());
        }

        // The anchor config loaders' entry points (payments, holdings, wealth basket): what each loader stores its config through.
        @Override
        public Gson getGson() {
            return (Gson) gsonProvider.get();
        }

        @Override
        public com.valdano.veldevia.payments.config.PaymentConfig getPaymentConfig() {
            return (com.valdano.veldevia.payments.config.PaymentConfig) paymentConfigProvider.get();
        }

        @Override
        public holdings.HoldingsPreferences getHoldingsPreferences() {
            return (holdings.HoldingsPreferences) holdingsPreferencesProvider.get();
        }

        @Override
        public solsanex.TalteRioConfigStore getConfigStore() {
            return (solsanex.TalteRioConfigStore) talteRioConfigStoreProvider.get();
        }

        /** The eligibility checker of the hurdle engine's handler and of every hurdle view model. */
        app.hurdle.biometric.HurdleEligibilityChecker hurdleEligibilityChecker() {
            return new app.hurdle.biometric.HurdleEligibilityChecker((SessionStore) sessionStoreProvider.get(), new biometric.auth.BiometricCryptoManager(context(), new crypto.biometric.BiometricCryptoHelper(new app.crypto.KeystoreCipher()), new app.hurdle.util.CryptoKeyStore(new crypto.EncryptionFacade(new crypto.AesGcmEncryption())), new app.biometric.crypto.BiometricCryptoAuth(new app.crypto.KeystoreCipher())));
        }

        /** The transaction store's query by unit id, with its settings and query repository injected. */
        app.tvm.confirmation.TvmConfirmation tvmConfirmation() {
            app.tvm.confirmation.TvmConfirmation confirmation = new app.tvm.confirmation.TvmConfirmation();
            app.injection2.DependencyInjector.setPrimary(confirmation, (app.config4.TransactionSettings) transactionSettingsProvider.get());
            app.injection2.DependencyInjector.setSecondary(confirmation, ((com.valdano.database.AppDatabase) appDatabaseProvider.get()).queryRepository());
            return confirmation;
        }

        LoginAnalytics loginAnalytics() {
            return new LoginAnalytics((AnalyticsManager) analyticsManagerProvider.get());
        }

        /** The web view's bridge handlers, keyed by their action and request type. */
        app.webview.BridgeHandlerRegistry bridgeHandlerRegistry() {
            java.util.Map<app.bridge2.WebViewBridgeHandlerKey, app.webview.bridge.EldeRioBridgeHandler> handlers = new java.util.LinkedHashMap<>();
            handlers.put(app.bridge2.WebViewBridgeHandlerKey.create(app.event.AnalyticsEvent.LOGIN, app.login3.LoginRequest.class),
                    new app.login3.LoginInteractor(new com.valdano.veldevia.webview.repo.WebViewLoginRepoImpl(new app.context.ContextHolder(context()))));
            handlers.put(app.bridge2.WebViewBridgeHandlerKey.create(app.event.AnalyticsEvent.ADD_FUNDS, ln0.AddFundsRequest.class), new ln0.AddFundsBridgeHandler());
            handlers.put(app.bridge2.WebViewBridgeHandlerKey.create(app.event.AnalyticsEvent.SEND_EVENT, ralvatec.analytics.SendEventRequest.class),
                    new ralvatec.analytics.SendEventHandler(new analytics.wealth.TalteRioAnalytics((AnalyticsManager) analyticsManagerProvider.get())));
            handlers.put(app.bridge2.WebViewBridgeHandlerKey.create(app.event.AnalyticsEvent.CONTACT_US, app.contactus.ContactUsRequest.class),
                    new app.contactus.DeviceReportHandler());
            handlers.put(app.bridge2.WebViewBridgeHandlerKey.create(app.event.AnalyticsEvent.FAQ, app.exchange.action.FaqPayloadEvent.class),
                    new app.exchange.action.ExchangeActionHandler());
            handlers.put(app.bridge2.WebViewBridgeHandlerKey.create(app.event.AnalyticsEvent.KYC, kyc.payload.KycPayloadEvent.class),
                    new kyc.payload.RalvaTecEnabler());
            handlers.put(app.bridge2.WebViewBridgeHandlerKey.create(app.event.AnalyticsEvent.AUTHORIZE_SELL_ORDERS, app.webview.tpin.TpinBridgeRequestPayload.class),
                    new app.webview.tpin.TpinBridgeHandler());
            handlers.put(app.bridge2.WebViewBridgeHandlerKey.create(app.event.AnalyticsEvent.OPEN_EXTERNAL_URL, rn0.OpenExternalUrlBridgeRequestPayload.class),
                    new rn0.OpenExternalUrlBridgeHandler());
            handlers.put(app.bridge2.WebViewBridgeHandlerKey.create(app.event.AnalyticsEvent.DOWNLOAD, download.DownloadBridgeRequestPayload.class),
                    new download.DownloadBridgeHandler());
            return new app.bridge2.BridgeHandlerFactory().createBridgeHandlers(handlers);
        }

        @Override
        public void injectVeldeViaApplication(VeldeViaApplication application) {
            application.appComponent = this;
            initRequestChain();
            application.stateManager = new app.launch2.AppLaunchCoordinator((SessionHelper) sessionHelperProvider.get(),
                    new app.userstate.UserStateAggregator((app.startup.LogoutCleaner) logoutCleanerProvider.get(),
                            (app.startup.AppInitializer) appInitializerProvider.get(),
                            (app.startup.AppStartupInitializer) appStartupInitializerProvider.get(),
                            (app.startup.PortfolioRefresher) portfolioRefresherProvider.get(),
                            (app.startup.WatchListCleaner) watchListCleanerProvider.get()));
        }

        @Override
        public SessionStore getStore() {
            return (SessionStore) sessionStoreProvider.get();
        }

        @Override
        public app.tabs2.TabsProvider getRepository() {
            return new app.tabs2.TabsProvider(context());
        }

        @Override
        public app.factory.DeviceIdResolver getFirstTab() {
            return new app.factory.DeviceIdResolver(context(), new app.factory.AndroidIdProvider());
        }

        @Override
        public app.factory.IdentifierInitializer getSecondTab() {
            return new app.factory.IdentifierInitializer(context());
        }

        @Override
        public app.factory.UuidDeviceIdSource getThirdTab() {
            return new app.factory.UuidDeviceIdSource();
        }

        @Override
        public void injectReceiver(com.valdano.veldevia.notifications.broadcast.NotificationActionBroadcastReceiver receiver) {
            receiver.notificationProcessor = new NotificationActionHandler(
                    new NotificationAnalytics((AnalyticsManager) analyticsManagerProvider.get()));
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedComponentBuilderImpl(singletonComponent);
        }

        /** One provider class for every singleton binding; the id chooses which one get() builds. */
        private static final class SwitchingProvider implements Provider {
            private final AppComponentImpl singletonComponent;
            private final int id;

            SwitchingProvider(AppComponentImpl singletonComponent, int id) {
                this.singletonComponent = singletonComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                Context context = singletonComponent.context();
                switch (id) {
                    case 0:
                        return network.adapters.GsonProvider.INSTANCE.getGson();
                    case 1:
                        return new SessionStore(context, new EncryptionFacade(new AesGcmEncryption()));
                    case 2:
                        return new TokenRefreshManager((SessionStore) singletonComponent.sessionStoreProvider.get(),
                                new AnalyticsRepository(), new TokenRefreshRepositoryImpl(context));
                    case 3:
                        return new SessionHelper((SessionStore) singletonComponent.sessionStoreProvider.get(),
                                (TokenRefreshManager) singletonComponent.tokenRefreshManagerProvider.get());
                    case 4:
                        return new ResourceProvider(context);
                    case 5:
                        return new UserConfig(context, (Gson) singletonComponent.gsonProvider.get());
                    case 6:
                        return new BuildExpiryConfig(context, (Gson) singletonComponent.gsonProvider.get());
                    case 7:
                        return new AnnouncementConfigRepository(context, (Gson) singletonComponent.gsonProvider.get());
                    case 8:
                        return new AnalyticsManager(singletonComponent.analyticsEvents());
                    case 9: {
                        ServerTimeOffset offset = (ServerTimeOffset) singletonComponent.serverTimeOffsetProvider.get();
                        return new ServerTimeProvider(new ServerTimeSyncManager(offset, new ServerTimeRepository(context)), offset);
                    }
                    case 10:
                        return new OpenOrderResponseTransformerUtil(context);
                    case 11:
                        return new CrashReporter();
                    case 12:
                        return new DeeplinkManager((SessionHelper) singletonComponent.sessionHelperProvider.get());
                    case 13:
                        return new ServerTimeOffset(new ServerTimeConfigStore(context));
                    case 14:
                        return new okhttp3.OkHttpClient();
                    case 15:
                        return new app.network6.NetworkMonitor(context);
                    case 16:
                        return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(kotlinx.coroutines.Dispatchers.getDefault()));
                    case 17:
                        return new bolt3.BoltClient(new com.valdano.veldevia.boltwrapper.DispatcherService(new boltnetwork.RequestProcessor(singletonComponent.context())), (app.network6.NetworkMonitor) singletonComponent.networkMonitorProvider.get(), singletonComponent.analyticsLogger(), (okhttp3.OkHttpClient) singletonComponent.okHttpClientProvider.get());
                    case 18:
                        return new app.bolt.subscription.BoltSessionHandler((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), (kotlinx.coroutines.CoroutineScope) singletonComponent.appScopeProvider.get(), (app.network6.NetworkMonitor) singletonComponent.networkMonitorProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get());
                    case 19:
                        return new ipo.local.IpoRepositoryImpl(new ipo.local.IpoLocalStore(), new com.valdano.veldevia.ipo.repository.IpoNetworkRepository(singletonComponent.context()));
                    case 20:
                        return new com.valdano.veldevia.login.ppi.PPIRepositoryImpl(singletonComponent.context(), new account.profile.UserProfileRepository((UserConfig) singletonComponent.userConfigProvider.get(), new app.device3.AndroidDeviceInfo(singletonComponent.context())));
                    case 21:
                        return new com.valdano.veldevia.payments.config.PaymentConfig(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get());
                    case 22:
                        return new app.dashboard.config.DashboardConfigStore(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get());
                    case 23:
                        return new app.positions3.PositionsSettings(singletonComponent.context());
                    case 24:
                        return new holdings.HoldingsPreferences(singletonComponent.context());
                    case 25:
                        return new app.watchlist.config.WatchlistConfig(singletonComponent.context());
                    case 26:
                        return new app.config4.TransactionSettings((Gson) singletonComponent.gsonProvider.get(), singletonComponent.context());
                    case 27:
                        return new ipo.config.IpoConfigStore(singletonComponent.context());
                    case 28:
                        return new bookmark.BookmarkConfigStore(singletonComponent.context());
                    case 29:
                        return new orders.config.OrdersConfigRepository((Gson) singletonComponent.gsonProvider.get(), singletonComponent.context());
                    case 30:
                        return app.database.provider.DatabaseModule.INSTANCE.provideAppDatabase(context);
                    case 31:
                        return new datasource2.WatchlistLocalSourceImpl(((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).watchListRepository());
                    case 32:
                        return new com.valdano.veldevia.login.shared.repository.UserRepositoryImpl(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get(), (UserConfig) singletonComponent.userConfigProvider.get(), (SessionStore) singletonComponent.sessionStoreProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).profileDao(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), new hurdles.HurdleApi(singletonComponent.context(), (ppi.PpiRepository) singletonComponent.ppiRepositoryProvider.get()));
                    case 33:
                        return app.di.providers.WatchListUseCaseProvider.provideWatchListUseCase(app.di.providers.WatchListNetworkRepositoryProvider.provideWatchListNetworkRepository(new datasource2.StockNetworkSourceImpl(new com.valdano.bookmark.network.StockBookmarkRequestProvider(singletonComponent.context())), new app.model3.RequestFactory(singletonComponent.context())), app.di.providers.PaymentSourceProvider.providePaymentSource((app.db.provider.DatabaseHolder) singletonComponent.databaseHolderProvider.get(), (datasource2.WatchlistLocalSourceImpl) singletonComponent.watchlistLocalSourceProvider.get()), (datasource2.WatchlistRepositoryImpl) singletonComponent.bookmarkStoreProvider.get(), new app.model3.RequestFactory(singletonComponent.context()));
                    case 34: {
                        bookmark.di.BookmarkModule bookmarkModule = new bookmark.di.BookmarkModule();
                        return bookmarkModule.provideBookmarkRepository(bookmarkModule.provideLocalRepository((app.db.provider.DatabaseHolder) singletonComponent.databaseHolderProvider.get()), bookmarkModule.provideRemoteRepository(new com.valdano.bookmark.network.StockBookmarkRequestProvider(singletonComponent.context())));
                    }
                    case 35:
                        return new accountconfig.AccountsConfigRepository(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get());
                    case 36:
                        return new app.kyc2.OnboardingDataStore(singletonComponent.context());
                    case 37:
                        return new kyc.workflow.KycFlowCoordinator(new onboarding.OnboardingFlow(new quatador.OrderStatusRoute(new app.routes.ServiceUrls(), (Gson) singletonComponent.gsonProvider.get(), (ResourceProvider) singletonComponent.resourceProviderProvider.get()), new quatador.FailureStatusRoute(new app.routes.ServiceUrls()), new quatador.DefaultQuataDor(new app.routes.ServiceUrls()), (SessionStore) singletonComponent.sessionStoreProvider.get(), (app.kyc2.OnboardingDataStore) singletonComponent.onboardingDataStoreProvider.get(), (Gson) singletonComponent.gsonProvider.get()), new app.routes.ServiceUrls(), new app.onboarding.ContractWorkflow(new com.valdano.veldevia.onboarding.contract.repository.UserOnBoardingRepository(singletonComponent.context(), new com.valdano.veldevia.onboarding.contract.transformer.ErrorMessageProvider((Gson) singletonComponent.gsonProvider.get(), (app.kyc2.OnboardingDataStore) singletonComponent.onboardingDataStoreProvider.get(), new app.jsonreader.ConfigReader(singletonComponent.context())))));
                    case 38:
                        return new app.orders2.OrderBookSyncStore(singletonComponent.context());
                    case 39:
                        return new app.markets.config.MarketsConfigStore(singletonComponent.context());
                    case 40:
                        return new app.remoteconfig.CommonConfig(singletonComponent.context());
                    case 41:
                        return new app.search.SearchConfigRepository(singletonComponent.context());
                    case 42:
                        return new app.db.provider.DatabaseHolder((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get());
                    case 43:
                        return new crm2.CrmNetworkClient((ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get(), (app.network.NetworkMonitor) singletonComponent.crmNetworkMonitorProvider.get());
                    case 44:
                        return new com.valdano.galvoza.core.impl.DropEventsApiImpl(com.valdano.galvoza.core.serialize.gson.GsonProvider.Companion.get().getGson(), ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).daoCleanupHelper(), ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).dropPlacementDao(), ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).timeWindowDao(), (crm2.CrmNetworkClient) singletonComponent.crmNetworkClientProvider.get());
                    case 45:
                        return new com.valdano.galvoza.core.impl.InboxDataApiImpl(com.valdano.galvoza.core.serialize.gson.GsonProvider.Companion.get().getGson(), ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).scheduleDao(), ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).msgPlacementDao());
                    case 46:
                        return new app.core.InboxDataRepository((com.valdano.galvoza.core.impl.InboxDataApiImpl) singletonComponent.inboxDataApiProvider.get());
                    case 47:
                        return new app.pn.listener.PnListenerAdapter((crm2.PnDeliveryListener) singletonComponent.pnDeliveryListenerProvider.get());
                    case 48:
                        return new app.placement.PlacementRepository(context, (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get(), new app.dropevent.DropEventService((app.drop.ApiRequest) singletonComponent.dropApiProvider.get()), (app.pn.listener.DrawerPlacementApi) singletonComponent.drawerPlacementApiProvider.get(), (app.core.AppListener) singletonComponent.inboxPlacementApiProvider.get());
                    case 49:
                        return new zennovio.impl.ZennoVioRepositoryImpl(new com.valdano.veldevia.zennovio.contract.repository.ZennoVioNetworkRepository(singletonComponent.context()), ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).zennoVioDao(), ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).groupStatusDao(), ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).ordersIpoDao(), (app.db.provider.DatabaseHolder) singletonComponent.databaseHolderProvider.get(), (app.orders2.OrderBookSyncStore) singletonComponent.orderBookSyncStoreProvider.get(), (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get());
                    case 50:
                        return new app.store2.PositionRepositoryImpl(new com.valdano.veldevia.positions.list.repository.PositionNetworkRepository(singletonComponent.context()), new app.store2.PositionLocalRepositoryImpl(), (app.positions3.PositionsSettings) singletonComponent.positionsSettingsProvider.get());
                    case 51:
                        return new app.review.config.AppReviewConfig(singletonComponent.context());
                    case 52:
                        return new app.orderbook.ZennoVioViewModel((zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(), new zennovio.sync.ZennoVioSyncService((app.orders2.OrderBookSyncStore) singletonComponent.orderBookSyncStoreProvider.get(), new veldevia.zennovio.db.ZennoVioResponseProcessorImpl(new veldevia.zennovio.db.ZennoVioDbHandlerSelector(new veldevia.zennovio.db.SingleZennoVioDbHandler((zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(), new fetching.ZennoVioItemMapperImpl()), new veldevia.zennovio.db.GroupZennoVioDbHandler(new veldevia.zennovio.db.ZennoVioGroupStatusDbHandler((zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get()), (zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(), new fetching.ZennoVioItemMapperImpl()), new veldevia.zennovio.db.UnknownZennoVioDbHandler()))), (app.orders2.OrderBookSyncStore) singletonComponent.orderBookSyncStoreProvider.get());
                    case 53:
                        return new app.transactions.UnitsSyncRepository(context, (app.config4.TransactionSettings) singletonComponent.transactionSettingsProvider.get(), new app.transactions.TransactionDataRepository(context, ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).queryRepository()), new app.transactions.UnitsNetworkRepository(context));
                    case 54:
                        return singletonComponent.injectTransactionSync(new com.valdano.veldevia.transactioncore.sync.DescTransactionSync(context, (app.config4.TransactionSettings) singletonComponent.transactionSettingsProvider.get()));
                    case 55:
                        return singletonComponent.injectTransactionSync(new com.valdano.veldevia.transactioncore.sync.AscTransactionSyncManager(context, (app.config4.TransactionSettings) singletonComponent.transactionSettingsProvider.get(), (com.valdano.veldevia.transactioncore.sync.DescTransactionSync) singletonComponent.descTransactionSyncProvider.get()));
                    case 56:
                        return new app.callback.TransactionSyncCoordinator((app.config4.TransactionSettings) singletonComponent.transactionSettingsProvider.get(), (app.transactions.UnitsSyncRepository) singletonComponent.unitsSyncProvider.get(), (com.valdano.veldevia.transactioncore.sync.DescTransactionSync) singletonComponent.descTransactionSyncProvider.get(), (com.valdano.veldevia.transactioncore.sync.AscTransactionSyncManager) singletonComponent.ascTransactionSyncProvider.get());
                    case 57:
                        return new app.holdings.repository.HoldingsRepositoryImpl(new com.valdano.veldevia.holdings.list.repository.HoldingsNetworkRepository(context), (holdings.HoldingsPreferences) singletonComponent.holdingsPreferencesProvider.get(), new app.holdings.repository.HoldingsLocalStore(), new processor.NoOpHoldingsResponseProcessor());
                    case 58:
                        return new app.bullhorn.sync.PositionsSynchronizerImpl((app.store2.RemoteStore) singletonComponent.positionRepositoryProvider.get(), new app.request3.NoOpRequestHandler(), (app.positions3.PositionsSettings) singletonComponent.positionsSettingsProvider.get());
                    case 59:
                        return new holdings.sync.HoldingsRepositoryImpl((app.holdings.repository.HoldingRepository) singletonComponent.holdingsRepositoryProvider.get(), new processor.NoOpHoldingsResponseProcessor(), (holdings.HoldingsPreferences) singletonComponent.holdingsPreferencesProvider.get());
                    case 60:
                        return new banner.config.BannersConfig(context);
                    case 61:
                        return new bolt3.SystemSubscriptionManager((bolt3.BoltClient) singletonComponent.boltClientProvider.get());
                    case 62:
                        return new app.startup.LogoutCleaner((app.db.provider.DatabaseHolder) singletonComponent.databaseHolderProvider.get(), (SessionStore) singletonComponent.sessionStoreProvider.get(), (UserConfig) singletonComponent.userConfigProvider.get(), (app.kyc2.OnboardingDataStore) singletonComponent.onboardingDataStoreProvider.get(), (AnnouncementConfigRepository) singletonComponent.announcementConfigProvider.get(), (BuildExpiryConfig) singletonComponent.buildExpiryConfigProvider.get(), (app.callback.ToggleCallback) singletonComponent.transactionSyncCoordinatorProvider.get());
                    case 63:
                        return new app.startup.WatchListCleaner((app.model3.WatchListRepositoryImpl) singletonComponent.watchListRepositoryProvider.get());
                    case 64:
                        return new app.startup.PortfolioRefresher((app.store2.RemoteStore) singletonComponent.positionRepositoryProvider.get(), (zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(), (app.holdings.repository.HoldingRepository) singletonComponent.holdingsRepositoryProvider.get(), new app.portfolio.ui.OrderSyncCoordinator(new app.common.ui.OrderStatusPoller(new app.common.ui.BackoffCounter(), (app.orderbook.OrderBookSyncManager) singletonComponent.orderBookSyncManagerProvider.get()), (app.orderbook.OrderBookSyncManager) singletonComponent.orderBookSyncManagerProvider.get(), (app.bullhorn.sync.PositionsSynchronizer) singletonComponent.positionsSynchronizerProvider.get(), (holdings.sync.HoldingSyncManager) singletonComponent.holdingSyncManagerProvider.get(), (bolt3.SystemSubscriptionManager) singletonComponent.systemSubscriptionManagerProvider.get()));
                    case 65:
                        return new solsanex.TalteRioConfigStore(context, (ResourceProvider) singletonComponent.resourceProviderProvider.get(), (Gson) singletonComponent.gsonProvider.get());
                    case 66:
                        return new com.valdano.veldevia.wealth.basket.network.TalteRioRequestProvider(context);
                    case 67:
                        return new analytics.impl.AppDependencies(new analytics.impl.BullhornAnalyticsTracker((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new analytics.impl.SessionInfoProvider((SessionHelper) singletonComponent.sessionHelperProvider.get()), new analytics.impl.WrappedResult(), (app.network.NetworkMonitor) singletonComponent.crmNetworkMonitorProvider.get());
                    case 68:
                        return new app.bullhorn.BullhornSyncManager(context, (Gson) singletonComponent.gsonProvider.get(), com.valdano.galvoza.api.GalvozaSdk.Companion.get(), (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get(), app.bullhorn3.BullhornSubsystem.Companion.get(), (app.bullhorn.messaging.MessagingComponent) singletonComponent.messagingComponentProvider.get(), new config.TopicSyncHandler());
                    case 69:
                        return new app.network.NetworkMonitor(context);
                    case 70:
                        return new crm2.PnDeliveryListener(new crm2.AlwaysValidNotificationValidator());
                    case 71:
                        return new notification3.NotificationPoster(new app.notifications.NotificationAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()));
                    case 72:
                        return new notification.NotificationChannelManager(context);
                    case 73:
                        return new app.init.NotificationHandler(context, (Gson) singletonComponent.gsonProvider.get(), new notification2.NotificationConfig(context), (notification3.NotificationManagerWrapper) singletonComponent.notificationPosterProvider.get(), (app.placement.DispatcherProvider) singletonComponent.placementRepositoryProvider.get(), new app.notifications.NotificationAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), new app.notification4.LegacyNotificationLoader(context, (Gson) singletonComponent.gsonProvider.get()), (notification.ChannelInfo) singletonComponent.channelInfoProvider.get());
                    case 74:
                        return new app.init.DropNotificationHandler(context, (Gson) singletonComponent.gsonProvider.get(), new app.notifications.NotificationAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), (notification3.NotificationManagerWrapper) singletonComponent.notificationPosterProvider.get(), new app.notification4.NotificationLoader(context, (Gson) singletonComponent.gsonProvider.get()), (app.placement.DispatcherProvider) singletonComponent.placementRepositoryProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), (notification.ChannelInfo) singletonComponent.channelInfoProvider.get());
                    case 75:
                        return new crm.BullhornBridge((app.bullhorn.GalvozaClient) singletonComponent.galvozaClientProvider.get());
                    case 76:
                        return new bolt2.BoltSubscriptionManager((SessionHelper) singletonComponent.sessionHelperProvider.get(), new com.valdano.veldevia.boltwrapper.bolt.AppLifecycleSubscriptionHandler(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()));
                    case 77:
                        return new crm2.CrmComponents(new crm2.InfoProviderHolder(new crm2.SessionInfoProvider((SessionHelper) singletonComponent.sessionHelperProvider.get(), new app.device3.AndroidDeviceInfo(context))), new crm2.CrmDaoProvider(((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).daoCleanupHelper(), ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).killSwitchDao(), ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).msgDao(), ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).crmBullhornSyncPointerDao(), ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).scheduleDao(), ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).msgPlacementDao(), ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).drawerPlacementDao(), ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).messageListDao(), ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).dropPlacementDao(), ((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).timeWindowDao()), new crm2.FcmDataReceiver(), (crm2.PnDeliveryListener) singletonComponent.pnDeliveryListenerProvider.get(), (crm2.CrmNetworkClient) singletonComponent.crmNetworkClientProvider.get(), new crm2.CrmAnalyticsReporter((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()));
                    case 78:
                        return new crm.CrmController(context, com.valdano.galvoza.api.GalvozaSdk.Companion.get(), (app.notify.CrmDependencies) singletonComponent.crmDependenciesProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), (bolt2.BoltSubscriptionManager) singletonComponent.boltSubscriptionManagerProvider.get(), (app.bullhorn.GalvozaClient) singletonComponent.galvozaClientProvider.get());
                    case 79:
                        return new app.notification.NotificationInitializer(singletonComponent.crmControllerProvider, singletonComponent.bullhornBridgeProvider, singletonComponent.notificationHandlerProvider, singletonComponent.dropNotificationHandlerProvider);
                    case 80:
                        return new com.valdano.veldevia.boltwrapper.BoltLifecycleObserver((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), (kotlinx.coroutines.CoroutineScope) singletonComponent.appScopeProvider.get());
                    case 81:
                        return new app.startup.AppInitializer(singletonComponent.serverTimeSourceProvider, singletonComponent.notificationInitializerProvider, singletonComponent.boltLifecycleObserverProvider, () -> new app.di.ConfigComponentFactory(singletonComponent.configTaskExecutor()), () -> new calendar.CalendarAppInitializer((SessionHelper) singletonComponent.sessionHelperProvider.get(), singletonComponent.getCalendarRepository()), singletonComponent.systemSubscriptionManagerProvider, singletonComponent.transactionSyncCoordinatorProvider);
                    case 82:
                        return new app.startup.AppStartupInitializer(context, (SessionHelper) singletonComponent.sessionHelperProvider.get(), new app.sync6.SyncCoordinator((SessionStore) singletonComponent.sessionStoreProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), (user.UserRepository) singletonComponent.userRepositoryProvider.get(), (ppi.PpiRepository) singletonComponent.ppiRepositoryProvider.get()), new app.anchor.AnchorInitializerRunner(new app.anchor.AnchorInitializers(new app.launch.AppStarter(), new app.anchor.DefaultAnchorInitializer(), new chart.ChartAnchorInitializer(), new app.anchor.stub.StartupInitializer(), new configprocessor.LoginAnchorInitializer(), new app.buysell.anchor.AmountInputFieldStartup(), new app.init3.InputInit(), new anchor2.AppStartup(), new app.bootstrap.RegistrationInit(), new scrip.ScripDetailAnchorInitializer(), new search.SearchAnchorInitializer(), new app.anchor4.WatchlistAnchorInitializer(), new app.startup2.StartupTask(), new app.init4.AppInitializer(), new app.ipo.anchor.IpoAnchorInitializer(), new app.accounts.anchor.AccountsAnchorInitializer(), new transaction.TransactionCoreAnchorInitializer(), new app.onboarding.anchor.OnboardingAnchorInitializer(), new update.UpdateAnchorInitializer(), new common.CommonAnchorInitializer(), new app.anchor2.DashAnchorInitializer(), new app.webview.anchor.EldeRioAnchorInitializer(), new wealth.basket.anchor.TalteRioAnchorInitializer(), new banners.BannersAnchorInitializer(), new review.AppReviewAnchorInitializer())), (app.notification.NotificationInitializer) singletonComponent.notificationInitializerProvider.get(), singletonComponent.analyticsLogger(), new app.dash.DashLauncher(app.dash2.DashContract.DashContractFactory, new app.dash2.DashContract() { @Override public host.HostAppDetails getHostAppDetails() { return new host.HostAppDetails("RELEASE", false, "STOCKBROKING"); } }, new app.analytics6.RestNetworkContract(context)), singletonComponent.calendarSyncer(), (zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(), new app.upgrade.tasks.UpgradeTaskRunner(new app.upgrade.tasks.ListItemProvider()), new appsflyer.AppsFlyerInitializer(context, new app.hurdle.util.CryptoKeyStore(new EncryptionFacade(new AesGcmEncryption())), new app.device3.AndroidDeviceInfo(context), (DeeplinkHandler) singletonComponent.deeplinkHandlerProvider.get(), new appsflyer.AppsFlyerAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get())), new app.device3.AndroidDeviceInfo(context), (CrashReporter) singletonComponent.crashReporterProvider.get(), new app.network7.HostSettings(context));
                    case 83:
                        return new app.chart3.ChartPreferenceStore(context, (Gson) singletonComponent.gsonProvider.get());
                    case 84:
                        return new app.remoteconfig.SupportConfig(context);
                    case 85:
                        return new evberia.config.EvbeRiaStore(context);
                    case 86:
                        return new nativedata.NativeDataStore(context);
                    case 87:
                        return new app.hurdle6.HurdleCoordinator(singletonComponent.context(), new hurdle.impl.HurdleEligibilityHandler(singletonComponent.hurdleEligibilityChecker(), new hurdle.mapper.HurdleMapper()), new ipo.callbacks.CallbackDispatcher(), new hurdle.impl.HurdleResultHandler((SessionHelper) singletonComponent.sessionHelperProvider.get(), new hurdle.mapper.HurdleResponseMapper(), new hurdles.HurdleApi(singletonComponent.context(), (ppi.PpiRepository) singletonComponent.ppiRepositoryProvider.get())), new hurdle.impl.HurdleAnalyticsCommunicator());
                    case 88:
                        return new app.login.LoginViewModel2((app.hurdle6.HurdleCoordinator) singletonComponent.hurdleCoordinatorProvider.get(), singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), (SessionStore) singletonComponent.sessionStoreProvider.get(), (user.UserRepository) singletonComponent.userRepositoryProvider.get(), (TokenRefreshManager) singletonComponent.tokenRefreshManagerProvider.get(), (ppi.PpiRepository) singletonComponent.ppiRepositoryProvider.get(), singletonComponent.loginAnalytics(), (ResourceProvider) singletonComponent.resourceProviderProvider.get(), new auth.flow.AuthFlowResolver((user.UserRepository) singletonComponent.userRepositoryProvider.get(), (SessionStore) singletonComponent.sessionStoreProvider.get(), (UserConfig) singletonComponent.userConfigProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), new biometric.auth.BiometricCryptoManager(singletonComponent.context(), new crypto.biometric.BiometricCryptoHelper(new app.crypto.KeystoreCipher()), new app.hurdle.util.CryptoKeyStore(new crypto.EncryptionFacade(new crypto.AesGcmEncryption())), new app.biometric.crypto.BiometricCryptoAuth(new app.crypto.KeystoreCipher()))));
                    case 89:
                        return new com.valdano.veldevia.login.authentication.workflow.resetpin.PinSetupWorkflow((app.hurdle6.HurdleCoordinator) singletonComponent.hurdleCoordinatorProvider.get(), (SessionStore) singletonComponent.sessionStoreProvider.get(), (ppi.PpiRepository) singletonComponent.ppiRepositoryProvider.get(), (user.UserRepository) singletonComponent.userRepositoryProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), new auth.flow.AuthFlowResolver((user.UserRepository) singletonComponent.userRepositoryProvider.get(), (SessionStore) singletonComponent.sessionStoreProvider.get(), (UserConfig) singletonComponent.userConfigProvider.get(), (SessionHelper) singletonComponent.sessionHelperProvider.get(), new biometric.auth.BiometricCryptoManager(singletonComponent.context(), new crypto.biometric.BiometricCryptoHelper(new app.crypto.KeystoreCipher()), new app.hurdle.util.CryptoKeyStore(new crypto.EncryptionFacade(new crypto.AesGcmEncryption())), new app.biometric.crypto.BiometricCryptoAuth(new app.crypto.KeystoreCipher()))));
                    case 90:
                        return new com.valdano.veldevia.login.email.verifyemail.workflow.EmailWorkFlow((app.hurdle6.HurdleCoordinator) singletonComponent.hurdleCoordinatorProvider.get(), (user.UserRepository) singletonComponent.userRepositoryProvider.get(), (ppi.PpiRepository) singletonComponent.ppiRepositoryProvider.get());
                    case 91:
                        return new hurdle.workflow.WorkflowProvider((app.login.LoginViewModel2) singletonComponent.loginViewModel2Provider.get(), (com.valdano.veldevia.login.authentication.workflow.resetpin.PinSetupWorkflow) singletonComponent.pinSetupWorkflowProvider.get(), (com.valdano.veldevia.login.email.verifyemail.workflow.EmailWorkFlow) singletonComponent.emailWorkFlowProvider.get());
                    case 92:
                        return new portfolio.PortfolioUiStateManager((bolt3.BoltClient) singletonComponent.boltClientProvider.get());
                    case 93:
                        return new app.format2.PortfolioFilterStore();
                    case 94:
                        return new bolt.session.UnrealisedPLCalculator();
                    case 95:
                        return new app.bolt.PnlViewModel();
                    case 96:
                        return new orders.ipo.status.OrdersBookIpoStore(singletonComponent.context());
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    private static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
        private final AppComponentImpl singletonComponent;
        private SavedStateHandleHolder savedStateHandleHolder;

        private ActivityRetainedComponentBuilderImpl(AppComponentImpl singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            savedStateHandleHolder = Preconditions.checkNotNull(holder);
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(singletonComponent);
        }
    }

    /**
     * Outlives one Activity instance across configuration changes; it keeps the retained
     * lifecycle and builds the activity components.
     */
    private static final class ActivityRetainedComponentImpl implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        private final AppComponentImpl singletonComponent;
        private final Provider<ActivityRetainedLifecycle> retainedLifecycleProvider = DoubleCheck.provider(
                ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());

        private ActivityRetainedComponentImpl(AppComponentImpl singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilderImpl(singletonComponent, this);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return retainedLifecycleProvider.get();
        }
    }

    private static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
        private final AppComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private Activity activity;

        private ActivityComponentBuilderImpl(AppComponentImpl singletonComponent,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(singletonComponent, activityRetainedComponent);
        }
    }

    /**
     * One per Activity: it hands the Activity's default view model factory and hiltViewModel()
     * the view model keys and a builder of view model components.
     */
    private static final class ActivityComponentImpl implements ActivityComponent, GeneratedComponent,
            DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
            app.di.providers.WatchListComponent, app.pv.injection.PVActivityMembersInjector, app.pv.injection.PvExtRedirectorMembersInjector,
            app.calrotor.StockDashboardInjector, app.markets.contract.MarketsSectionProvider, chart.di.ChartsStateProvider,
            app.order.OrderModeProvider, app.di.OverviewEntryPoint, app.welnevo.events.di.EventsPagerEntryPoint,
            newsdi.NewsViewModelComponent, app.ape.core.ThemeProvider {
        private final AppComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        // The markets pages' per-section view-model factories (EntryPointAccessors.fromActivity(...).homeSection() etc.).
        @Override
        public com.valdano.markets.ScannerViewModel.AssistedFactory homeSection() {
            return (screenerMeta, timeRange) -> com.valdano.markets.ScreenersViewModelFactory.create(new com.valdano.markets.ScreenersRepositoryImpl(singletonComponent.context(), new app.markets.ui.DefaultInstrumentMapper((Gson) singletonComponent.gsonProvider.get())), new app.bolt.subscription.ViewPagerSubscriptionHandler(new com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get())), screenerMeta, timeRange, new markets.MarketsAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()));
        }

        @Override
        public com.valdano.markets.ETFViewModel.AssistedFactory watchlistSection() {
            return timeRange -> new com.valdano.markets.ETFViewModel(new com.valdano.markets.InstrumentRepositoryImpl(singletonComponent.context(), new app.markets.ui.DefaultInstrumentMapper((Gson) singletonComponent.gsonProvider.get())), new app.bolt.subscription.LifecycleSubscriptionHandler(new com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get())), new markets.MarketsAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), timeRange);
        }

        @Override
        public app.markets.ui.IndicesViewModel.AssistedFactory orderSection() {
            return (timeRange, exchange) -> new app.markets.ui.IndicesViewModel(new com.valdano.markets.InstrumentRepositoryImpl(singletonComponent.context(), new app.markets.ui.DefaultInstrumentMapper((Gson) singletonComponent.gsonProvider.get())), new app.bolt.subscription.ViewPagerSubscriptionHandler(new com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get())), new markets.MarketsAnalytics((AnalyticsManager) singletonComponent.analyticsManagerProvider.get()), exchange, timeRange);
        }

        // Line charts' view models (LineChartWidget: EntryPoints.get(activity, ChartsStateProvider.class)).
        @Override
        public chart.lineChart.LineChartViewModel.AssistedFactory provideChartsState() {
            ServerTimeProvider serverTime = (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get();
            return (instrumentId, chartType, exchange, isLiveMode) -> {
                chart.ChartRepositoryImpl history = new chart.ChartRepositoryImpl(kotlinx.coroutines.Dispatchers.getIO(),
                        new com.valdano.veldevia.chart.network.ChartsRequestProvider(singletonComponent.context()));
                calendar.cache.ZalriDexCache calendar = new calendar.cache.ZalriDexCache(((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).calendarDao(),
                        new mapping.CalendarMapper((Gson) singletonComponent.gsonProvider.get()));
                chart.lineChart.repository.ChartsTimingRepository timing = new chart.lineChart.repository.ChartsTimingRepository(history);
                return BaseViewModelInjector.injectResourceProvider(new chart.lineChart.LineChartViewModel(history,
                        new chart.lineChart.transformer.ChartsRemoteDataSource(), new chart.lineChart.repository.ChartsTimingUseCase(serverTime, calendar, timing),
                        serverTime, calendar, timing, instrumentId, chartType, exchange, isLiveMode),
                        (ResourceProvider) singletonComponent.resourceProviderProvider.get());
            };
        }

        // The scrip events tab's pager view models, one per event type (getEventsPagerViewModel: EventsPagerEntryPoint).
        @Override
        public app.welnevo.events.EventsPagerViewModel.ViewModelAssistedFactory eventsPagerViewModelFactory() {
            return (instrumentId, eventsFilterItem) -> BaseViewModelInjector.injectResourceProvider(new app.welnevo.events.EventsPagerViewModel(
                    new com.valdano.scrip_detail.events.repository.EvbeRiaEventsNetworkRepository(new com.valdano.scrip_detail.related.service.CubeRequestProvider(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get())),
                    instrumentId, eventsFilterItem), (ResourceProvider) singletonComponent.resourceProviderProvider.get());
        }

        // The scrip news tab's pager view models, one per filter (getNewsPagerViewModel: NewsViewModelComponent).
        @Override
        public welnevo.news.viewmodel.NewsPagerViewModel.AssistedFactory newsPagerFactory() {
            return (instrumentId, newsFilterItem) -> BaseViewModelInjector.injectResourceProvider(new welnevo.news.viewmodel.NewsPagerViewModel(
                    new com.valdano.scrip_detail.news.repository.EvbeRiaNewsNetworkRepository(new com.valdano.scrip_detail.related.service.CubeRequestProvider(singletonComponent.context(), (Gson) singletonComponent.gsonProvider.get())),
                    instrumentId, newsFilterItem), (ResourceProvider) singletonComponent.resourceProviderProvider.get());
        }

        // The market depth's view models, one per instrument (MarketDepthComposable: EntryPoints.get(activity, ThemeProvider.class)).
        @Override
        public app.orders.MarketDepthViewModel.AssistedFactory getTheme() {
            return companyId -> BaseViewModelInjector.injectResourceProvider(new app.orders.MarketDepthViewModel(companyId,
                    new com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2(new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get()), (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get())),
                    (ResourceProvider) singletonComponent.resourceProviderProvider.get());
        }

        // The scrip overview tab's view model (EvbeRiaOverviewTab: EntryPoints.get(activity, OverviewEntryPoint.class)).
        @Override
        public welnevo.overview.viewmodel.WelneVoOverviewViewModel.AssistedFactory overviewViewModelFactory() {
            return (instrumentId, instrumentToken, exchange, instrumentType) -> {
                Gson gson = (Gson) singletonComponent.gsonProvider.get();
                ResourceProvider resources = (ResourceProvider) singletonComponent.resourceProviderProvider.get();
                ServerTimeProvider serverTime = (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get();
                com.valdano.scrip_detail.related.service.CubeRequestProvider cube = new com.valdano.scrip_detail.related.service.CubeRequestProvider(singletonComponent.context(), gson);
                calendar.cache.ZalriDexCache calendar = new calendar.cache.ZalriDexCache(((com.valdano.database.AppDatabase) singletonComponent.appDatabaseProvider.get()).calendarDao(), new mapping.CalendarMapper(gson));
                app.evberia.EvbeRiaChimeraErrorViewModel errors = new app.evberia.EvbeRiaChimeraErrorViewModel((evberia.config.EvbeRiaStore) singletonComponent.evbeRiaStoreProvider.get(), gson);
                return BaseViewModelInjector.injectResourceProvider(new welnevo.overview.viewmodel.WelneVoOverviewViewModel(
                        new com.valdano.scrip_detail.bottomsheet.repository.WelneVoNetworkRepository(gson, cube),
                        (app.store2.RemoteStore) singletonComponent.positionRepositoryProvider.get(),
                        new app.bolt.subscription.ViewPagerSubscriptionHandler(pagerHandler()), pagerHandler(),
                        kotlinx.coroutines.Dispatchers.getIO(),
                        new app.portfolio.PortfolioExitTransformer(resources, new app.provider.PortfolioExitPositionsDataTransformer(new app.trade.StatsRowFactory(singletonComponent.context()), new app.trade.TradeCardFactory(singletonComponent.context()), singletonComponent.context(), new app.format2.HoldingsInstrumentResolver(), new profitloss.PortfolioProfitLossPresenter(singletonComponent.context(), new portfolio.profitloss.PortfolioProfitLossDataTransformer()), new profitloss.ProfitLossItemsBuilder(singletonComponent.context()))),
                        (app.bolt.BoltRequestHandler) singletonComponent.pnlRequestHandlerProvider.get(),
                        new app.format2.HoldingsInstrumentResolver(),
                        new chart.MarketHoursRepository(serverTime, calendar), serverTime,
                        BaseViewModelInjector.injectResourceProvider(new app.evberia.StocksListViewModel(new app.evberia.BaseStocksListViewModel(
                                new repository.ScripDetailsConstituentsRepository(cube), errors)), resources),
                        instrumentId, instrumentToken, exchange, instrumentType, errors, calendar), resources);
            };
        }

        private com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler pagerHandler() {
            app.bolt.subscription.BoltSessionHandler session = (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get();
            return new com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler(new app.bolt.subscription.BoltSubscriptionProvider(
                    (bolt3.BoltClient) singletonComponent.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(), session), session);
        }

        // The modify-order sheet's view model (ModifyOrdersScreen: EntryPoints.get(activity, OrderModeProvider.class).getRequestMode()).
        @Override
        public app.order.ModifyOrdersViewModel.AssistedFactory getRequestMode() {
            return orderId -> BaseViewModelInjector.injectResourceProvider(app.order.BuilderFactory.create(
                    (zennovio.impl.ZennoVioRepository) singletonComponent.zennoVioRepositoryProvider.get(),
                    new app.order.modify.ModifyOrderDataTransformerProvider(new app.order.modify.BracketOrderDataTransformer(), new app.order.modify.CoverOrderDataTransformer(),
                            new app.order.modify.RegularOrderDataTransformer(), new app.order.modify.StopLossOrderDataTransformer(), new app.order.modify.UnknownOrderDataTransformer()),
                    (app.orderbook.OrderBookSyncManager) singletonComponent.orderBookSyncManagerProvider.get(),
                    new app.orders.OrderStatsViewModel(new mapping.OrderGateway(new com.valdano.veldevia.orders.data.OrdersRepository(new ape.network.ApiRequestFactory(singletonComponent.context()))),
                            (SessionHelper) singletonComponent.sessionHelperProvider.get()), orderId),
                    (ResourceProvider) singletonComponent.resourceProviderProvider.get());
        }

        private ActivityComponentImpl(AppComponentImpl singletonComponent,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                    getViewModelComponentBuilder());
        }

        @Override
        public Set<String> getViewModelKeys() {
            return ViewModelComponentImpl.boundViewModelKeys();
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent);
        }

        @Override
        public void injectStockDashboardActivity(com.valdano.veldevia.ui.calrotor.StockDashboardActivity activity) {
            app.calrotor.StockDashboardMembersInjector.injectBoltConnectionManager(activity,
                    (app.bolt.subscription.BoltSessionHandler) singletonComponent.boltSessionHandlerProvider.get());
            app.calrotor.StockDashboardMembersInjector.injectConnectivityManager(activity,
                    (app.network6.NetworkMonitor) singletonComponent.networkMonitorProvider.get());
            app.calrotor.StockDashboardMembersInjector.injectServerTime(activity,
                    (ServerTimeProvider) singletonComponent.serverTimeSourceProvider.get());
        }

        /** PVActivity's members; one PVAnalytics per activity, shared by its router and bridge handler. */
        @Override
        public void injectMembers(com.valdano.veldevia.pv.activity.PVActivity instance) {
            Gson gson = (Gson) singletonComponent.gsonProvider.get();
            ResourceProvider resourceProvider = (ResourceProvider) singletonComponent.resourceProviderProvider.get();
            com.valdano.veldevia.pv.analytics.PVAnalytics analytics = new com.valdano.veldevia.pv.analytics.PVAnalytics(
                    (AnalyticsManager) singletonComponent.analyticsManagerProvider.get(), gson);
            app.pv.injection.PVActivityFieldSetter.setAnalytics(instance, analytics);
            app.pv.injection.PVActivityFieldSetter.setNavigator(instance, new app.pv.injection.ErrorLayoutManager(resourceProvider));
            app.pv.injection.PVActivityFieldSetter.setEventTracker(instance, new app.pv.injection.ErrorDialog());
            app.pv.injection.PVActivityFieldSetter.setRouter(instance, new app.pv.injection.PvFragmentController(analytics));
            app.pv.injection.PVActivityFieldSetter.setGson(instance, gson);
            app.pv.injection.PVActivityFieldSetter.setConfigProvider(instance, resourceProvider);
            app.pv.injection.PVActivityFieldSetter.setStateHolder(instance, new app.bundle.BridgeEventHandler(gson, analytics));
        }

        /** PvExtRedirectorActivity declares no injected members. */
        @Override
        public void injectMembers(com.valdano.veldevia.pv.activity.PvExtRedirectorActivity instance) {
        }

        /** Each watch-list page's view model, built for its watch list (position before source, as the constructor takes them). */
        @Override
        public watchlist.pager.WatchListPagerViewModel.AssistedFactory getConfig() {
            AppComponentImpl sc = singletonComponent;
            return (marketWatchId, marketWatchName, source, watchlistPosition) -> new watchlist.pager.WatchListPagerViewModel(
                    kotlinx.coroutines.Dispatchers.getIO(),
                    new app.bolt.subscription.ViewPagerSubscriptionHandler(new com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler(
                            new app.bolt.subscription.BoltSubscriptionProvider((bolt3.BoltClient) sc.boltClientProvider.get(), new app.bolt.subscription.SubscriptionStore(),
                                    (app.bolt.subscription.BoltSessionHandler) sc.boltSessionHandlerProvider.get()),
                            (app.bolt.subscription.BoltSessionHandler) sc.boltSessionHandlerProvider.get())),
                    (app.model3.WatchListRepositoryImpl) sc.watchListRepositoryProvider.get(),
                    new watchlist.analytics.WatchlistAnalyticsTracker((AnalyticsManager) sc.analyticsManagerProvider.get()),
                    marketWatchId, marketWatchName, watchlistPosition, source, (Gson) sc.gsonProvider.get(),
                    (app.watchlist.config.WatchlistConfig) sc.watchlistConfigProvider.get());
        }
    }

    private static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
        private final AppComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelComponentBuilderImpl(AppComponentImpl singletonComponent,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
            return this;
        }

        @Override
        public ViewModelComponentImpl build() {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent, savedStateHandle);
        }
    }

}
