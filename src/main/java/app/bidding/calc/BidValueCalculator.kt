/*
 * Returns the largest enabled-bid value, (bidPrice - initialVal) * lots * lotSize, or 0 when none
 * is positive.
 */
package app.bidding.calc

import ipo.bid.IpoBidDetailsItemResponse

class BidValueCalculator : LongListReducer {

    override fun reduce(bids: List<IpoBidDetailsItemResponse>, lotSize: Int, initialVal: Long): Long {
        var max = 0L
        bids.forEach {
            if (it.enabled) {
                max = maxOf(max, ((it.bidPrice - initialVal) * it.lots) * lotSize)
            }
        }
        return max
    }
}
