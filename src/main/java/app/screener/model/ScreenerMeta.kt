package app.screener.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Screener metadata
 */
data class ScreenerMeta(
    @c_2("screenerId")
    val screenerId: String,
    @c_2("screenerName")
    val screenerName: String
)
