package app.screener.model

import com.google.gson.annotations.SerializedName as c_2
import screener.InstrumentResponse

/**
 * Screener element response
 */
data class ScreenerElementResponse(
    @c_2("screeners")
    val screeners: List<ScreenerMeta>,
    @c_2("data")
    val data: InstrumentResponse
)
