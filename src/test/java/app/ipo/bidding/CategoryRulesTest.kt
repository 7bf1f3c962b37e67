package app.ipo.bidding

import androidx.test.core.app.ApplicationProvider
import app.ipo.details.PriceType
import app.ipo.model.Allotment
import app.ipo.model.Application2
import app.ipo.model.Category
import app.ipo.model.Range
import ipo.bid.CategoryData
import ipo.bid.IpoBidDetailsItemResponse
import ipo.bid.update.AcceptedUpdate
import ipo.bid.update.BidValidationChain
import ipo.bid.update.AmountExceededStrategy
import ipo.bid.update.CategoryChangeStrategy
import ipo.bid.update.DowngradeStrategy
import ipo.bid.update.NotInRangeStrategy
import ipo.bidding.RetailHniDetailsMapper
import app.bidding.calc.BidValueCalculator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Which categories a user may apply in, and switching a bid between retail and HNI.
 */
@RunWith(RobolectricTestRunner::class)
class CategoryRulesTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val resolver = IpoCategoryResolver(context)

    private fun category(level: String, code: String, min: Long, cutoff: Boolean = true) =
        Category(3, level, level, code, 0, 0, level, Range(10_000, 11_000), Range(min, min + 1_00_000_00), cutoff, false)

    private val hni = category("NON_INSTITUTIONAL", "PXSHNI", 2_00_000_00, cutoff = false)
    private val retail = category("INDIVIDUAL", "PXRIND", 0)
    private val employee = category("EMPLOYEE", "PXREMP", 0)
    private val unknown = category("QIB", "QIBX", 0)

    private fun application(level: String, status: String) = Application2(
        Allotment(0, 0), "IPO1", "Issue", "APP1", 0, 0, emptyList(), 0,
        category(level, "PXRIND", 0), 0, 0, "BLOCKED", status, emptyList(), 0, "a@ybl", 10, emptyList()
    )

    @Test
    fun retailIsPreselectedAndUnknownCodesAreNeverOffered() {
        val data = resolver.buildAvailability(listOf(hni, unknown, retail, employee), emptyList())!!
        assertEquals(retail, data.selectedCategory)
        assertEquals(listOf(hni, retail, employee), data.availableCategories)
    }

    @Test
    fun aCategoryWithALiveApplicationIsNotOfferedAgain() {
        val applied = resolver.buildAvailability(listOf(retail, employee), listOf(application("INDIVIDUAL", "APPLIED")))!!
        assertEquals(listOf(employee), applied.availableCategories)
        assertEquals(employee, applied.selectedCategory)
        // Only a rejected or cancelled application frees its category.
        val cancelled = resolver.buildAvailability(listOf(retail), listOf(application("INDIVIDUAL", "CANCELLED")))!!
        assertEquals(retail, cancelled.selectedCategory)
        assertNull(resolver.buildAvailability(listOf(retail), listOf(application("INDIVIDUAL", "ALLOTTED"))))
    }

    @Test
    fun cutOffIsOfferedOnlyWhereTheCategoryAllowsIt() {
        val hniTypes = resolver.buildPriceTypeAvailability(hni).associate { it.priceType to it.enabled }
        assertEquals(mapOf(PriceType.CUT_OFF to false, PriceType.CUSTOM to true), hniTypes)
        assertEquals(true, resolver.buildPriceTypeAvailability(retail).first { it.priceType == PriceType.CUT_OFF }.enabled)
    }

    @Test
    fun switchingConvertsTheBidsAndOffersTheOtherCategory() {
        val calculator = BidValueCalculator()
        val manager = BidManager(BidValidationChain(AmountExceededStrategy(calculator), CategoryChangeStrategy(calculator),
            NotInRangeStrategy(context), DowngradeStrategy(calculator)))
        val bids = listOf(
            IpoBidDetailsItemResponse("a", 1, PriceType.CUT_OFF, 11_000, true),
            IpoBidDetailsItemResponse("b", 1, PriceType.CUSTOM, 11_000, false)
        )
        // Retail to HNI: every bid takes HNI's price type, since HNI cannot bid at the cut-off.
        assertEquals(listOf(PriceType.CUSTOM, PriceType.CUSTOM), manager.applyHniCategory(bids, hni).map { it.priceType })
        // HNI to retail: bids that are not in use go back to the cut-off.
        assertEquals(listOf(PriceType.CUT_OFF, PriceType.CUT_OFF), manager.resetToCutOff(bids).map { it.priceType })

        val mapper = RetailHniDetailsMapper(resolver, context)
        val fromRetail = mapper.createDetails(CategoryData(retail, listOf(retail, hni)), {}, {})
        assertEquals(context.getString(app.ipo.details.ResIds.switchToHni), fromRetail.primaryCtaText)
        val fromHni = mapper.createDetails(CategoryData(hni, listOf(retail, hni)), {}, {})
        assertEquals(context.getString(app.ipo.details.ResIds.switchToRetail), fromHni.primaryCtaText)
        assertFalse(mapper.createDetails(CategoryData(hni, listOf(hni)), {}, {}).categoryWidgetTableVM.sections.isNotEmpty())
    }

    @Test
    fun theHniSheetShowsCroreBoundsToTheRupee() {
        // HNI bids from Rs 12,34,56,789 to Rs 12,35,56,789 (amounts in paise).
        val largeHni = category("NON_INSTITUTIONAL", "PXSHNI", 12_34_56_789_00, cutoff = false)
        val details = RetailHniDetailsMapper(resolver, context).createDetails(CategoryData(retail, listOf(retail, largeHni)), {}, {})
        val range = details.subtitle[1].text.filter { it.isDigit() || it == ' ' }.trim().split(Regex(" +"))
        assertEquals(listOf("123456789", "123556789"), range)
    }
}
