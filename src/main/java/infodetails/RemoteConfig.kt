package infodetails

/**
 * The bottom tabs' names (R.string ids), read by app.tabs3.Tab as iconRes: the bar's label, the
 * toolbar's title and the tab's analytics name.
 */
object RemoteConfig {
    val discoverIconRes = R.string.tab_discover
    val marketIconRes = R.string.market
    val watchlistIconRes = R.string.watchlist_title
    val portfolioIconRes = R.string.tab_portfolio
    val kycIconRes = R.string.tab_open_account
    val talteRioIconRes = R.string.wealth_basket
}
