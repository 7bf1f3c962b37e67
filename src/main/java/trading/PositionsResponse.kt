package trading

import app.positions.Position
import com.google.gson.annotations.SerializedName as c_2
import sync2.CursorRequest

/** Container for the positions response. */
class PositionsResponse(
  @c_2("positions") val positions: List<Position>,
  @c_2("syncPointer") private val syncPointer: CursorRequest,
)
