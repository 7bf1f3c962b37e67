/*
 * Contract for pairing each position with its open orders to make portfolio rows.
 */
package app.positions.transform

import app.positions.Position
import orders2.Order
import portfolio.positions.PortfolioWithOpenOrderVM

interface PortfolioPositionsResponseTransformer {

    suspend fun transform(
        positionsList: List<Position>,
        openOrderListData: List<Order>
    ): List<PortfolioWithOpenOrderVM>
}
