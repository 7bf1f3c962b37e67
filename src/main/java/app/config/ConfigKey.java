/*
 * Ties each configuration area to a fixed string key, which getKey returns. The strings follow no
 * single pattern, since some carry a "pref_" prefix and some don't. All thirty are distinct, so
 * each constant maps to its own key.
 */
package app.config;

public enum ConfigKey {

    USER_CONFIG("pref_user"),
    ONBOARDING_CONFIG("onboarding_user"),
    CORE_CONFIG("pref_core"),
    PAYMENTS_CONFIG("pref_payments"),
    ORDERS_BOOK_CONFIG("orders_book"),
    ORDERS_BOOK_IPO_CONFIG("orders_book_ipo"),
    ORDERS_CONFIG("orders"),
    POSITIONS_CONFIG("positions"),
    TRANSACTION_CORE("transaction_core"),
    HOLDINGS_CONFIG("holdings"),
    SERVER_TIME_CONFIG("server_time"),
    NOTIFICATION_CONFIG("notification"),
    CHARTS_CONFIG("pref_charts"),
    BUILD_EXPIRY_CONFIG("build_expiry_config"),
    ACCOUNTS_CONFIG("pref_accounts"),
    FRESHBOT_CONFIG("pref_freshbot"),
    MARKET_TIME_CONFIG("market_time_config"),
    SUPPORT_CONFIG("pref_support"),
    SCRIP_DETAILS("scrip_details"),
    BOOKMARK_CONFIG("pref_bookmark"),
    WATCHLIST_CONFIG("pref_watchlist"),
    SEARCH_CONFIG("pref_search"),
    IPO_CONFIG("pref_ipo"),
    MARKETS_CONFIG("pref_markets"),
    COMMON_CONFIG("pref_common"),
    WEALTH_BASKET_CONFIG("wealth_basket_config"),
    DASHBOARD_CONFIG("dashboard_config"),
    BANNERS_CONFIG("banners_config"),
    ANNOUNCEMENT_CONFIG("announcement_config"),
    APP_REVIEW_CONFIG("app_review_config");


    /**
     * Only this string is returned by getKey. Renaming a constant leaves its key unchanged, but
     * editing a string breaks any lookup made with the old value.
     */
    private final String key;

    ConfigKey(String key) {
        this.key = key;
    }

    /**
     * Method to get Key
     *
     * @return Key
     */
    public final String getKey() {
        return key;
    }

}
