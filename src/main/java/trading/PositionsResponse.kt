package trading

import app.positions.Position
import com.google.gson.annotations.SerializedName
import sync2.CursorRequest

/** Container for the positions response. */
class PositionsResponse(
  @SerializedName("positions") val positions: List<Position>,
  @SerializedName("syncPointer") private val syncPointer: CursorRequest,
)
