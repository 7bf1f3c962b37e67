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
            appId = appId,
            bids = validatedBids.filter { it.enabled }.map {

                val isCutOff = it.priceType == PriceType.CUT_OFF

                Bid(
                    lots = it.lots,
                    bidPrice = if (isCutOff) null else it.bidPrice,
                    cutOffPrice = isCutOff,
                    series = it.id
                )
            },
            location = location
        )
    }
}
