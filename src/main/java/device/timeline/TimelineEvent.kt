/*
 * Holds one timeline entry as Gson fills it, with field keys given by SerializedName. Type and
 * state stay raw strings and are parsed into enums on each getter call, so unknown values come
 * back as null.
 */
package device.timeline

import com.google.gson.annotations.SerializedName

class TimelineEvent(

    @field:SerializedName("time")
    private val time: Long,

    @field:SerializedName("timelineType")
    private val timelineType: String,

    @field:SerializedName("timelineState")
    private val timelineState: String
) {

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
