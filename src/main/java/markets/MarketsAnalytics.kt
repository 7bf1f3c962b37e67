/*
 * Reports Markets screen user events through the inherited log call, one public method per event.
 * Each method passes a fixed event name and a block whose put calls attach that event's
 * parameters, so keys such as MARKETS_SECTION and source stay the same across events. The class
 * holds no state beyond the manager handed to the base tracker.
 */
package markets

import java.util.HashMap

import analytics.AnalyticsManager
import analytics.BaseAnalyticsTracker

/**
 * Analytics tracker for the Markets screen
 */
class MarketsAnalytics(
    private val stockAnalyticsManagerContract: AnalyticsManager
) : BaseAnalyticsTracker(stockAnalyticsManagerContract) {
    /**
     * Returns a constant, so the screen name is the same on every call.
     */
    override fun getScreenName(): String {
        return "MARKETS"
    }

    fun pageLoaded(source: String) {
        log("MARKETS_PAGE_LOADED") {
            put("source", source)
        }
        HashMap<String, Any>()
    }

    fun sectionLoaded(source: String, section: String) {
        log("MARKETS_SECTION_LOADED") {
            put("MARKETS_SECTION", section)
            put("source", source)
        }
    }

    /**
     * ctaInfo is typed Any and is put as-is, so whatever object the caller passes becomes the
     * MARKETS_CTA value.
     */
    fun ctaClicked(source: String, ctaInfo: Any) {
        log("MARKETS_PAGE_SECTION_CTA_CLICKED") {
            put("MARKETS_CTA", ctaInfo)
            put("source", source)
        }
    }

    fun subsectionLoaded(source: String, section: String, subsection: String) {
        log("MARKETS_SECTION_SUBSECTION_LOADED") {
            put("MARKETS_SECTION", section)
            put("MARKETS_SUBSECTION", subsection)
            put("source", source)
        }
    }

    /**
     * Unlike most events here, this one carries no source. Its event name also differs from the
     * one logged by subsectionPreviousClicked.
     */
    fun subsectionClicked(section: String, subsection: String) {
        log("MARKETS_PAGE_SECTION_SUBSECTION_CLICKED") {
            put("MARKETS_SECTION", section)
            put("MARKETS_SUBSECTION", subsection)
        }
    }

    fun subsectionPreviousClicked(section: String, subsection: String, previousSection: String) {
        log("MARKETS_SECTION_SUBSECTION_CLICKED") {
            put("MARKETS_SECTION", section)
            // The previousSection argument is recorded under the MARKETS_PREVIOUS_SUBSECTION key.
            put("MARKETS_PREVIOUS_SUBSECTION", previousSection)
            put("MARKETS_SUBSECTION", subsection)
        }
    }

    fun sectionCtaClicked(source: String, section: String, meta: Map<String, Any>) {
        log("MARKETS_SECTION_CTA_CLICKED") {
            put("source", source)
            put("MARKETS_SECTION", section)
            // The whole meta map is stored as one nested value rather than spread into separate
            // keys.
            put("MARKETS_META", meta)
        }
    }

    fun subsectionCtaClicked(source: String, section: String, subsection: String, meta: Map<String, Any>) {
        log("MARKETS_SECTION_SUBSECTION_CTA_CLICKED") {
            put("MARKETS_SECTION", section)
            put("MARKETS_SUBSECTION", subsection)
            put("MARKETS_META", meta)
            put("source", source)
        }
    }

    fun viewAllClicked(section: String) {
        val items: MutableMap<String, String> = HashMap()
        items["MARKETS_SECTION"] = section
        // Only the section is sent with this event.
        log("MARKETS_PAGE_SECTION_VIEW_ALL_CLICKED") { put("MARKETS_SECTION", section) }
    }

    /** The indices list switched from [previousExchange] to [exchange]. */
    fun exchangeChanged(section: String, exchange: String, previousExchange: String) {
        log("MARKETS_SECTION_EXCHANGE_CHANGED") {
            put("MARKETS_SECTION", section)
            put("MARKETS_EXCHANGE", exchange)
            put("MARKETS_PREVIOUS_EXCHANGE", previousExchange)
        }
    }
}
