/*
 * Sends scrip-detail screen analytics events through the inherited log call, which the base
 * tracker builds from the manager passed in. Each method fills the event's properties by assigning
 * string keys inside the log lambda. Most methods take the event name from the caller, so one
 * method can report several actions; only the exchange-toggle and loaded events use fixed names.
 * The methods keep no state of their own and can be called in any order.
 */
package app.analytics.stock

import analytics.AnalyticsManager
import analytics.BaseAnalyticsTracker

class EvbeRiaAnalytics constructor(
    private val stockAnalyticsManagerContract: AnalyticsManager
) : BaseAnalyticsTracker(stockAnalyticsManagerContract) {

    override fun getScreenName(): String = "SCRIP_DETAILS"

    fun trackEvbeRiaView(
        source: String,
        scripName: String,
        evbeRiaAction: String
    ) {
        // The event name comes from evbeRiaAction, so the same source-and-name payload can record
        // different actions.
        log(evbeRiaAction) {
            this["source"] = source
            this["name"] = scripName
        }
    }

    fun trackWatchlistAdded(
        source: String,
        scripName: String,
        watchlistName: String,
        evbeRiaAction: String
    ) {
        log(evbeRiaAction) {
            this["source"] = source
            this["name"] = scripName
            this["watchlistName"] = watchlistName
        }
    }

    fun trackEvbeRiaAction(
        source: String,
        scripName: String,
        evbeRiaAction: String
    ) {
        log(evbeRiaAction) {
            this["source"] = source
            this["name"] = scripName
        }
    }

    fun trackExchangeToggled(
        name: String,
        source: String,
        exchangeFrom: String,
        exchangeTo: String
    ) {
        log("SCRIP_DETAILS_EXCHANGE_TOGGLED") {
            this["source"] = source
            this["name"] = name
            this["exchangeTo"] = exchangeTo
            this["exchangeFrom"] = exchangeFrom
        }
    }

    fun trackKeywordSearch(
        source: String,
        scripName: String,
        keyword: String,
        evbeRiaAction: String
    ) {
        log(evbeRiaAction) {
            this["source"] = source
            this["name"] = scripName
            this["keywordName"] = keyword
        }
    }

    fun trackEvbeRiaLoaded(
        name: String,
        source: String
    ) {
        log("SCRIP_DETAILS_LOADED") {
            this["source"] = source
            this["name"] = name
            // ppRefId repeats the name value here, whereas trackSectionSwitched takes it as a
            // separate argument.
            this["ppRefId"] = name
        }
    }

    fun trackSectionSwitched(
        name: String,
        ppRefId: String,
        source: String,
        from: String,
        to: String,
        evbeRiaAction: String
    ) {
        log(evbeRiaAction) {
            this["source"] = source
            this["name"] = name
            this["ppRefId"] = ppRefId
            this["sectionTo"] = to
            this["sectionFrom"] = from
        }
    }
}
