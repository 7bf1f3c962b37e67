package trading

import com.google.gson.annotations.SerializedName as c_2
import sync2.CursorRequest

/** Json model for a list of trades. */
data class TradeListResponse(
  @c_2("nextPointer") val nextPointer: CursorRequest?,
  @c_2("syncPointer") private val syncPointer: CursorRequest?,
  @c_2("trades") val trades: List<Trade>,
)
