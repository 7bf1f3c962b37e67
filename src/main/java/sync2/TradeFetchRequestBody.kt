/*
 * Gson body for a paged trade fetch. It sends the scan direction, the page limit and an optional
 * cursor pointer, and filters defaults to null when not given.
 */
package sync2

import app.paging.model.Direction
import com.google.gson.annotations.SerializedName

data class TradeFetchRequestBody(
    @field:SerializedName("direction") val scanDirection: Direction,
    @field:SerializedName("limit") val limit: Int,
    @field:SerializedName("pointer") val pagePointer: CursorRequest?,
    @field:SerializedName("filters") val filters: List<TradeRequestBodyFilter>? = null,
)
