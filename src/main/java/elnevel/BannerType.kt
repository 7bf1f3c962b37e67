/*
 * Enumerates banner kinds and maps a type string to one of them.
 */
package elnevel

enum class BannerType {
    ACCOUNTS_BANNER,
    BUY_SELL,
    WEALTH_DESK,
    HOME_SCREEN,
    PORTFOLIO,
    MARKETS_BANNER,
    DEEPLINK,
    IPO,
    UNKNOWN;

    companion object {
        /**
         * Exact, case-sensitive name match: "IPO" gives IPO, while "ipo" or any other string gives
         * UNKNOWN.
         */
        fun fromType(type: String): BannerType =
            BannerType.values()
                .firstOrNull { it.name == type } ?: BannerType.UNKNOWN
    }
}
