package app.pn.listener

import app.drawer.DrawerNotificationData
import crm2.PnDeliveryListener
import kotlinx.coroutines.flow.Flow

/**
 * Adapts a PnDeliveryListener to DrawerPlacementApi, using the listener's filter channel as the
 * target.
 */
class PnListenerAdapter(private val pnListener: PnDeliveryListener) : DrawerPlacementApi {
    // The filter channel carries each validated list of drawer notifications.
    @Suppress("UNCHECKED_CAST")
    override fun getTarget() = pnListener.filterChannel as Flow<List<DrawerNotificationData>>
}
