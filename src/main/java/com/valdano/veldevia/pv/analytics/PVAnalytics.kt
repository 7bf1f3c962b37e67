/*
 * Forwards analytics events to the analytics manager, always tagged with the screen name "KYC" and
 * a null final argument. Events arrive through the callback's onResult, through sendEvent, or as a
 * JSON string from a web view that is parsed into a map.
 */
package com.valdano.veldevia.pv.analytics

import app.callback2.Callback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import analytics.AnalyticsManager
import analytics.BaseAnalyticsTracker

class PVAnalytics(
    analyticsManager: AnalyticsManager,
    private val gson: Gson
) : BaseAnalyticsTracker(analyticsManager), Callback {

    override fun getScreenName(): String {
        return "KYC"
    }

    override fun onResult(event: String, eventData: HashMap<String, Any>) {
        analyticsManager.trackEvent(getScreenName(), event, eventData, null)
    }

    fun sendEvent(event: String, eventData: HashMap<String, Any> = HashMap()) {
        analyticsManager.trackEvent(getScreenName(), event, eventData, null)
    }

    fun sendWebViewEvents(value: String?) {
        value?.let {
            // A null value, or a body that parses to null, sends nothing; every parsed map goes
            // out under the single event name KYC_PV_EVENT.
            val valueMap = gson.fromJson<HashMap<String, Any>>(
                it,
                object : TypeToken<HashMap<String, Any>>() {}.type
            )
            valueMap?.let { map ->
                analyticsManager.trackEvent(getScreenName(), "KYC_PV_EVENT", map, null)
            }
        }
    }
}
