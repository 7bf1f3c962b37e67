/*
 * Rejection when a modification would lower an existing bid; keeps previous bids.
 */
package ipo.bid.update

import ipo.bid.IpoBidDetailsItemResponse

class DowngradeNotAllowedUpdate(
    bids: List<IpoBidDetailsItemResponse>,
    accepted: Boolean,
    private val oldBids: List<IpoBidDetailsItemResponse>
) : BidUpdate(bids, accepted)
