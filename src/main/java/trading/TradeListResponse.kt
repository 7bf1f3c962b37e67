package trading

import com.google.gson.annotations.SerializedName
import sync2.CursorRequest

/** Json model for a list of trades. */
data class TradeListResponse(
  @SerializedName("nextPointer") val nextPointer: CursorRequest?,
  @SerializedName("syncPointer") private val syncPointer: CursorRequest?,
  @SerializedName("trades") val trades: List<Trade>,
)
