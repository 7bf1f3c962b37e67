/*
 * Declares the homepage tabs as singleton objects whose properties are fixed once, when each
 * object is first used. Each object takes its label from a route path, its label and icon
 * resources from MarketsSingletons and RemoteConfig, and its tag and order from literals. Section
 * links to every tab except TalteRioTab by key.
 */
package app.tabs3

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.navigation.route.Route
import infodetails.MarketsSingletons
import infodetails.RemoteConfig

/**
 * Each subclass builds its Offset anchor from the same RemoteConfig value as its icon. The order
 * field is private, so only code inside Tab can read it.
 */
sealed class Tab(
    val label: String,
    @get:StringRes val labelRes: Int,
    @get:DrawableRes val iconRes: Int,
    val target: Anchor,
    val tag: String,
    val enabled: Boolean = true,
    private val order: Int
) {
    // MARKET Tab
    object MarketTab : Tab(
        Route.HomepageRoute.HomepageTabsRoute.MarketTabRoute.path,
        MarketsSingletons.marketLabelRes,
        RemoteConfig.marketIconRes,
        Anchor.Offset(RemoteConfig.marketIconRes),
        "MARKETS",
        order = 1
    )

    // WATCHLIST Tab
    object WatchlistTab : Tab(
        Route.HomepageRoute.HomepageTabsRoute.WatchlistTabRoute.path,
        MarketsSingletons.watchlistLabelRes,
        RemoteConfig.watchlistIconRes,
        Anchor.Offset(RemoteConfig.watchlistIconRes),
        "WATCHLIST",
        order = 2
    )
    // KYC Tab
    object KycTab : Tab(
        Route.HomepageRoute.HomepageTabsRoute.OnboardingTabRoute.path,
        MarketsSingletons.kycLabelRes,
        RemoteConfig.kycIconRes,
        Anchor.Offset(RemoteConfig.kycIconRes),
        "KYC",
        order = 3
    )

    /**
     * Uses order 3, the same as KycTab, so order alone does not tell these two apart.
     */
    object PortfolioTab : Tab(
        Route.HomepageRoute.HomepageTabsRoute.PortfolioTabRoute.path,
        MarketsSingletons.portfolioLabelRes,
        RemoteConfig.portfolioIconRes,
        Anchor.Offset(RemoteConfig.portfolioIconRes),
        "PORTFOLIO",
        order = 3
    )

    /**
     * The only tab that passes enabled as false; every other tab keeps the default of true.
     */
    object TalteRioTab : Tab(
        Route.HomepageRoute.HomepageTabsRoute.TalteRioTabRoute.path,
        MarketsSingletons.talteRioLabelRes,
        RemoteConfig.talteRioIconRes,
        Anchor.Offset(RemoteConfig.talteRioIconRes),
        "WEALTH_BASKET",
        enabled = false,
        order = 4
    )
    /**
     * Order 0 is the lowest value used, one below MarketTab at 1.
     */
    object DiscoverTab : Tab(
        Route.HomepageRoute.HomepageTabsRoute.DiscoverTabRoute.path,
        MarketsSingletons.discoverLabelRes,
        RemoteConfig.discoverIconRes,
        Anchor.Offset(RemoteConfig.discoverIconRes),
        "DISCOVER",
        order = 0
    )
}
