/*
 * Pairs one holding response with its related orders for combined use.
 */
package holdings2

import orders2.Order

class HoldingWithOrders(
    val holding: HoldingsResponse,
    val orders: List<Order>
)
