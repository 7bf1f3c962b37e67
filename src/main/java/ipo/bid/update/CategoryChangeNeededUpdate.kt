/*
 * Rejection meaning the funds moved the bid across categories; keeps previous bids.
 */
package ipo.bid.update

import ipo.bid.IpoBidDetailsItemResponse

class CategoryChangeNeededUpdate(
    bids: List<IpoBidDetailsItemResponse>,
    accepted: Boolean,
    val oldBids: List<IpoBidDetailsItemResponse>
) : BidUpdate(bids, accepted)
