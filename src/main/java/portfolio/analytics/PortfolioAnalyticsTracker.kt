/*
 * Sends portfolio analytics events through the injected AnalyticsManager. Each method builds a new
 * string map that always has sectionType set to orders, adds its own fields, then makes one
 * logEvent call with a category, an event name, the map and null. No state is kept between calls,
 * so the methods can be called in any order.
 */
package portfolio.analytics

import analytics.AnalyticsManager

class PortfolioAnalyticsTracker(private val stockAnalyticsManagerContract: AnalyticsManager) {

    /**
     * The id is sent under the ppRefId key.
     */
    fun trackOrdersSectionEntryLoaded(id: String) {
        val eventAttrs = hashMapOf<String, String>()
        eventAttrs["sectionType"] = "orders"
        eventAttrs["ppRefId"] = id
        stockAnalyticsManagerContract.logEvent(
            "PORTFOLIO",
            "PORTFOLIO_SECTION_ENTRY_LOADED",
            eventAttrs,
            null
        )
    }

    /**
     * Sends cta, orderId and orderStatus alongside sectionType.
     */
    fun trackOrderDetailsCtaClicked(cta: String, orderId: String, orderStatus: String) {
        val eventAttrs = hashMapOf<String, String>()
        eventAttrs["sectionType"] = "orders"
        eventAttrs["orderId"] = orderId
        eventAttrs["cta"] = cta
        eventAttrs["orderStatus"] = orderStatus
        stockAnalyticsManagerContract.logEvent(
            "PORTFOLIO",
            "PORTFOLIO_ORDER_DETAILS_PAGE_CTA_CLICKED",
            eventAttrs,
            null
        )
    }

    fun trackOrderDetailsPageLoaded(orderId: String) {
        val eventAttrs = hashMapOf<String, String>()
        eventAttrs["sectionType"] = "orders"
        eventAttrs["orderId"] = orderId
        stockAnalyticsManagerContract.logEvent(
            "PORTFOLIO",
            "PORTFOLIO_ORDER_DETAILS_PAGE_LOADED",
            eventAttrs,
            null
        )
    }

    /**
     * The name parameter goes under scripName and subsection under subsectionType.
     */
    fun trackSectionEntryClicked(ppRefId: String, name: String, subsection: String) {
        val eventAttrs = hashMapOf<String, String>()
        eventAttrs["sectionType"] = "orders"
        eventAttrs["subsectionType"] = subsection
        eventAttrs["ppRefId"] = ppRefId
        eventAttrs["scripName"] = name
        stockAnalyticsManagerContract.logEvent(
            "PORTFOLIO",
            "PORTFOLIO_SECTION_ENTRY_CLICKED",
            eventAttrs,
            null
        )
    }

    /**
     * Carries only the sectionType attribute.
     */
    fun trackPortfolioSectionLoaded() {
        val eventAttrs = hashMapOf<String, String>()
        eventAttrs["sectionType"] = "orders"
        stockAnalyticsManagerContract.logEvent(
            "PORTFOLIO",
            "PORTFOLIO_SECTION_LOADED",
            eventAttrs,
            null
        )
    }


    /**
     * Uses the ACCOUNTS category but the same PORTFOLIO_SECTION_LOADED event name as
     * trackPortfolioSectionLoaded, so the two differ only by category and the added subsectionType
     * attribute.
     */
    fun trackAccountsSectionLoaded(subsection: String) {
        val eventAttrs = hashMapOf<String, String>()
        eventAttrs["sectionType"] = "orders"
        eventAttrs["subsectionType"] = subsection
        stockAnalyticsManagerContract.logEvent(
            "ACCOUNTS",
            "PORTFOLIO_SECTION_LOADED",
            eventAttrs,
            null
        )
    }


}
