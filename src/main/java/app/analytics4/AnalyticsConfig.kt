package app.analytics4

/** The analytics manager's surface: builds an event's info and records events on the providers. */
interface AnalyticsConfig {
    fun createAnalyticsInfo(): AnalyticsInfo

    fun recordEvent(tableName: String, identifier: String, event: String, analyticsInfo: AnalyticsInfo)

    fun recordEventImmediate(tableName: String, identifier: String, event: String, analyticsInfo: AnalyticsInfo)

    fun sendToAllProviders(tableName: String?, category: String, action: String, analyticsInfo: AnalyticsInfo?, timeStamp: Long?)
}
