/*
 * Holds one metric event record whose properties Gson maps to short JSON keys, such as "t" for
 * timestamp and "e" for event data. DruidSchema collects these records in its "mtr" list.
 */
package app.metrics2

/**
 * Every scalar property defaults to null. The properties activeFlows, textTags and eventData start
 * as empty collections, so callers can use them without a null check. activeFlows is typed as a
 * read-only List, so adding flows means assigning a new list. The "aps" key is also used by
 * GlobalTags, but this one describes the app state for a single metric.
 */
data class DruidMetric(
    @com.google.gson.annotations.SerializedName("t")
    var timestamp: Long? = null,
    @com.google.gson.annotations.SerializedName("et") var eventType: String? = null,
    @com.google.gson.annotations.SerializedName("tid") var trackerId: String? = null,
    @com.google.gson.annotations.SerializedName("af") var activeFlows: List<String> = mutableListOf(),
    @com.google.gson.annotations.SerializedName("si") var sessionId: String? = null,
    @com.google.gson.annotations.SerializedName("vs") var verboseSession: Boolean? = null,
    @com.google.gson.annotations.SerializedName("aps") var appState: String? = null,
    @com.google.gson.annotations.SerializedName("ss") var sessionStart: String? = null,
    @com.google.gson.annotations.SerializedName("uas") var userAppState: String? = null,
    @com.google.gson.annotations.SerializedName("aem") var appEntryMode: String? = null,
    @com.google.gson.annotations.SerializedName("fl") var isStartFromBackground: Boolean? = null,
    @com.google.gson.annotations.SerializedName("mhm") var maxAppJavaHeapMemoryKb: Int? = null,
    @com.google.gson.annotations.SerializedName("mehm") var maxEncouragedAppJavaHeapMemoryKb: Int? = null,
    @com.google.gson.annotations.SerializedName("tt") var textTags: MutableMap<String, String> = mutableMapOf(),
    @com.google.gson.annotations.SerializedName("e") var eventData: MutableList<DashEventData> = mutableListOf()
)
