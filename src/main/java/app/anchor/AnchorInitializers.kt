/*
 * Gathers twenty-five injected objects, each an Initializer, into one list and exposes it as an
 * AnchorInitializerSource so a runner can start them one after another. The list is filled once,
 * in the init block, and this class never changes it afterwards. The order of the add calls is the
 * order the initializers start in. That order is not quite the constructor's parameter order. Some
 * parameter names do not match their types, so go by the type when wiring a dependency.
 */
package app.anchor

import app.startup.Initializer
import app.accounts.anchor.AccountsAnchorInitializer
import app.anchor.stub.StartupInitializer
import app.anchor2.DashAnchorInitializer
import app.anchor4.WatchlistAnchorInitializer
import app.bootstrap.RegistrationInit
import app.buysell.anchor.AmountInputFieldStartup
import app.init3.InputInit
import app.init4.AppInitializer
import app.ipo.anchor.IpoAnchorInitializer
import app.launch.AppStarter
import app.onboarding.anchor.OnboardingAnchorInitializer
import app.startup2.StartupTask
import app.webview.anchor.EldeRioAnchorInitializer
import anchor2.AppStartup
import scrip.ScripDetailAnchorInitializer
import configprocessor.LoginAnchorInitializer
import update.UpdateAnchorInitializer
import review.AppReviewAnchorInitializer
import banners.BannersAnchorInitializer
import chart.ChartAnchorInitializer
import search.SearchAnchorInitializer
import transaction.TransactionCoreAnchorInitializer
import wealth.basket.anchor.TalteRioAnchorInitializer
import common.CommonAnchorInitializer

/**
 * Every parameter type must be a subtype of Initializer, or the matching add call below will not
 * compile.
 */
class AnchorInitializers(
    zennoVioAnchorInitializer: AppStarter,
    anchorInitializer: DefaultAnchorInitializer,
    chartAnchorInitializer: ChartAnchorInitializer,
    cdslAnchorInitializer: StartupInitializer,
    loginAnchorInitializer: LoginAnchorInitializer,
    ordersAnchorInitializer: AmountInputFieldStartup,
    paymentsAnchorInitializer: InputInit,
    portfolioAnchorInitializer: AppStartup,
    positionsAnchorInitializer: RegistrationInit,
    welneVoAnchorInitializer: ScripDetailAnchorInitializer,
    searchAnchorInitializer: SearchAnchorInitializer,
    watchlistAnchorInitializer: WatchlistAnchorInitializer,
    bookmarkAnchorInitializer: StartupTask,
    marketsAnchorInitializer: AppInitializer,
    ipoAnchorInitializer: IpoAnchorInitializer,
    accountsAnchorInitializer: AccountsAnchorInitializer,
    transactionCoreAnchorInitializer: TransactionCoreAnchorInitializer,
    onboardingAnchorInitializer: OnboardingAnchorInitializer,
    updateAnchorInitializer: UpdateAnchorInitializer,
    commonAnchorInitializer: CommonAnchorInitializer,
    dashAnchorInitializer: DashAnchorInitializer,
    eldeRioAnchorInitializer: EldeRioAnchorInitializer,
    talteRioAnchorInitializer: TalteRioAnchorInitializer,
    bannersAnchorInitializer: BannersAnchorInitializer,
    appReviewAnchorInitializer: AppReviewAnchorInitializer
) : AnchorInitializerSource {
    /**
     * Backing list for initializers; it holds exactly the 25 entries added in init.
     */
    private val anchorInitializers = ArrayList<Initializer>()

    /**
     * Adding a new initializer takes both a constructor parameter and an add call here; where the
     * call goes decides when it starts relative to the others.
     */
    init {
        anchorInitializers.add(zennoVioAnchorInitializer)
        anchorInitializers.add(anchorInitializer)
        anchorInitializers.add(chartAnchorInitializer)
        anchorInitializers.add(cdslAnchorInitializer)
        anchorInitializers.add(loginAnchorInitializer)
        anchorInitializers.add(ordersAnchorInitializer)
        anchorInitializers.add(paymentsAnchorInitializer)
        anchorInitializers.add(portfolioAnchorInitializer)
        anchorInitializers.add(positionsAnchorInitializer)
        anchorInitializers.add(welneVoAnchorInitializer)
        anchorInitializers.add(searchAnchorInitializer)
        anchorInitializers.add(watchlistAnchorInitializer)
        anchorInitializers.add(bookmarkAnchorInitializer)
        anchorInitializers.add(marketsAnchorInitializer)
        anchorInitializers.add(ipoAnchorInitializer)
        // The dash initializer goes in after ipo and before accounts, and onboarding goes in
        // before transactionCore, so both start earlier than their parameter positions suggest.
        anchorInitializers.add(dashAnchorInitializer)
        anchorInitializers.add(accountsAnchorInitializer)
        anchorInitializers.add(onboardingAnchorInitializer)
        anchorInitializers.add(transactionCoreAnchorInitializer)
        anchorInitializers.add(updateAnchorInitializer)
        anchorInitializers.add(commonAnchorInitializer)
        anchorInitializers.add(eldeRioAnchorInitializer)
        anchorInitializers.add(talteRioAnchorInitializer)
        anchorInitializers.add(bannersAnchorInitializer)
        anchorInitializers.add(appReviewAnchorInitializer)
    }

    /**
     * Returns the same list instance on every call, typed as a read-only List; no copy is made.
     */
    override val initializers: List<Initializer>
        get() = anchorInitializers
}
