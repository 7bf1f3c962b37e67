package portfolio.mapper

import holdings2.HoldingsResponse
import orders2.Order
import portfolio.positions.PortfolioWithOpenOrderVM

/** The holdings page's rows: each holding with its open orders. */
interface PortfolioMapper {
    suspend fun toPortfolioItems(holdings: List<HoldingsResponse>, orders: List<Order>): List<PortfolioWithOpenOrderVM>
}
