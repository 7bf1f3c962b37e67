/*
 * Flags new bids whose consumed funds push them out of the selected category. An HNI category is
 * flagged when funds fall below its minimum investment, and a retail category when funds exceed
 * its maximum.
 */
package ipo.bid.update

import app.bidding.calc.LongListReducer
import app.ipo.details.ClientCategoryCode
import app.ipo.details.parseListingType
import app.ipo.model.Category
import ipo.bid.IpoBidDetailsItemResponse

class CategoryChangeStrategy(
    private val priceCalculator: LongListReducer
)  : MeasurePolicy {
    override fun measure(
        oldBids: List<IpoBidDetailsItemResponse>,
        newBids: List<IpoBidDetailsItemResponse>,
        selectedCategory: Category,
        exchange: Int,
        placeOrderEligible: Long
    ): BidUpdate {
        // Codes that parse to neither HNI nor RETAIL always fall to the accepted branch.
        val clientCategoryCode = selectedCategory.code.parseListingType()
        val priceRange = selectedCategory.investmentRange
        val consumedFunds = priceCalculator.reduce(newBids, exchange, 0L)

        // consumedFund > maxFunds, then retail entered into HNI category
        // consumedFund < minFunds, then HNI entered into retail category
        return if ((clientCategoryCode == ClientCategoryCode.HNI && consumedFunds < priceRange.min) ||
            (clientCategoryCode == ClientCategoryCode.RETAIL && consumedFunds > priceRange.max)) {
            // Both bounds are strict, so funds exactly at min or max are accepted. For example, a
            // retail maximum of 200000 with funds of 200001 is rejected, and the result keeps the
            // old bids.
            CategoryChangeNeededUpdate(newBids, false, oldBids)
        } else {
            AcceptedUpdate(newBids, true)
        }
    }
}
