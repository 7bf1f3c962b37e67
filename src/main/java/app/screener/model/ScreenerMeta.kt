package app.screener.model

import com.google.gson.annotations.SerializedName

/**
 * Screener metadata
 */
data class ScreenerMeta(
    @SerializedName("screenerId")
    val screenerId: String,
    @SerializedName("screenerName")
    val screenerName: String
)
