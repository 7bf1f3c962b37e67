package app.ipo.bidding

import app.ipo.model.Bid
import app.ipo.model.Category
import hurdle.types.BidFlowType
import ipo.bid.IpoBidDetailsItemResponse
import ipo.bid.update.BidUpdate

/**
 * Builds the bid rows of an application and checks edits against the category's rules.
 */
interface BidManager2 {
    fun createBid(selectedCategory: Category, enabled: Boolean): IpoBidDetailsItemResponse

    fun assignCategory(bids: List<Bid>, category: Category): List<IpoBidDetailsItemResponse>

    fun resetToCutOff(bids: List<IpoBidDetailsItemResponse>): List<IpoBidDetailsItemResponse>

    fun applyHniCategory(bids: List<IpoBidDetailsItemResponse>, hniCategory: Category): List<IpoBidDetailsItemResponse>

    fun validateNewBids(
        newBids: List<IpoBidDetailsItemResponse>,
        selectedCategory: Category,
        index: Int,
        timestamp: Long,
        flowType: String,
        oldBids: List<IpoBidDetailsItemResponse>
    ): BidUpdate

    fun createBidsForCategory(selectedCategory: Category): BidUpdate

    fun replaceBid(
        bid: IpoBidDetailsItemResponse,
        bids: List<IpoBidDetailsItemResponse>,
        selectedCategory: Category,
        index: Int,
        flowType: BidFlowType,
        timestamp: Long,
        originalCategory: Category
    ): BidUpdate
}
