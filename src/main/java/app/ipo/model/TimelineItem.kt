/*
 * Gson model for one timeline entry, listed under eventTimeline.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

/**
 * The eventType property is read from the JSON key event.
 */
data class TimelineItem(
    @SerializedName("event")
    val eventType: String,
    @SerializedName("timestamp")
    val timestamp: Long
)
