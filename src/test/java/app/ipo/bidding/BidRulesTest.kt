package app.ipo.bidding

import androidx.test.core.app.ApplicationProvider
import app.bidding.calc.BidValueCalculator
import app.ipo.details.PriceType
import app.ipo.model.Category
import app.ipo.model.Range
import hurdle.types.BidFlowType
import ipo.bid.IpoBidDetailsItemResponse
import ipo.bid.update.AcceptedUpdate
import ipo.bid.update.AmountExceededStrategy
import ipo.bid.update.AmountExceededUpdate
import ipo.bid.update.BidValidationChain
import ipo.bid.update.CategoryChangeNeededUpdate
import ipo.bid.update.CategoryChangeStrategy
import ipo.bid.update.DowngradeNotAllowedUpdate
import ipo.bid.update.DowngradeStrategy
import ipo.bid.update.NotInRangeStrategy
import ipo.bid.update.NotInRangeUpdate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The bid rules of the apply and modify flows: price band, investment limit, retail/HNI category
 * change, no downsizing on modify, and the blocked amount.
 */
@RunWith(RobolectricTestRunner::class)
class BidRulesTest {
    private val calculator = BidValueCalculator()
    private val manager = BidManager(
        BidValidationChain(
            AmountExceededStrategy(calculator),
            CategoryChangeStrategy(calculator),
            NotInRangeStrategy(ApplicationProvider.getApplicationContext()),
            DowngradeStrategy(calculator)
        )
    )

    // Price band 100-110 rupees, investment up to 2,00,000 rupees for retail, from 2,00,000 for HNI.
    private fun category(code: String, investment: Range, cutoff: Boolean = true, downsize: Boolean = false) =
        Category(3, "IND", "INDIVIDUAL", code, 0, 0, "Individual", Range(10_000, 11_000), investment, cutoff, downsize)

    private val retail = category("PXRIND", Range(0, 2_00_000_00))
    private val hni = category("PXSHNI", Range(2_00_000_00, 5_00_000_00), cutoff = false)

    private fun bid(id: String, lots: Int, price: Long, enabled: Boolean = true) =
        IpoBidDetailsItemResponse(id, lots, PriceType.CUSTOM, price, enabled)

    private fun change(bids: List<IpoBidDetailsItemResponse>, edited: IpoBidDetailsItemResponse, category: Category,
                       flow: BidFlowType = BidFlowType.APPLY, original: Category = category, lotSize: Int = 100) =
        manager.replaceBid(edited, bids, category, lotSize, flow, 0L, original)

    @Test
    fun blockedAmountIsTheLargestEnabledBid() {
        val bids = listOf(bid("a", 2, 10_500), bid("b", 3, 11_000), bid("c", 9, 11_000, enabled = false))
        assertEquals(3 * 11_000L * 50, calculator.reduce(bids, 50, 0L))
    }

    @Test
    fun pricesOutsideTheBandAreFlaggedPerBidAndTheBoundsPass() {
        val bids = listOf(bid("a", 1, 10_000), bid("b", 1, 11_000))
        val low = change(bids, bid("a", 1, 9_900), retail)
        assertTrue(low is NotInRangeUpdate)
        assertEquals(setOf("a"), (low as NotInRangeUpdate).bidsWithError)
        assertTrue(change(bids, bid("a", 1, 11_000), retail).accepted)
        // A disabled bid is never checked against the band.
        assertTrue(change(bids, bid("b", 1, 50_000, enabled = false), retail).accepted)
    }

    @Test
    fun retailAboveItsLimitMustSwitchCategoryAndHniBelowItsMinimumToo() {
        val bids = listOf(bid("a", 1, 11_000))
        // 182 lots x 100 shares x 110 rupees is above the retail limit of 2,00,000 rupees.
        val retailOver = change(bids, bid("a", 182, 11_000), retail)
        assertTrue(retailOver is CategoryChangeNeededUpdate)
        assertEquals(bids, (retailOver as CategoryChangeNeededUpdate).oldBids)
        val hniUnder = change(bids, bid("a", 1, 11_000), hni)
        assertTrue(hniUnder is CategoryChangeNeededUpdate)
    }

    @Test
    fun anHniModificationOnlyChecksTheBandAndTheLimit() {
        val bids = listOf(bid("a", 200, 11_000))
        val update = change(bids, bid("a", 1, 11_000), hni, BidFlowType.MODIFY, original = hni)
        assertTrue(update.accepted)
        val overLimit = change(bids, bid("a", 500, 11_000), hni, BidFlowType.MODIFY, original = hni)
        assertTrue(overLimit is AmountExceededUpdate)
        assertEquals(5_00_000_00L, (overLimit as AmountExceededUpdate).maxAmount)
    }

    @Test
    fun aModificationMayNotLowerLotsOrPriceUnlessTheCategoryAllowsIt() {
        val old = listOf(bid("a", 2, 11_000))
        val fewerLots = manager.validateNewBids(listOf(bid("a", 1, 11_000)), retail, 100, 0L, BidFlowType.MODIFY.value, old)
        assertTrue(fewerLots is DowngradeNotAllowedUpdate)
        val lowerPrice = manager.validateNewBids(listOf(bid("a", 2, 10_500)), retail, 100, 0L, BidFlowType.MODIFY.value, old)
        assertTrue(lowerPrice is DowngradeNotAllowedUpdate)
        val downsizable = category("PXRIND", Range(0, 2_00_000_00), downsize = true)
        assertTrue(manager.validateNewBids(listOf(bid("a", 1, 11_000)), downsizable, 100, 0L, BidFlowType.MODIFY.value, old).accepted)
        // A new application has no earlier bid to compare with.
        assertTrue(manager.validateNewBids(listOf(bid("a", 1, 11_000)), retail, 100, 0L, BidFlowType.APPLY.value, old) is AcceptedUpdate)
    }

    @Test
    fun newBidsStartAtTheTopOfTheBandWithOnlyTheFirstEnabled() {
        val bids = manager.createBidsForCategory(retail).bids
        assertEquals(listOf(true, false, false), bids.map { it.enabled })
        assertTrue(bids.all { it.bidPrice == 11_000L && it.lots == 1 && it.priceType == PriceType.CUT_OFF })
        // HNI may not bid at the cut-off, so its bids are priced by the bidder.
        assertEquals(PriceType.CUSTOM, manager.createBid(hni, true).priceType)
    }
}
