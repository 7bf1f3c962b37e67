package sync2

import app.paging.model.Direction
import com.google.gson.annotations.SerializedName as c_2

/**
 * Property names differ from their keys: scanDirection is "direction" and pagePointer is
 * "pointer".
 */
data class TradeFetchRequestBody(
    @field:c_2("direction") val scanDirection: Direction,
    @field:c_2("limit") val limit: Int,
    @field:c_2("pointer") val pagePointer: CursorRequest?,
    @field:c_2("filters") val filters: List<TradeRequestBodyFilter>? = null,
)
