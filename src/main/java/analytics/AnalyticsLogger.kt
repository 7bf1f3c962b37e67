package analytics

/**
 * The app-wide tracker: app start, bottom-tab switches, deeplinks opened and the events of screens
 * that have no tracker of their own, all under the "APP" screen name.
 */
class AnalyticsLogger(analyticsManager: AnalyticsManager) : BaseAnalyticsTracker(analyticsManager) {

    override fun getScreenName(): String = "APP"

    /** Records the app start, once per process start that calls it. */
    fun initialize() {
        log(AnalyticsEvent.APP_LOADED.name)
    }

    fun logTabSwitch(from: String, to: String) {
        log("TAB_SWITCHED") {
            put("from", from)
            put("to", to)
        }
    }

    fun logDeeplinkOpen(deeplink: String, internal: Boolean) {
        log("DEEPLINK_OPENED") {
            put("deeplink", deeplink)
            put("internal", internal)
        }
    }
}
