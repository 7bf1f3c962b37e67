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
    @SerializedName("si") val sessionId: String? = DashContract.getInstance().sessionId(),
    @SerializedName("vs") val verboseSession: Boolean? = DashContract.getInstance().verboseSession(),
    @SerializedName("aps") val appState: String? = DashContract.getInstance().appState(),
    @SerializedName("ss") val sessionStart: String? = DashContract.getInstance().sessionStart(),
    @SerializedName("uas") val userAppState: String? = DashContract.getInstance().userAppState(),
    @SerializedName("aem") val appEntryMode: String? = DashContract.getInstance().appEntryMode(),
    @SerializedName("fl") val isStartFromBackground: Boolean? = DashContract.getInstance().isStartFromBackground(),
    @SerializedName("mhm") val maxAppJavaHeapMemoryKb: Int? = DashContract.getInstance().maxAppJavaHeapMemoryKb(),
    @SerializedName(value = "mehm") val maxEncouragedAppJavaHeapMemoryKb: Int? = DashContract.getInstance().maxEncouragedAppJavaHeapMemoryKb(),
    @SerializedName("tt") val textTags: Map<String, String> = LinkedHashMap(),
    @SerializedName("e") val eventData: List<DashEventData> = ArrayList()
) : Data() {

    /**
     * Session and app-state fields took their DashContract defaults when this object was
     * constructed, so the result reflects that moment, not the time of this call.
     */
    fun toBuilder(): DruidMetric {
        // A new DruidMetric is created on every call, so repeated calls give separate instances.
        val druidMetric = DruidMetric()
        // A null timestamp passes through as null; it is not replaced with the current time.
        druidMetric.setTimestamp(timestamp)
        druidMetric.setTrackerId(trackerId)
        druidMetric.setActiveFlows(activeFlows)
        druidMetric.setAppState(appState)
        druidMetric.setUserAppState(userAppState)
        druidMetric.setSessionId(sessionId)
        druidMetric.setVerboseSession(verboseSession)
        druidMetric.setAppEntryMode(appEntryMode)
        druidMetric.setMaxAppJavaHeapMemoryKb(maxAppJavaHeapMemoryKb)
        druidMetric.setMaxEncouragedAppJavaHeapMemoryKb(maxEncouragedAppJavaHeapMemoryKb)
        druidMetric.setStartFromBackground(isStartFromBackground)
        druidMetric.setSessionStart(sessionStart)
        // Stored as the enum constant's name, so UNINITIALIZED when no type was given; renaming a
        // TraceType constant changes the emitted value.
        druidMetric.setEventType(eventType.name)
        druidMetric.setTextTags(textTags)
        druidMetric.setEventData(eventData)
        return druidMetric
    }
}
