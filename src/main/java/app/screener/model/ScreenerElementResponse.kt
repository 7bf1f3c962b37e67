package app.screener.model

import com.google.gson.annotations.SerializedName
import screener.InstrumentResponse

/**
 * Screener element response
 */
data class ScreenerElementResponse(
    @SerializedName("screeners")
    val screeners: List<ScreenerMeta>,
    @SerializedName("data")
    val data: InstrumentResponse
)
