package infodetails

/**
 * The bottom tabs' animated icons (R.raw Lottie files), read by app.tabs3.Tab as labelRes.
 */
object MarketsSingletons {
    val discoverLabelRes = R.raw.dash_tab_discover
    val marketLabelRes = R.raw.dash_tab_market
    val watchlistLabelRes = R.raw.dash_tab_watchlist
    val portfolioLabelRes = R.raw.dash_tab_portfolio
    val kycLabelRes = R.raw.dash_tab_kyc
    val talteRioLabelRes = R.raw.dash_tab_talterio
}
