/*
 * Gson model for one timeline stage with its status and timestamp.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

/**
 * The timestamp is a Long, the same type TimelineItem uses.
 */
data class TimelineDetails(
    @SerializedName("stage")
    val stage: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("timestamp")
    val timestamp: Long
)
