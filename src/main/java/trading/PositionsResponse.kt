package trading

import app.positions.Position
import pd.c_2
import sync2.CursorRequest

/** Container for the positions response. */
class PositionsResponse(
  @c_2("positions") val positions: List<Position>,
  @c_2("syncPointer") private val syncPointer: CursorRequest,
)
