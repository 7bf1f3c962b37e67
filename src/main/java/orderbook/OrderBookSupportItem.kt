/*
 * Bundles everything one order-support entry shows and always uses ModeType.REGULAR; only timeline
 * may be null.
 */
package orderbook

import app.dashboard.SupportSection
import model.modes.ModeType

class OrderBookSupportItem(
    val supportData: OrderBookSupportData,
    val header: SupportHeader,
    val zennoVioDetailsTable: ZennoVioDetailsTable,
    val timeline: TimelineSection?,
    val supportVM: SupportSection
) : SupportItem(ModeType.REGULAR)
