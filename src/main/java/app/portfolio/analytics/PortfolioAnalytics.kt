/*
 * Turns portfolio screen events into logEvent calls on the injected AnalyticsManager, all under
 * screen "PORTFOLIO" and with a null event id.
 */
package app.portfolio.analytics

import analytics.AnalyticsManager

class PortfolioAnalytics(
    private val stockAnalyticsManagerContract: AnalyticsManager
) {
    fun trackPortfolioLoaded() {
       stockAnalyticsManagerContract.logEvent(
            screen = "PORTFOLIO",
            eventName = "PORTFOLIO_LOADED",
            customAttributes = hashMapOf(),
            eventId = null
       )
    }

    /**
     * The section string goes through unchanged as the only custom attribute, sectionType, so an
     * empty string is logged as it is.
     */
    fun trackSectionClicked(section: String) {
        stockAnalyticsManagerContract.logEvent(
            screen = "PORTFOLIO",
            eventName = "PORTFOLIO_SECTION_CLICKED",
            customAttributes = hashMapOf(
                "sectionType" to section
            ),
            eventId = null
        )

    }

}
