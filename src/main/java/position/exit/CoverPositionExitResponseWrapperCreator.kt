/*
 * Builds the exit-screen rows for a cover position. It loads the stored COVER orders that are
 * linked to the position's ppRefId and in a final status, parses each stored JSON payload into a
 * CoverOrder, and wraps every parsed order with the position, LTP and square-off figures. There is
 * one row per parsed order, so no matching orders gives an empty list.
 */
package position.exit

import app.orders2.OrderStatusMapper
import app.positions.Position
import cards2.CoverPositionsWrapper
import cards2.CTAi
import cards2.PositionsWrapper
import portfolio.positions.PortfolioListOrderVM
import com.google.gson.Gson
import network.adapters.GsonProvider
import zennovio.impl.ZennoVioRepository
import orders2.CoverOrder
import orders2.OrderVariety

class CoverPositionExitResponseWrapperCreator(private val orderRepository: ZennoVioRepository) :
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
        return fetchCoverItems(component).map {
            CoverPositionsWrapper(
                component,
                it,
                ltp,
                squareOffQty,
                squaredOffValue,
                onCTAClicks
            )
        }
    }

    private fun fetchCoverItems(component: Position): List<CoverOrder> {
        // The status filter passes the value of each final status from OrderStatusMapper, so the
        // query returns only orders in those statuses.
        val orders = orderRepository.getOrdersByRefIdAndType(
            component.ppRefId,
            OrderVariety.COVER.name,
            OrderStatusMapper.getFinalStatuses().map { it.value }
        )
        val items = mutableListOf<CoverOrder>()
        val gson: Gson = GsonProvider.getGsonInstance()
        // Orders without payload are skipped
        orders.forEach {
            if (it.data.isNotEmpty()) {
                // Malformed JSON makes Gson throw here, and the exception ends the build.
                val item: CoverOrder = gson.fromJson(
                    it.data,
                    CoverOrder::class.java
                )
                items.add(item)
            }
        }
        return items
    }

}
