package app.inbox.model

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable, so readers must handle either being absent.
 */
data class Recur(
    @SerializedName("repeatIntervalHours")
    val repeatIntervalMinutes: Long?,
    @SerializedName("maxRepeatCount")
    val maxRepeatCount: Int?
)
