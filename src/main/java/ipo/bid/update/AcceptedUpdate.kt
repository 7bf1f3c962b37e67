/*
 * Result each strategy returns when its check passes, carrying the new bids.
 */
package ipo.bid.update

import ipo.bid.IpoBidDetailsItemResponse

class AcceptedUpdate(bids:  List<IpoBidDetailsItemResponse>, accepted: Boolean): BidUpdate(bids, accepted)
