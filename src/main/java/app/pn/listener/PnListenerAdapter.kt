package app.pn.listener

import crm2.PnDeliveryListener

/**
 * Adapts a PnDeliveryListener to DrawerPlacementApi, using the listener's filter channel as the
 * target.
 */
class PnListenerAdapter(private val pnListener: PnDeliveryListener) : DrawerPlacementApi {
    override fun getTarget() = pnListener.getFilterChannel()
}
