/*
 * Guards modified bids against downgrades unless the selected category enables downsizing. Each
 * old bid is compared with the new bid at the same position.
 */
package ipo.bid.update

import app.bidding.calc.LongListReducer
import app.ipo.model.Category
import ipo.bid.IpoBidDetailsItemResponse

class DowngradeStrategy(
    private val priceCalculator: LongListReducer
) : MeasurePolicy {
    private fun checkDowngrade(
        oldBids: List<IpoBidDetailsItemResponse>,
        bids: List<IpoBidDetailsItemResponse>,
    ): BidUpdate {
        // every enabled old bid must stay enabled, with no fewer lots and no lower price
        var canApply = true
        for ((index, bid) in oldBids.withIndex()) {
            // Bids are paired by index, so newBids must be at least as long as oldBids or this
            // lookup throws. New bids past the end of oldBids are never checked, and disabled old
            // bids impose nothing.
            val nextBid = bids[index]
            // The loop never stops early, but once canApply is false it stays false. For example,
            // an old enabled bid of 2 lots at 100 against a new bid of 3 lots at 95 fails on the
            // lower price.
            canApply = canApply && !(
                        bid.enabled &&
                                (!nextBid.enabled ||
                                        nextBid.lots < bid.lots ||
                                        nextBid.bidPrice < bid.bidPrice))
        }

        return if (!canApply) {
            DowngradeNotAllowedUpdate(bids, false, oldBids)
        } else {
            AcceptedUpdate(bids, true)
        }
    }

    override fun measure(
        oldBids: List<IpoBidDetailsItemResponse>,
        newBids: List<IpoBidDetailsItemResponse>,
        selectedCategory: Category,
        exchange: Int,
        placeOrderEligible: Long
    ): BidUpdate {
        // When downSizeEnabled is true, every change is accepted without comparing bids.
        return if (!selectedCategory.downSizeEnabled) {
            checkDowngrade(oldBids, newBids)
        } else {
            AcceptedUpdate(newBids, true)
        }
    }
}
