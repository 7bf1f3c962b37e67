package app.calendar2

import com.google.gson.annotations.SerializedName

/**
 * The days a calendar request covers, as offsets from today: [startOffset] days back and
 * [endOffset] days ahead.
 */
data class CalendarRange(
    @SerializedName("rangeType") val rangeType: RangeType,
    @SerializedName("startOffset") val startOffset: Int,
    @SerializedName("endOffset") val endOffset: Int,
)
