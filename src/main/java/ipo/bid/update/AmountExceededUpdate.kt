/*
 * Rejection from the amount check, carrying the category's maximum investment.
 */
package ipo.bid.update

import ipo.bid.IpoBidDetailsItemResponse

class AmountExceededUpdate(
    bids: List<IpoBidDetailsItemResponse>,
    accepted: Boolean,
    val maxAmount: Long
) : BidUpdate(bids, accepted)
