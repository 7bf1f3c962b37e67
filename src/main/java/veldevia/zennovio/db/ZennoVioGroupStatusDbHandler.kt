/*
 * Writes an order entity and its group status together through the repository's combined save;
 * GroupZennoVioDbHandler calls it.
 */
package veldevia.zennovio.db

import app.payment.model2.GroupOrder
import app.payment.model2.TradeOrder
import zennovio.impl.ZennoVioRepository

internal class ZennoVioGroupStatusDbHandler(private val zennoVioRepo: ZennoVioRepository) {

    internal fun updateOrderStatus(
        zennoVioGroupStatusEntity: GroupOrder,
        orderEntity: TradeOrder
    ) = zennoVioRepo.saveOrderAndGroupStatus(orderEntity, zennoVioGroupStatusEntity)

}
