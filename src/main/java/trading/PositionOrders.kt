package trading

import app.positions.Position
import orders2.Order

/** Container for a position with its related orders. */
class PositionOrders(
  val position: Position,
  val orders: List<Order>,
)
