package trading

import app.positions.Position

/** Container for a position with its related orders. */
class PositionOrders(
  val position: Position,
  val orders: List<*>,
)
