/*
 * Maps fixed string keys to sections, each bound to one Tab object, with a lookup from a key.
 */
package app.tabs3

enum class Section(val key: String, val tab: Tab) {
    DISCOVER("DISCOVER", Tab.DiscoverTab),
    MARKET("MARKET", Tab.MarketTab),
    WATCHLIST("WATCHLIST", Tab.WatchlistTab),
    PORTFOLIO("PORTFOLIO", Tab.PortfolioTab),
    ONBOARDING("ONBOARDING", Tab.KycTab),
    ;

    companion object{
        /**
         * Scans every section in declaration order and compares keys exactly; a null key or no
         * match returns null.
         */
        fun fromKey(key: String?): Section? {
            values().forEach {
                if(it.key == key) return it
            }
            return null
        }
    }
}
