/*
 * Persists multi-leg orders. Each order is first mapped to its stored form by the inherited
 * mapper. The mapped order is then saved together with its group status in one repository call,
 * instead of the parent's plain save.
 */
package veldevia.zennovio.db

import app.payment.model2.GroupOrder
import fetching.ZennoVioOrderMapper
import zennovio.impl.ZennoVioRepository
import orders2.MultiLegOrder
import orders2.Order

class GroupZennoVioDbHandler internal constructor(
    private val groupOrderStatusDbHandler: ZennoVioGroupStatusDbHandler,
    zennoVioRepo: ZennoVioRepository,
    zennoVioEntityTransformer: ZennoVioOrderMapper
) : SingleZennoVioDbHandler(zennoVioRepo, zennoVioEntityTransformer) {

    override fun handle(response: Order) {
        val orderEntity = transformResponse(response)
        // Requires a MultiLegOrder; any other Order type fails this cast.
        val zennoVioGroupOrder = response as MultiLegOrder
        zennoVioGroupOrder.also {
            groupOrderStatusDbHandler.updateOrderStatus(
                GroupOrder(
                    it.orderId,
                    it.groupOrderStatus
                ),
                orderEntity
            )
        }
    }

}
