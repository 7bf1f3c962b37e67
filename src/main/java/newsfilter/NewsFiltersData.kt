package newsfilter

import eventfeed.EventFeedType
import news.filter.NewsFilterItem

/** The news tab's filters, one selector tab each, in order. */
data class NewsFiltersData(val filters: List<NewsFilterItem>) {
    companion object {
        /** A scrip's news: its headlines, then its exchange announcements. */
        fun scripNews() = NewsFiltersData(
            listOf(
                NewsFilterItem(EventFeedType.NEWS.displayName, EventFeedType.NEWS),
                NewsFilterItem(EventFeedType.CORPORATE_ANNOUNCEMENT.displayName, EventFeedType.CORPORATE_ANNOUNCEMENT),
            )
        )
    }
}
