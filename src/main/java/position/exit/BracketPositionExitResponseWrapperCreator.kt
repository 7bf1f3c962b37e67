/*
 * Builds the exit-screen rows for a bracket position. It loads the stored BP_SL orders that are
 * linked to the position's ppRefId and in a final status, parses each stored JSON payload into a
 * BracketOrder, and wraps every parsed order with the position, LTP and square-off figures. There
 * is one row per parsed order, so no matching orders gives an empty list.
 */
package position.exit

import app.orders2.OrderStatusMapper
import app.positions.Position
import cards2.BracketPositionsWrapper
import cards2.CTAi
import cards2.PositionsWrapper
import portfolio.positions.PortfolioListOrderVM
import com.google.gson.Gson
import network.adapters.GsonProvider
import zennovio.impl.ZennoVioRepository
import orders2.BracketOrder
import orders2.OrderVariety

class BracketPositionExitResponseWrapperCreator(
    private val orderRepository: ZennoVioRepository
) :
    LayoutBuilder {

    override suspend fun build(
        component: Position,
        ltp: Long,
        squareOffQty: Float,
        squaredOffValue: Float,
        totalQty: Float,
        totalValue: Float,
        onCTAClicks: List<CTAi>,
        ctaList: List<PortfolioListOrderVM>
    ): List<PositionsWrapper> {
        return fetchBracketItems(component).map {
            BracketPositionsWrapper(component, it, ltp, squareOffQty, squaredOffValue, onCTAClicks)
        }
    }

    private fun fetchBracketItems(component: Position): List<BracketOrder> {
        val orders = orderRepository.getOrdersByRefIdAndType(
            component.ppRefId,
            OrderVariety.BP_SL.name,
            OrderStatusMapper.getFinalStatuses().map { it.value }
        )
        val items = mutableListOf<BracketOrder>()
        val gson: Gson = GsonProvider.getGsonInstance()
        // Orders without payload are skipped
        orders.forEach {
            if (it.data.isNotEmpty()) {
                // A payload that is not valid JSON for BracketOrder makes Gson throw, and the
                // exception ends the whole build instead of skipping that one order.
                val item: BracketOrder = gson.fromJson(
                    it.data,
                    BracketOrder::class.java
                )
                items.add(item)
            }
        }
        return items
    }
}
