package commands

import app.positions.Position
import grouping.GroupOrderRequest
import zennovio.impl.ZennoVioRepository

/**
 * The exit-all requests of cover and bracket (BP_SL) positions: the pending orders of their groups,
 * exited by order id.
 */
class GroupExitPositionRequestCreator(private val zennoVioRepository: ZennoVioRepository) : CommandHandler {
    override suspend fun handle(list: List<Position>): List<Any> {
        val pending = zennoVioRepository.getPendingCoverOrders()
        return list.flatMap { position ->
            pending.filter { it.ppRefId == position.ppRefId && it.productType == position.positionProductType }
        }.map { GroupOrderRequest(it.orderId) }
    }
}
