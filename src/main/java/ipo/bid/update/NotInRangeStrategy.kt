/*
 * Checks each enabled new bid's price against the selected category's price range and collects the
 * offenders by client id. If any bid fails, it builds a message from two string resources and the
 * formatted bounds.
 */
package ipo.bid.update

import android.content.Context
import app.format.AmountFormatter
import app.ipo.details.ResIds
import app.ipo.model.Category
import ipo.bid.IpoBidDetailsItemResponse

class NotInRangeStrategy(
    private val context: Context
): MeasurePolicy {
    override fun measure(
        oldBids: List<IpoBidDetailsItemResponse>,
        newBids: List<IpoBidDetailsItemResponse>,
        selectedCategory: Category,
        exchange: Int,
        placeOrderEligible: Long
    ): BidUpdate {
        val priceRange = selectedCategory.priceRange
        // Both bounds are formatted up front, even when every bid passes.
        val minPrice = AmountFormatter.formatPaise(priceRange.min)
        val maxPrice = AmountFormatter.formatPaise(priceRange.max)
        val bidsWithError = mutableSetOf<String>()

        // Disabled bids are skipped. The set keeps one entry per client id even when several bids
        // share it.
        newBids
            .filter { it.enabled }
            .forEach {
                val price = it.bidPrice
                // The range is inclusive: with a range of 100 to 120, prices 100 and 120 pass and
                // 121 fails.
                if (price < priceRange.min || price > priceRange.max) {
                    bidsWithError.add(it.clientId)
                }
            }

        if (bidsWithError.isNotEmpty()) {
            val message = context.getString(ResIds.bidPriceOutOfRange) + " " + context.getString(ResIds.priceRangeLabel) + minPrice + " - " + maxPrice
            return NotInRangeUpdate(newBids, false, bidsWithError, message)
        }

        return AcceptedUpdate(newBids, true)
    }
}
