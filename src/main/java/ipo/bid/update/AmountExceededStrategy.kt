/*
 * Rejects new bids whose consumed funds are above the selected category's maximum investment. The
 * price calculator reduces those funds from the bids and exchange, starting from 0.
 */
package ipo.bid.update

import app.bidding.calc.LongListReducer
import app.ipo.model.Category
import ipo.bid.IpoBidDetailsItemResponse

class AmountExceededStrategy(
    private val priceCalculator: LongListReducer
) : MeasurePolicy {
    override fun measure(
        oldBids: List<IpoBidDetailsItemResponse>,
        newBids: List<IpoBidDetailsItemResponse>,
        selectedCategory: Category,
        exchange: Int,
        placeOrderEligible: Long
    ): BidUpdate {
        val maxAmount = selectedCategory.investmentRange.max
        val consumedFunds = priceCalculator.reduce(newBids, exchange, 0L)

        // The test is strict, so a total equal to the maximum is accepted. On rejection, the
        // maximum is carried in the result.
        if (consumedFunds > maxAmount) {
            return AmountExceededUpdate(newBids, false, maxAmount)
        }

        return AcceptedUpdate(newBids, true)
    }
}
