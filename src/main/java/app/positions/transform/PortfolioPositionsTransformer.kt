/*
 * Produces one portfolio row per position, each paired with the open orders for the same
 * instrument. Orders are grouped once by ppRefId. Each position's list item comes from the
 * transformer that PositionsTransformerFactory picks by positionType, and its orders go through
 * OpenOrdersTransformer. Output order follows positionsList.
 */
package app.positions.transform

import app.positions.Position
import orders2.Order
import portfolio.positions.PortfolioWithOpenOrderVM
import trading.PositionOrders

class PortfolioPositionsTransformer(
    private val positionsResponseTransformerFactory: PositionsTransformerFactory,
    private val portfolioOpenOrdersResponseTransformer: OpenOrdersTransformer
) : PortfolioPositionsResponseTransformer {

    override suspend fun transform(
        positionsList: List<Position>,
        openOrderListData: List<Order>
    ): List<PortfolioWithOpenOrderVM> {
        // A single grouping pass keeps lookups per position cheap. Orders whose ppRefId matches no
        // position never appear in the result.
        val ordersByInstrument = openOrderListData.groupBy { it.instrumentDetails.ppRefId }
        return positionsList.map { positionResponse ->
            val ppRefId = positionResponse.ppRefId
            // A position with no open orders gets an empty list, not null, so toOpenOrders always
            // gets a list.
            val model = PositionOrders(positionResponse, ordersByInstrument[ppRefId] ?: emptyList())
            loadPositionItem(model)
        }
    }

    private suspend fun loadPositionItem(model: PositionOrders): PortfolioWithOpenOrderVM {
        val position = model.position
        return PortfolioWithOpenOrderVM(
            positionsResponseTransformerFactory
                .selectTransformer(position.positionType)
                .transform(position),
            portfolioOpenOrdersResponseTransformer.toOpenOrders(model.orders)
        )
    }
}
