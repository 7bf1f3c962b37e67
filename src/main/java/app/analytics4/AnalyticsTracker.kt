package app.analytics4

/** An analytics provider: records one event of an app's table, sending it at once when asked. */
interface AnalyticsTracker {
    fun track(
        source: String?,
        category: String?,
        action: String,
        info: AnalyticsInfo?,
        value: Long?,
        isImmediate: Boolean
    )
}
