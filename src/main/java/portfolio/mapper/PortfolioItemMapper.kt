/*
 * Pairs each holding with its open orders and turns the pair into a PortfolioWithOpenOrderVM.
 * Orders are grouped by instrumentDetails.ppRefId and matched to holdings by ppRefId. buildItem
 * then runs both transformers on the pair. The output has one item per holding in input order, and
 * orders that match no holding are dropped.
 */
package portfolio.mapper

import app.positions.transform.OpenOrdersTransformer
import holdings.view.HoldingsMapper
import holdings2.HoldingWithOrders
import holdings2.HoldingsResponse
import orders2.Order
import portfolio.positions.PortfolioWithOpenOrderVM

class PortfolioItemMapper(
    private val portfolioOpenOrdersResponseTransformer: OpenOrdersTransformer,
    private val holdingsResponseTransformer: HoldingsMapper,
) : PortfolioMapper {
    private suspend fun buildItem(holdingWithOrder: HoldingWithOrders): PortfolioWithOpenOrderVM {
        val openOrders =
            portfolioOpenOrdersResponseTransformer.toOpenOrders(holdingWithOrder.orders)
        val holding = holdingsResponseTransformer.loadHoldings(holdingWithOrder.holding)
        return PortfolioWithOpenOrderVM(holding, openOrders)
    }

    override suspend fun toPortfolioItems(
        holdings: List<HoldingsResponse>,
        orders: List<Order>
    ): List<PortfolioWithOpenOrderVM> {
        // groupBy keeps input order within each group. For example, orders A(x), B(y), C(x) give
        // x:[A, C] and y:[B].
        val map = orders.groupBy { it.instrumentDetails.ppRefId }
        val res = mutableListOf<PortfolioWithOpenOrderVM>()

        // A holding with no matching group gets an empty order list, so it still yields an item.
        for (element in holdings) {
            res.add(
                buildItem(
                    HoldingWithOrders(
                        holding = element,
                        orders = map[element.ppRefId] ?: emptyList()
                    )
                )
            )
        }
        return res
    }
}
