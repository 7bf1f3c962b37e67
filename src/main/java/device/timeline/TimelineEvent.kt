package device.timeline

import com.google.gson.annotations.SerializedName as c_2

class TimelineEvent(

    @field:c_2("time")
    private val time: Long,

    @field:c_2("timelineType")
    private val timelineType: String,

    @field:c_2("timelineState")
    private val timelineState: String
) {

    /**
     * The raw strings are kept as given. Unrecognised values become null here rather than failing
     * when the event is built.
     */
    fun getTimelineState(): TimelineState? {
        return TimelineState.fromValue(timelineState)
    }

    fun getTime(): Long {
        return time
    }

    fun getTimelineType(): TimelineType? {
        return TimelineType.fromValue(timelineType)
    }


}
