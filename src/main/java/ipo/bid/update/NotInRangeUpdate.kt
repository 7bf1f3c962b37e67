/*
 * Price-range rejection carrying the offending client ids and a message.
 */
package ipo.bid.update

import ipo.bid.IpoBidDetailsItemResponse

class NotInRangeUpdate(
    bids:  List<IpoBidDetailsItemResponse>,
    accepted: Boolean,
    val bidsWithError: Set<String>,
    val message: String?
): BidUpdate(bids, accepted)
