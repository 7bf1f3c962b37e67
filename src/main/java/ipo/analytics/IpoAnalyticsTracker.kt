/*
 * Records IPO screen user actions as analytics events. Each public method maps one action to a
 * fixed event name and hands it to the inherited log, passing a block that puts string key-value
 * pairs for that event. The class keeps no state of its own beyond the manager given to its base
 * class, so its methods can be called in any order. Optional identifiers are left out of the
 * payload rather than sent as null.
 */
package ipo.analytics

import analytics.AnalyticsManager
import analytics.BaseAnalyticsTracker

/**
 * The manager is passed straight to BaseAnalyticsTracker, and this class never reads it directly.
 */
class IpoAnalyticsTracker(stockAnalyticsManagerContract: AnalyticsManager) : BaseAnalyticsTracker(stockAnalyticsManagerContract) {

    /**
     * Returns the same fixed name for every instance and every event.
     */
    override fun getScreenName(): String {
        return "IPO"
    }

    fun trackHomePageLoaded(source: String) {
        log("IPO_HP_LOADED") {
            put("source", source)
        }
    }

    fun trackApplyBidToggled(ppRefId: String, applicationId: String?, type: String, section: String) {
        log("IPO_APPLY_BID_TOGGLED") {
            put("ppRefId", ppRefId)
            // When applicationId is null the key is skipped entirely, so the event carries no
            // applicationId field; the same pattern repeats in the other methods that take a
            // nullable applicationId.
            applicationId?.let { id -> put("applicationId", id) }
            put("type", type)
            put("section", section)
        }
    }

    fun trackApplyPageLoaded(ppRefId: String, applicationId: String?) {
        log("IPO_APPLY_PAGE_LOADED") {
            put("ppRefId", ppRefId)
            applicationId?.let { id -> put("applicationId", id) }
        }
    }

    fun trackApplyPriceChanged(ppRefId: String, applicationId: String?, type: String, section: String) {
        log("IPO_APPLY_PRICE_CHANGED") {
            put("ppRefId", ppRefId)
            applicationId?.let { id -> put("applicationId", id) }
            put("type", type)
            put("section", section)
        }
    }

    fun trackApplyUpiCtaClicked(ppRefId: String, cta: String) {
        log("IPO_APPLY_UPI_DETAILS_CTA_CLICKED") {
            put("ppRefId", ppRefId)
            put("cta", cta)
        }
    }

    fun trackApplyUpiDetailsShown(ppRefId: String) {
        log("IPO_APPLY_UPI_DETAILS_SHOWN") {
            put("ppRefId", ppRefId)
        }
    }

    fun trackApplyUpiPageLoaded(ppRefId: String) {
        log("IPO_APPLY_UPI_PAGE_LOADED") {
            put("ppRefId", ppRefId)
        }
    }

    fun trackApplyUpiPayClicked(ppRefId: String) {
        log("IPO_APPLY_UPI_PAY_CLICKED") {
            put("ppRefId", ppRefId)
        }
    }

    /**
     * Unlike the apply and HNI popup methods, applicationId is non-null here and is always put.
     */
    fun trackBidDetailsCtaClicked(ppRefId: String, applicationId: String, type: String, cta: String) {
        log("IPO_BID_DETAILS_CTA_CLICKED") {
            put("ppRefId", ppRefId)
            put("applicationId", applicationId)
            put("type", type)
            put("cta", cta)
        }
    }

    fun trackBidDetailsShown(ppRefId: String, applicationId: String, type: String) {
        log("IPO_BID_DETAILS_SHOWN") {
            put("ppRefId", ppRefId)
            put("applicationId", applicationId)
            put("type", type)
        }
    }

    fun trackDetailsBiddingCard(ppRefId: String, type: String, applications: List<String>) {
        log("IPO_DETAILS_BIDDING_CARD") {
            put("ppRefId", ppRefId)
            put("type", type)
            // The ids are joined with the default separator ", ", so listOf("A1", "B2") is sent as
            // "A1, B2" and an empty list as an empty string; the lambda returns each id unchanged.
            put("applications", applications.joinToString { id -> id })
        }
    }

    fun trackDetailsCtaClicked(obriMexCtaId: String) {
        log("IPO_DETAILS_CTA_CLICKED") {
            // The value is stored under the key ipoCtaDetailsId, not under the parameter's name.
            put("ipoCtaDetailsId", obriMexCtaId)
        }
    }

    fun trackRhpDownload() {
        // Only the event name is logged; no parameter block is passed.
        log("IPO_DETAILS_RHP_DOWNLOAD")
    }

    fun trackDetailsSectionClicked(section: String, ppRefId: String) {
        log("IPO_DETAILS_SECTION_CLICKED") {
            put("section", section)
            put("ppRefId", ppRefId)
        }
    }

    fun trackDetailsSubSectionClicked(section: String, subsection: String) {
        log("IPO_DETAILS_SUB_SECTION_CLICKED") {
            put("section", section)
            // The key is written subSection with a capital S, unlike the parameter name.
            put("subSection", subsection)
        }
    }

    fun trackHniSwitchPopupCtaClicked(ppRefId: String, applicationId: String?, cta: String) {
        log("IPO_HNI_SWITCH_POPUP_CTA_CLICKED") {
            put("ppRefId", ppRefId)
            applicationId?.let { id -> put("applicationId", id) }
            put("cta", cta)
        }
    }

    fun trackHniSwitchPopupShown(ppRefId: String, applicationId: String?) {
        log("IPO_HNI_SWITCH_POPUP_SHOWN") {
            put("ppRefId", ppRefId)
            applicationId?.let { id -> put("applicationId", id) }
        }
    }

    fun trackScripClicked(section: String, ppRefId: String) {
        log("IPO_SCRIP_CLICKED") {
            put("section", section)
            put("ppRefId", ppRefId)
        }
    }

    fun trackScripLoaded(source: String, ppRefId: String) {
        log("IPO_SCRIP_LOADED") {
            put("source", source)
            put("ppRefId", ppRefId)
        }
    }
}
