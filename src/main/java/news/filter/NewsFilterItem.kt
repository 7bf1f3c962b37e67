/*
 * Holds a filter's display name, feed type and optional untyped lists.
 */
package news.filter

import eventfeed.EventFeedType

data class NewsFilterItem(
    val displayName: String,
    val type: EventFeedType,
    val duration: List<Any?>? = null,
    val headerData: List<Any?>? = null
)
