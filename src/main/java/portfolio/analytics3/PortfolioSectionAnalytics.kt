/*
 * Sends analytics events for the portfolio positions section through an injected AnalyticsManager.
 * Each method builds a string-keyed payload map and makes one sendEvent call with the category
 * "PORTFOLIO", an event name for that interaction, and null as the last argument. Most payloads
 * carry sectionType "positions", and the per-entry events also carry the entry's id under ppRefId.
 * The class keeps no state apart from the manager, so its methods can be called in any order and
 * any number of times.
 */
package portfolio.analytics3

import analytics.AnalyticsManager

class PortfolioSectionAnalytics(
    private val stockAnalyticsManagerContract: AnalyticsManager,
) {

    /**
     * Section-level event whose payload holds only sectionType, with no entry id.
     */
    fun trackSectionLoaded() {
        val eventData =
            hashMapOf<String, Any>("sectionType" to "positions")
        stockAnalyticsManagerContract.sendEvent(
            "PORTFOLIO",
            "PORTFOLIO_SECTION_LOADED",
            eventData,
            null
        )
    }


    /**
     * isDetailedView picks subsectionType: true sends "detailedView" and false sends
     * "summaryView". The name parameter is sent under the scripName key.
     */
    fun trackEntryClicked(ppRefId: String, name: String, isDetailedView: Boolean) {
        val subsectionType = if (isDetailedView) {
            "detailedView"
        } else {
            "summaryView"
        }
        val eventData =
            hashMapOf<String, Any>(
                "sectionType" to "positions",
                "ppRefId" to ppRefId,
                "subsectionType" to subsectionType,
                "scripName" to name
            )
        stockAnalyticsManagerContract.sendEvent(
            "PORTFOLIO",
            "PORTFOLIO_SECTION_ENTRY_CLICKED",
            eventData,
            null
        )
    }

    /**
     * The cta string is passed through unchanged, and the id is sent under ppRefId.
     */
    fun trackEntryCtaClicked(cta: String, id: String) {
        val eventData =
            hashMapOf<String, Any>(
                "sectionType" to "positions",
                "ppRefId" to id,
                "cta" to cta
            )
        stockAnalyticsManagerContract.sendEvent(
            "PORTFOLIO",
            "PORTFOLIO_SECTION_ENTRY_CTA_CLICKED",
            eventData,
            null
        )
    }

    /**
     * Reports PORTFOLIO_SECTION_ENTRY_SCRIP_DETAILS_CLICKED for the entry whose id is sent as
     * ppRefId.
     */
    fun trackEntryEvbeRiaClicked(id: String) {

        val eventData =
            hashMapOf<String, Any>(
                "sectionType" to "positions",
                "ppRefId" to id,
            )
        stockAnalyticsManagerContract.sendEvent(
            "PORTFOLIO",
            "PORTFOLIO_SECTION_ENTRY_SCRIP_DETAILS_CLICKED",
            eventData,
            null
        )
    }

    fun trackEntryExitClicked(id: String) {

        val eventData =
            hashMapOf<String, Any>(
                "sectionType" to "positions",
                "ppRefId" to id,
            )
        stockAnalyticsManagerContract.sendEvent(
            "PORTFOLIO",
            "PORTFOLIO_SECTION_ENTRY_EXIT_CLICKED",
            eventData,
            null
        )
    }



    /**
     * This payload holds only numberOfItems. Unlike every other event in this class, it carries no
     * sectionType key.
     */
    fun trackEntryExitAllClicked(numberOfItems: Int) {

        val eventData = HashMap<String, Any>()
        eventData["numberOfItems"] = numberOfItems
        stockAnalyticsManagerContract.sendEvent(
            "PORTFOLIO",
            "PORTFOLIO_SECTION_ENTRY_EXIT_ALL_CLICKED",
            eventData,
            null
        )
    }

    fun trackEntryLoaded(id: String) {

        val eventData =
            hashMapOf<String, Any>(
                "sectionType" to "positions",
                "ppRefId" to id,
            )
        stockAnalyticsManagerContract.sendEvent(
            "PORTFOLIO",
            "PORTFOLIO_SECTION_ENTRY_LOADED",
            eventData,
            null
        )
    }


    /**
     * The close-all shown and clicked events both send a payload with only sectionType.
     */
    fun trackCloseAllShown() {

        val eventData =
            hashMapOf<String, Any>(
                "sectionType" to "positions",
            )
        stockAnalyticsManagerContract.sendEvent(
            "PORTFOLIO",
            "PORTFOLIO_SECTION_CLOSE_ALL_SHOWN",
            eventData,
            null
        )
    }

    fun trackCloseAllClicked() {

        val eventData =
            hashMapOf<String, Any>(
                "sectionType" to "positions",
            )
        stockAnalyticsManagerContract.sendEvent(
            "PORTFOLIO",
            "PORTFOLIO_SECTION_CLOSE_ALL_CLICKED",
            eventData,
            null
        )
    }

    /**
     * The count is sent as given, so zero or negative values are reported unchanged.
     */
    fun trackCloseAllPopupShown(noOfOpenPositions: Int) {

        val eventData =
            hashMapOf<String, Any>(
                "sectionType" to "positions",
                "noOfOpenPositions" to noOfOpenPositions,
            )
        stockAnalyticsManagerContract.sendEvent(
            "PORTFOLIO",
            "PORTFOLIO_SECTION_CLOSE_ALL_POPUP_SHOWN",
            eventData,
            null
        )
    }

    /**
     * Uses the same noOfOpenPositions key as the popup-shown event and adds the chosen cta.
     */
    fun trackCloseAllPopupCtaClicked(noOfOpenPositions: Int, cta: String) {

        val eventData =
            hashMapOf<String, Any>(
                "sectionType" to "positions",
                "noOfOpenPositions" to noOfOpenPositions,
                "cta" to cta,
            )
        stockAnalyticsManagerContract.sendEvent(
            "PORTFOLIO",
            "PORTFOLIO_SECTION_CLOSE_ALL_POPUP_CTA_CLICKED",
            eventData,
            null
        )
    }

    /**
     * The add-more and history events follow the per-entry pattern: sectionType plus the id as
     * ppRefId.
     */
    fun trackEntryAddMoreClicked(id: String) {

        val eventData =
            hashMapOf<String, Any>(
                "sectionType" to "positions",
                "ppRefId" to id,
            )
        stockAnalyticsManagerContract.sendEvent(
            "PORTFOLIO",
            "PORTFOLIO_SECTION_ENTRY_ADD_MORE_CLICKED",
            eventData,
            null
        )
    }

    fun trackEntryHistoryLoaded(id: String) {

        val eventData =
            hashMapOf<String, Any>(
                "sectionType" to "positions",
                "ppRefId" to id,
            )
        stockAnalyticsManagerContract.sendEvent(
            "PORTFOLIO",
            "PORTFOLIO_SECTION_ENTRY_HISTORY_LOADED",
            eventData,
            null
        )
    }

}
