/*
 * Builds a BidApplicationRequest from validated bid rows, keeping only enabled rows in their
 * order. Category and subCategory pass through as given, appId fills upiId and location fills
 * applicationNumber.
 */
package app.ipo.details

import ipo.bid.IpoBidDetailsItemResponse
import app.ipo2.Bid
import app.ipo2.BidApplicationRequest

class BidSummaryMapper {

    fun toSummary(
        validatedBids: List<IpoBidDetailsItemResponse>,
        category: String,
        subCategory: String,
        appId: String? = null,
        location: String? = null,
    ): BidApplicationRequest {
        return BidApplicationRequest(
            category = category,
            subCategory = subCategory,
            upiId = appId,
            bids = validatedBids.filter { it.enabled }.map {

                // A cut-off bid sends a null price with cutoff true. Any other price type sends
                // its bidPrice with cutoff false.
                val isCutOff = it.priceType == PriceType.CUT_OFF

                Bid(
                    lots = it.lots,
                    price = if (isCutOff) null else it.bidPrice,
                    cutoff = isCutOff,
                    id = it.id
                )
            },
            applicationNumber = location
        )
    }
}
