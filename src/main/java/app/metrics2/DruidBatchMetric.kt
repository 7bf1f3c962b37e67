/*
 * Defines one batched metric sample that Gson writes under short keys and that the batching
 * library can queue as Data. Each session field left out of the constructor call gets its default
 * from a new empty config that DashContract creates for that parameter. toBuilder copies the
 * stored values onto a new DruidMetric. In the copy, the event type becomes a plain string and the
 * tag map and event list become mutable copies.
 */
package app.metrics2

import app.dash2.DashContract
import app.timer.PerfConstants
import com.flipkart.batching.core.Data
import com.google.gson.annotations.SerializedName

/**
 * Batched metric entry; [toBuilder] copies its values into a [DruidMetric].
 */
data class DruidBatchMetric constructor(
    @SerializedName("t") val timestamp: Long? = null,
    @SerializedName("tid") val trackerId: String? = null,
    @SerializedName("af") val activeFlows: List<String> = ArrayList(),
    @SerializedName("et") val eventType: PerfConstants.TraceType = PerfConstants.TraceType.UNINITIALIZED,
    @SerializedName("si") val sessionId: String? = DashContract.createEmptyConfig().getSessionId(),
    @SerializedName("vs") val verboseSession: Boolean? = DashContract.createEmptyConfig().getVerboseSession(),
    @SerializedName("aps") val appState: String? = DashContract.createEmptyConfig().getAppState(),
    @SerializedName("ss") val sessionStart: String? = DashContract.createEmptyConfig().getSessionStartKind(),
    @SerializedName("uas") val userAppState: String? = DashContract.createEmptyConfig().getUserAppState(),
    @SerializedName("aem") val appEntryMode: String? = DashContract.createEmptyConfig().getAppEntryMode(),
    @SerializedName("fl") val isStartFromBackground: Boolean? = DashContract.createEmptyConfig().getStartFromBackground(),
    @SerializedName("mhm") val maxAppJavaHeapMemoryKb: Int? = DashContract.createEmptyConfig().getMaxAppJavaHeapMemoryKb(),
    @SerializedName(value = "mehm") val maxEncouragedAppJavaHeapMemoryKb: Int? = DashContract.createEmptyConfig().getMaxEncouragedAppJavaHeapMemoryKb(),
    @SerializedName("tt") val textTags: Map<String, String> = LinkedHashMap(),
    @SerializedName("e") val eventData: List<DashEventData> = ArrayList()
) : Data() {

    fun toBuilder(): DruidMetric {
        // Any DruidMetric field not assigned below keeps whatever value DruidMetric's own
        // constructor gives it.
        val druidMetric = DruidMetric()
        // Nullable values are copied as they are and no fallbacks are applied here, so a null
        // timestamp or trackerId stays null on the metric.
        druidMetric.timestamp = timestamp
        druidMetric.trackerId = trackerId
        druidMetric.activeFlows = activeFlows
        druidMetric.appState = appState
        druidMetric.userAppState = userAppState
        druidMetric.sessionId = sessionId
        druidMetric.verboseSession = verboseSession
        druidMetric.appEntryMode = appEntryMode
        druidMetric.maxAppJavaHeapMemoryKb = maxAppJavaHeapMemoryKb
        druidMetric.maxEncouragedAppJavaHeapMemoryKb = maxEncouragedAppJavaHeapMemoryKb
        druidMetric.isStartFromBackground = isStartFromBackground
        druidMetric.sessionStart = sessionStart
        // Stores the enum constant's name, so an entry built without an event type yields the
        // string "UNINITIALIZED".
        druidMetric.eventType = eventType.name
        // toMutableMap makes a new insertion-ordered map, so changes to the metric's tags never
        // reach this entry's map; toMutableList does the same for events below.
        druidMetric.textTags = textTags.toMutableMap()
        druidMetric.eventData = eventData.toMutableList()
        return druidMetric
    }
}
