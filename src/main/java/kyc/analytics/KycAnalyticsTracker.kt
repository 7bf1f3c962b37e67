/*
 * Turns KYC screen interactions into analytics events: each public method picks an event name and
 * optional metadata, and sendEvent forwards them to AnalyticsManager under the fixed KYC category.
 */
package kyc.analytics

import analytics.AnalyticsManager

class KycAnalyticsTracker(
    private val analyticsContract: AnalyticsManager
) {

    /**
     * This and the next two methods send the same two keys, source and type; they differ only in
     * event name.
     */
    fun onCreateAccountBlockerShown(source: String, type: String) {
        sendEvent(
            action = "KYC_CREATE_ACCOUNT_BLOCKER_SHOWN",
            eventMetaData = HashMap<String, Any>().apply {
                this["source"] = source
                this["type"] = type
            }
        )
    }

    fun onCreateAccountBlockerCtaClicked(source: String, type: String) {
        sendEvent(
            action = "KYC_CREATE_ACCOUNT_BLOCKER_CTA_CLICKED",
            eventMetaData = HashMap<String, Any>().apply {
                this["source"] = source
                this["type"] = type
            }
        )
    }

    fun onChecklistCtaClicked(source: String, type: String) {
        sendEvent(
            action = "AOF_CHECKLIST_CTA_CLICKED",
            eventMetaData = HashMap<String, Any>().apply {
                this["source"] = source
                this["type"] = type
            }
        )
    }

    /**
     * Lets callers send any event name with the source and type pair, without needing a method of
     * its own.
     */
    fun trackEvent(eventName: String, source: String, type: String) {
        sendEvent(
            action = eventName,
            eventMetaData = HashMap<String, Any>().apply {
                this["source"] = source
                this["type"] = type
            }
        )
    }

    /**
     * The kill-switch and status sheet methods below send no metadata, except onStatusBsShown,
     * which adds the state key.
     */
    fun onKillSwitchPopupCtaClicked() {
        sendEvent(
            action = "KYC_KILL_SWITCH_POPUP_CTA_CLICKED"
        )
    }

    fun onKillSwitchPopupShown() {
        sendEvent(
            action = "KYC_KILL_SWITCH_POPUP_SHOWN"
        )
    }

    fun onStatusBsRetryClicked() {
        sendEvent(
            action = "AOC_STATUS_BS_RETRY_CLICKED"
        )
    }

    fun onStatusBsShown(state: String) {
        sendEvent(
            action = "AOC_STATUS_BS_SHOWN",
            eventMetaData = HashMap<String, Any>().apply {
                this["state"] = state
            }
        )
    }

    fun onStatusBsViewDetailsClicked() {
        sendEvent(
            action = "AOC_STATUS_BS_VIEW_DETAILS_CLICKED"
        )
    }

    /**
     * Public, so callers can send other KYC events directly; metadata and pushData default to null
     * and are handed to the manager as given.
     */
    fun sendEvent(
        action: String,
        eventMetaData: HashMap<String, Any>? = null,
        pushData: Long? = null
    ) = analyticsContract.track(
        category = KYC_ANALYTICS_CATEGORY,
        eventName = action,
        eventMetaData = eventMetaData,
        pushData = pushData
    )

    companion object {
        // Every event this class sends is filed under this category.
        private const val KYC_ANALYTICS_CATEGORY = "KYC"
    }
}
