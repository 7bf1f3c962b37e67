/*
 * Sealed base of every check result: the bids checked and whether they passed.
 */
package ipo.bid.update

import ipo.bid.IpoBidDetailsItemResponse

sealed class BidUpdate(val bids: List<IpoBidDetailsItemResponse>, val accepted: Boolean)
