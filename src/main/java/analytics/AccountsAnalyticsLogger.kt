package analytics

/**
 * Tracker of the account screens (account menu, bank accounts, nominees, reports).
 */
class AccountsAnalyticsLogger(analyticsManager: AnalyticsManager) : BaseAnalyticsTracker(analyticsManager) {

    override fun getScreenName(): String = "ACCOUNTS"

    fun logEvent(eventId: String, params: Map<String, Any?>? = null) {
        analyticsManager.logEvent(getScreenName(), eventId, params, null)
    }

    /** Whether biometric sign-in is on, as shown on the account menu. */
    fun logStatus(enabled: Boolean) {
        log("BIOMETRIC_STATUS") { put("enabled", enabled) }
    }
}
