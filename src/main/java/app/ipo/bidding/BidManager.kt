/*
 * Builds and revises lists of IPO bid items and checks them against validator chains taken from
 * the injected registry. createBid and createBidsForCategory make fresh one-lot bids priced at the
 * category's maximum. assignCategory converts model bids into items. resetToCutOff and
 * applyHniCategory return copies with rewritten price types. validateNewBids chooses validators by
 * the flow string alone, while replaceBid chooses them by flow type plus the original category.
 * Both paths end in runValidators, which returns the first rejecting update or an accepted update
 * holding the new bids.
 */
package app.ipo.bidding

import app.ipo.details.PriceType
import app.ipo.details.TradingHelper
import app.ipo.model.Bid
import app.ipo.model.Category
import hurdle.types.BidFlowType
import hurdle.types.HurdleTypes
import ipo.bid.IpoBidDetailsItemResponse
import ipo.bid.update.AcceptedUpdate
import ipo.bid.update.BidUpdate
import ipo.bid.update.IntrinsicMeasurePolicy
import ipo.bid.update.MeasurePolicy
import java.util.UUID

class BidManager(
    private val bidsValidatorRegistry: IntrinsicMeasurePolicy
) : BidManager2 {

    /**
     * Each call yields a new random UUID string, so every bid built here gets its own clientId,
     * which replaceBid later uses to find the bid to swap.
     */
    private fun newRequestId() = UUID.randomUUID().toString()

    private fun runValidators(
        oldBids: List<IpoBidDetailsItemResponse>,
        newBids: List<IpoBidDetailsItemResponse>,
        category: Category,
        index: Int,
        validators: List<MeasurePolicy>,
        time: Long
    ): BidUpdate {
        // Validators run in list order and stop at the first update that is not accepted; that
        // update is returned as it is, and later validators never run. An empty list accepts
        // newBids unchanged.
        validators.forEach {
            val update = it.measure(oldBids, newBids, category, index, time)
            if (!update.accepted) {
                return update
            }
        }
        return AcceptedUpdate(newBids, true)
    }

    private fun runValidatorsForFlow(
        oldBids: List<IpoBidDetailsItemResponse>,
        newBids: List<IpoBidDetailsItemResponse>,
        category: Category,
        index: Int,
        flowType: BidFlowType,
        time: Long,
        originalCategory: Category
    ): BidUpdate {
        // Unlike validateNewBids, the chain here also depends on the category the bids originally
        // belonged to.
        val validators = bidsValidatorRegistry.getChildrenWithConstraints(
            flowType,
            originalCategory
        )
        return runValidators(
            oldBids = oldBids,
            newBids = newBids,
            category = category,
            index = index,
            validators = validators,
            time = time
        )
    }

    override fun createBid(selectedCategory: Category, enabled: Boolean): IpoBidDetailsItemResponse {
        // A new bid starts at the top of the category's price range with one lot.
        val price = selectedCategory.priceRange.max
        return IpoBidDetailsItemResponse(
            clientId = newRequestId(),
            lots = 1,
            priceType = TradingHelper.classifyCategory(selectedCategory),
            bidPrice = price,
            enabled = enabled
        )
    }

    override fun assignCategory(bids: List<Bid>, category: Category): List<IpoBidDetailsItemResponse> {
        val priceRange = category.priceRange
        // Fresh clientIds are issued while the existing id is kept. A bid with no price falls back
        // to the range maximum, so price null with range max 500 gives bidPrice 500. A cutoff of
        // true maps to CUT_OFF whatever the price.
        return bids.map { bid ->
            IpoBidDetailsItemResponse(
                clientId = newRequestId(),
                lots = bid.lots,
                priceType = if (bid.cutoff) PriceType.CUT_OFF else PriceType.CUSTOM,
                bidPrice = bid.price ?: priceRange.max,
                enabled = true,
                id = bid.id
            )
        }
    }

    override fun resetToCutOff(bids: List<IpoBidDetailsItemResponse>): List<IpoBidDetailsItemResponse> {
        // Only disabled bids are switched to CUT_OFF, and enabled bids keep their price type. The
        // result is a new list of copies.
        return bids.map { bid ->
            bid.copy(
                priceType = if (bid.enabled) bid.priceType else PriceType.CUT_OFF
            )
        }
    }

    override fun applyHniCategory(
        bids: List<IpoBidDetailsItemResponse>,
        hniCategory: Category
    ): List<IpoBidDetailsItemResponse> {
        // Every bid gets the same price type, derived from the HNI category, whatever it had
        // before.
        return bids.map { bid ->
            bid.copy(
                priceType = TradingHelper.classifyCategory(hniCategory)
            )
        }
    }

    override fun validateNewBids(
        newBids: List<IpoBidDetailsItemResponse>,
        selectedCategory: Category,
        index: Int,
        timestamp: Long,
        flowType: String,
        oldBids: List<IpoBidDetailsItemResponse>
    ): BidUpdate {
        // The flow string is converted first, and validators are then picked by that type alone,
        // with no original category.
        val type = HurdleTypes.fromValue(flowType)
        val validators = bidsValidatorRegistry.getChildren(type)
        return runValidators(
            oldBids = oldBids,
            newBids = newBids,
            category = selectedCategory,
            index = index,
            validators = validators,
            time = timestamp
        )
    }

    override fun createBidsForCategory(selectedCategory: Category): BidUpdate {
        val bidCount = selectedCategory.bidCount

        // Only the first bid is enabled
        val bids = (0 until bidCount).map { index ->
            val isEnabled = index == 0
            createBid(selectedCategory, isEnabled)
        }

        return AcceptedUpdate(bids, true)
    }

    override fun replaceBid(
        bid: IpoBidDetailsItemResponse,
        bids: List<IpoBidDetailsItemResponse>,
        selectedCategory: Category,
        index: Int,
        flowType: BidFlowType,
        timestamp: Long,
        originalCategory: Category
    ): BidUpdate {
        // The current bids are copied before the swap so that validators can compare the old list
        // against the new one.
        val oldBids = bids.map { it.copy() }
        // The bid is matched by clientId. If nothing matches, newBids holds the same items as
        // before, and validation still runs on it.
        val bidIndex = bids.indexOfFirst { it.clientId == bid.clientId }
        val newBids = bids.toMutableList()
        if (bidIndex != -1) {
            newBids[bidIndex] = bid
        }

        return runValidatorsForFlow(
            oldBids = oldBids,
            newBids = newBids,
            category = selectedCategory,
            index = index,
            flowType = flowType,
            time = timestamp,
            originalCategory = originalCategory
        )
    }
}
