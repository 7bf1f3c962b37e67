/*
 * Reports user actions and page-load results for the discover screen and its ETF, screener and
 * stocks pages as named analytics events. Each method calls the inherited log with an event name
 * and a block that assigns string-keyed properties on the block's receiver. Arguments pass through
 * unchanged except where noted. The class holds no state of its own: the manager goes straight to
 * the base tracker, and getScreenName returns the fixed DISCOVER label.
 */
package analytics.explore

import offering.OfferingType
import analytics.AnalyticsManager
import analytics.BaseAnalyticsTracker

class ExploreAnalytics(analyticsManager: AnalyticsManager) :
    BaseAnalyticsTracker(analyticsManager) {

    override fun getScreenName(): String = "DISCOVER"

    fun trackPageLoaded(sections: List<String>?) {
        log("DISCOVER_PAGE_LOADED") {
            // A null sections list is assigned as null and is not replaced with an empty list.
            this["sectionsLoaded"] = sections
        }
    }

    fun trackPageLoadFailed(errorCode: String?) {
        log("DISCOVER_PAGE_LOADED_FAILED") {
            this["errorCode"] = errorCode
        }
    }

    fun trackSectionClick(offering: OfferingType, source: String) {
        log("DISCOVER_SECTION_CLICK") {
            this["source"] = source
            // Uses offering.type as given, while trackEtfScripListLoaded lowercases the same kind
            // of value.
            this["sectionType"] = offering.type
        }
    }

    fun trackViewAllClick(section: String, source: String) {
        log("DISCOVER_VIEW_ALL_CLICK") {
            this["source"] = source
            this["sectionType"] = section
        }
    }

    fun trackEtfCollectionClick(collectionId: String, source: String) {
        log("ETF_COLLECTION_CLICKED") {
            this["source"] = source
            this["collectionId"] = collectionId
        }
    }

    fun trackEtfPageLoaded(trendingCategory: String, collectionsCount: Int) {
        log("ETF_PAGE_LOADED") {
            // The trending category is recorded under collectionId, so on this event that key
            // carries a category rather than an ID.
            this["collectionId"] = trendingCategory
            this["collectionsCount"] = collectionsCount
        }
    }

    fun trackEtfPageLoadFailed(errorCode: String?) {
        log("ETF_PAGE_LOADED_FAILED") {
            this["errorCode"] = errorCode
        }
    }


    fun trackEtfCollectionViewAllClick(etfCategory: String, source: String) {
        log("ETF_COLLECTION_VIEW_ALL_CLICKED") {
            this["source"] = source
            // The category goes under collectionId, the same key trackEtfPageLoaded uses for its
            // category.
            this["collectionId"] = etfCategory
        }
    }

    fun trackEtfScripListLoaded(source: String?) {
        log("SCRIP_LIST_PAGE_LOADED") {
            this["source"] = source
            // This event shares the name SCRIP_LIST_PAGE_LOADED with trackScreenerScripListLoaded,
            // and only this sectionType value, the ETF type lowercased, tells the two apart.
            this["sectionType"] = OfferingType.ETF.type.lowercase()
        }
    }

    fun trackEtfScripClick(ppRefId: String, source: String) {
        log("ETF_SCRIP_CLICKED") {
            this["source"] = source
            this["ppRefId"] = ppRefId
        }
    }

    fun trackScreenerScripListLoaded(source: String?) {
        log("SCRIP_LIST_PAGE_LOADED") {
            this["source"] = source
            // This literal screener tag is what separates this event from the ETF scrip list load.
            this["sectionType"] = "screener"
        }
    }

    fun trackScreenerScripClick(collectionId: String, ppRefId: String, source: String) {
        log("SCREENER_SCRIP_CLICKED") {
            this["source"] = source
            this["collectionId"] = collectionId
            this["ppRefId"] = ppRefId
        }
    }


    fun trackStocksCollectionClick(collectionId: String, source: String) {
        log("STOCKS_COLLECTION_CLICKED") {
            this["source"] = source
            this["collectionId"] = collectionId
        }
    }

    fun trackStocksPageLoaded(collectionsCount: Int) {
        log("STOCKS_PAGE_LOADED") {
            this["collectionsCount"] = collectionsCount
        }
    }

    fun trackStocksPageLoadFailed(errorCode: String?) {
        log("STOCKS_PAGE_LOADED_FAILED") {
            this["errorCode"] = errorCode
        }
    }

}
