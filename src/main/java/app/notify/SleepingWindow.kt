/*
 * Start and end bounds of a sleeping window, both nullable Long values.
 */
package app.notify

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SleepingWindow(
    @SerializedName("start") val start: Long?,
    @SerializedName("end") val end: Long?
) : Serializable
