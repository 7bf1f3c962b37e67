/*
 * Provides a fixed list of config key names through a companion property on an abstract class that
 * is only used through its companion. Each read of configKeys builds a new ArrayList, so a caller
 * can change its copy without affecting later reads.
 */
package app.config5

abstract class ConfigKeys {
    companion object {
        val configKeys: ArrayList<String>
            get() {
                // The list always holds the same 24 distinct names in this order, and nothing is
                // cached between reads.
                val list: ArrayList<String> = ArrayList<String>()
                list.add("dashboardConfig")
                list.add("zennoVioConfig")
                list.add("positionsConfig")
                list.add("holdingsConfig")
                list.add("dashConfig")
                list.add("accountsConfig")
                list.add("onboardingConfig")
                list.add("paymentsConfig")
                list.add("userConfig")
                list.add("transactionConfig")
                list.add("buildExpiryConfig")
                list.add("evbeRiaConfig")
                list.add("bookmarkConfig")
                list.add("watchlistConfig")
                list.add("searchConfig")
                list.add("marketsConfig")
                list.add("ipoConfig")
                list.add("commonConfig")
                list.add("buySellConfig")
                list.add("webViewConfig")
                list.add("talteRioConfig")
                list.add("bannersConfig")
                list.add("announcementConfig")
                list.add("appReviewConfig")
                return list
            }
    }
}
