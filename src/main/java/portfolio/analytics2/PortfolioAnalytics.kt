/*
 * Sends holdings-section portfolio analytics events through the injected manager. Each method
 * builds a fresh hash map with sectionType set to holdings and adds its own identifiers. It then
 * passes the map as the parameters under the PORTFOLIO category, with null as the last argument.
 * The methods keep no state, so they can be called in any order.
 */
package portfolio.analytics2

import analytics.AnalyticsManager

class PortfolioAnalytics(
    private val analyticsContract: AnalyticsManager,
) {
    /**
     * This event is keyed by scripId, not the ppRefId used by the other entry events.
     */
    fun trackEntryHistoryLoaded(scripId: String) {
        val params = hashMapOf(
            "sectionType" to "holdings",
            "scripId" to scripId,
        )
        analyticsContract.trackEvent("PORTFOLIO", "PORTFOLIO_SECTION_ENTRY_HISTORY_LOADED", params, null)
    }

    fun trackAddMoreClicked(ppRefId: String) {
        val params = hashMapOf(
            "sectionType" to "holdings",
            "ppRefId" to ppRefId,
        )
        analyticsContract.trackEvent("PORTFOLIO", "PORTFOLIO_SECTION_ENTRY_ADD_MORE_CLICKED", params, null)
    }

    /**
     * Adds the shown widget's type to the usual ppRefId parameter.
     */
    fun trackAdditionalWidgetShown(
        widgetType: String,
        ppRefId: String,
    ) {
        val params = hashMapOf(
            "sectionType" to "holdings",
            "ppRefId" to ppRefId,
            "widgetType" to widgetType,
        )
        analyticsContract.trackEvent("PORTFOLIO", "PORTFOLIO_SECTION_ENTRY_ADDITIONAL_WIDGET_SHOWN", params, null)
    }

    /**
     * It has the same parameters as the add-more and exit events; only the event name differs.
     */
    fun trackEntryLoaded(ppRefId: String) {
        val params = hashMapOf(
            "sectionType" to "holdings",
            "ppRefId" to ppRefId,
        )
        analyticsContract.trackEvent("PORTFOLIO", "PORTFOLIO_SECTION_ENTRY_LOADED", params, null)
    }

    fun trackExitClicked(ppRefId: String) {
        val params = hashMapOf(
            "sectionType" to "holdings",
            "ppRefId" to ppRefId,
        )
        analyticsContract.trackEvent("PORTFOLIO", "PORTFOLIO_SECTION_ENTRY_EXIT_CLICKED", params, null)
    }

    /**
     * Fires the scrip-details click event for the entry.
     */
    fun trackEvbeRiaClicked(ppRefId: String) {
        val params = hashMapOf(
            "sectionType" to "holdings",
            "ppRefId" to ppRefId,
        )
        analyticsContract.trackEvent("PORTFOLIO", "PORTFOLIO_SECTION_ENTRY_SCRIP_DETAILS_CLICKED", params, null)
    }

    /**
     * The CTA label goes under the cta key, so one event name covers every button.
     */
    fun trackCtaClicked(
        ctaName: String,
        ppRefId: String,
    ) {
        val params = hashMapOf(
            "sectionType" to "holdings",
            "ppRefId" to ppRefId,
            "cta" to ctaName,
        )
        analyticsContract.trackEvent("PORTFOLIO", "PORTFOLIO_SECTION_ENTRY_CTA_CLICKED", params, null)
    }

    fun trackEntryClicked(
        ppRefId: String,
        scripName: String,
        isDetailedView: Boolean,
    ) {
        val sectionType = "holdings"
        // For example, isDetailedView true gives detailedView and false gives summaryView.
        val subsectionType = if (isDetailedView) "detailedView" else "summaryView"

        val params = hashMapOf(
            "sectionType" to sectionType,
            "ppRefId" to ppRefId,
            "subsectionType" to subsectionType,
            "scripName" to scripName,
        )
        analyticsContract.trackEvent("PORTFOLIO", "PORTFOLIO_SECTION_ENTRY_CLICKED", params, null)
    }

    /**
     * This section-level event carries only sectionType, with no entry identifier.
     */
    fun trackSectionLoaded() {
        val params = hashMapOf(
            "sectionType" to "holdings",
        )
        analyticsContract.trackEvent("PORTFOLIO", "PORTFOLIO_SECTION_LOADED", params, null)
    }
}
