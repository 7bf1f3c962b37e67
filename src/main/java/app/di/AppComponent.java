package app.di;

import androidx.lifecycle.e0_2;
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.SharedHurdleViewModel;
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.AddMoneyViewModel;
import com.valdano.watchlist.presentation.ManageWatchListViewModel;

import java.util.Map;

import app.announcement2.AnnouncementEvaluator;
import appcontext.AppContextFactory;
import app.announcement.AnnouncementConfig;
import inject.Provider;
import lookup.resolver.OpenOrderResponseTransformerUtil;
import lookup.resolver.TriggerOpenOrderResponseTransformerImpl;
import app.orders.mapping.OrderDetailsRowFactory;
import resources.ResourceProvider;
import server.time.ServerTimeSource;
import session.SessionHelper;
import util.MapBuilder;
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
        private final e0_2 savedStateHandle;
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
            return new OrderDetailsRowFactory(AppContextFactory.provideContext(singletonComponent.appContextProvider));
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
        public Map getGson() {
            // Keys are plain strings, so renaming or moving a view model class compiles cleanly
            // but leaves its old name here, and a lookup by the new name finds nothing. Each key
            // must match the fully qualified class name exactly and must appear only once. The
            // capacity of 131 equals the number of put calls: the 131 provider fields above each
            // get one entry. Adding a view model means adding a field, a put line, and raising the
            // capacity by one. Provider fields are read when this method runs, not when the
            // component is built, so they must be assigned before the first call.
            return MapBuilder.withCapacity(131).put("com.valdano.veldevia.accounts.aboutApp.screen.AboutViewModel",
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
                    "com.valdano.veldevia.payments.brisatec.viewmodel.WithdrawMoneyDetailsViewModel",this.withdrawMoneyDetailsViewModelProvider).put(
                    "com.valdano.veldevia.payments.brisatec.viewmodel.WithdrawMoneyViewModel",this.withdrawMoneyViewModelProvider).put(
                    "com.valdano.veldevia.payments.transaction.details.viewmodel.WithdrawTransactionDetailsViewModel",this.withdrawTransactionDetailsViewModelProvider).build();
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
        }
    }

}
