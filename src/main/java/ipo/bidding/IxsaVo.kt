package ipo.bidding

import app.ipo.model.Bid
import app.ipo.model.Category
import ipo.model.StatsTable

/**
 * Builds the bid tables of an application's bids in its category.
 */
interface IxsaVo {
    fun buildBidDetails(bids: List<Bid>, lotSize: Int, category: Category): List<StatsTable>
}
