package ipo.bidding

import app.ipo.model.Category
import ipo.bid.IpoBidDetailsItemResponse
import ipo.model.StatsTable

/**
 * Builds the bid tables of one category's bids.
 */
interface IxsaVo {
    fun buildBidDetails(bids: List<IpoBidDetailsItemResponse>, lotSize: Int, category: Category): List<StatsTable>
}
