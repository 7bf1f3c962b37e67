/*
 * Turns AppsFlyer attribution, conversion and deep-link callbacks into named analytics events,
 * each with its own set of fields. Every public method passes one constant event name to the
 * inherited log call, and its block puts the method's arguments under fixed keys. Null arguments
 * are passed on to put unchanged.
 */
package appsflyer

import analytics.AnalyticsManager
import analytics.BaseAnalyticsTracker

/**
 * Needs the AnalyticsManager that the base tracker takes, and adds only event names and the
 * methods that fill their fields.
 */
class AppsFlyerAnalytics(analyticsManager: AnalyticsManager) :
    BaseAnalyticsTracker(analyticsManager) {

    /**
     * Event names stay private, so callers can raise these events only through the typed methods
     * below.
     */
    companion object {
        private const val EVENT_ONELINK_APP_OPEN_ATTRIBUTION = "EVENT_ONELINK_APP_OPEN_ATTRIBUTION"
        private const val EVENT_ONELINK_APP_OPEN_ATTRIBUTION_FAILURE =
            "EVENT_ONELINK_APP_OPEN_ATTRIBUTION_FAILURE"
        private const val EVENT_ONELINK_CONVERSION_DATA_SUCCESS =
            "EVENT_ONELINK_CONVERSION_DATA_SUCCESS"
        private const val EVENT_ONELINK_CONVERSION_DATA_FAILURE =
            "EVENT_ONELINK_CONVERSION_DATA_FAILURE"
        private const val EVENT_ONELINK_DEEPLINK_RECEIVED = "EVENT_ONELINK_DEEPLINK_RECEIVED"
    }

    /**
     * The fixed screen name identifies this tracker's events to the base tracker.
     */
    override fun getScreenName(): String = "APPS_FLYER"

    /**
     * The full conversion map goes into "data", so media source and campaign appear twice: once
     * under their own keys and once inside the map.
     */
    fun logConversionDataSuccess(mediaSource: Any?, campaign: Any?, data: Any?) {
        log(EVENT_ONELINK_CONVERSION_DATA_SUCCESS) {
            put("campaign", campaign)
            put("mediaSource", mediaSource)
            put("data", data)
        }
    }

    fun logAppOpenAttribution(data: Any?) {
        log(EVENT_ONELINK_APP_OPEN_ATTRIBUTION) {
            put("data", data)
        }
    }

    /**
     * The attribution failure and conversion failure events both store their text under
     * "errorMessage", and only the event name tells them apart.
     */
    fun logAttributionFailure(message: String?) {
        log(EVENT_ONELINK_APP_OPEN_ATTRIBUTION_FAILURE) {
            put("errorMessage", message)
        }
    }

    fun logConversionDataFailure(message: String?) {
        log(EVENT_ONELINK_CONVERSION_DATA_FAILURE) {
            put("errorMessage", message)
        }
    }

    /**
     * Keeps the chosen deep-link value and the "link" fallback as separate fields, so the event
     * shows which of the two was present.
     */
    fun logDeepLinkReceived(
        deeplink: String?,
        mediaSource: String?,
        campaign: String?,
        fallbackDeeplink: String?,
        data: String?,
    ) {
        log(EVENT_ONELINK_DEEPLINK_RECEIVED) {
            put("deeplink", deeplink)
            put("campaign", campaign)
            put("mediaSource", mediaSource)
            put("fallbackDeeplink", fallbackDeeplink)
            put("data", data)
        }
    }
}
