package fundamentals

import androidx.test.core.app.ApplicationProvider
import app.callavo.WelneVoBalanceSheetItemVM
import app.chart.CombinedChartData
import app.money.ShareInfoTopic
import ema.EmaRowData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.ResourceProvider
import welnevo.KeyStatsValue
import welnevo.EvbeRiaIncomeStatementDuration
import welnevo.EvbeRiaIncomeStatementItem
import welnevo.EvbeRiaIncomeStatementWidgetResponse
import welnevo.IncomeStatementData
import welnevo.WelneVoBalanceSheetItem
import welnevo.WelneVoBalanceSheetWidgetModel
import welnevo.WelneVoBalanceSheetWidgetResponse
import welnevo.WelneVoCashFlowItem
import welnevo.WelneVoCashFlowWidgetModel
import welnevo.WelneVoCashFlowWidgetResponse
import welnevo.WelneVoDurationModel
import welnevo.WelneVoKeyStatsItem
import welnevo.WelneVoKeyStatsWidgetModel
import welnevo.WelneVoKeyStatsWidgetResponse

/** The rules of the scrip details' report cards: periods kept and their order, figures and their texts. */
@RunWith(RobolectricTestRunner::class)
class StockReportMapperTest {
    private val mapper = StockReportMapperImpl(ResourceProvider(ApplicationProvider.getApplicationContext()))

    private fun period(start: String) = WelneVoDurationModel("QUARTER", start, null)

    @Suppress("UNCHECKED_CAST")
    private fun table(rows: List<Any>?) = rows as List<List<Pair<String, Boolean>>>

    @Test
    fun balanceSheetChartsTheLatestFourPeriodsOldestFirst() {
        val quarters = listOf("Mar 25", "Dec 24", "Sep 24", "Jun 24", "Mar 24").map {
            WelneVoBalanceSheetItem(period(it), 900f, null, 100f, 200f, 1200f, 300f, 500f, 700f, 1234567.5f, 300f, 0.25f)
        }
        val card = mapper.mapBalanceSheet(WelneVoBalanceSheetWidgetResponse(WelneVoBalanceSheetWidgetModel(annual = null, quarterly = quarters)))!!

        assertEquals("Balance sheet", card.title)
        val quarterly = card.list!!.single() as WelneVoBalanceSheetItemVM
        assertEquals("Quarterly", quarterly.filterDisplayName)
        assertEquals(listOf("Jun 24", "Sep 24", "Dec 24", "Mar 25"), quarterly.combinedChartData!!.xLabels)
        assertEquals("Mar 25", quarterly.latestDurationDisplayTitle)
        val newest = quarterly.allDurationData!!.last().values
        assertEquals(listOf("Total assets", "Total liabilities", "Debt to asset"), newest.map { it.displayTitle })
        assertEquals("12,34,567.50 Cr", newest[0].displayValue)
        // The full details list every period under a header row; the missing annual table stays null.
        val rows = table(card.fullDetailsDataQuaterly)
        assertEquals(6, rows.size)
        assertEquals("Period" to true, rows[0][0])
        assertNull(card.fullDetailsDataAnnualy)
    }

    @Test
    fun cashFlowChartsOnlyPeriodsWithEveryFlowPresentAndNonZero() {
        fun flow(start: String, investing: Float?) = WelneVoCashFlowItem(period(start), 50f, investing, -20f, 10f)
        val card = mapper.mapCashFlow(
            WelneVoCashFlowWidgetResponse(
                WelneVoCashFlowWidgetModel(
                    annual = listOf(flow("FY24", 0f)),
                    quarterly = listOf(flow("Mar 25", -30f), flow("Dec 24", null), flow("Sep 24", -5f)),
                ),
            ),
        )!!

        // The annual period has a zero flow, so only the quarterly chart is there, without Dec 24.
        val quarterly = card.list!!.single() as WelneVoBalanceSheetItemVM
        assertEquals(listOf("Sep 24", "Mar 25"), quarterly.combinedChartData!!.xLabels)
        // The table keeps Dec 24 and shows its missing flow as not available.
        assertEquals("Dec 24" to true, table(card.fullDetailsDataQuaterly)[2][0])
        assertEquals("NA" to false, table(card.fullDetailsDataQuaterly)[2][2])
    }

    @Test
    fun eachChartPointIsLabelledWithItsOwnPeriodWhenThereAreTwo() {
        fun labelsAt(chart: CombinedChartData) =
            (chart.barData.flatMap { it.entries } + chart.lineData.flatMap { it.entries }).map { chart.xAxisFormatter.getFormattedValue(it.x) }.toSet()

        val quarters = listOf("Dec 24", "Sep 24").map {
            WelneVoBalanceSheetItem(period(it), 900f, null, 100f, 200f, 1200f, 300f, 500f, 700f, 1200f, 300f, 0.25f)
        }
        val balance = mapper.mapBalanceSheet(WelneVoBalanceSheetWidgetResponse(WelneVoBalanceSheetWidgetModel(annual = null, quarterly = quarters)))!!
            .list!!.single() as WelneVoBalanceSheetItemVM
        assertEquals(setOf("Sep 24", "Dec 24"), labelsAt(balance.combinedChartData!!))
        // The latest period's cards are those of Dec 24.
        assertEquals(balance.allDurationData!!.last().values, balance.latestDurationData)

        val flows = listOf("Dec 24", "Sep 24").map { WelneVoCashFlowItem(period(it), 50f, -30f, -20f, 10f) }
        val cash = mapper.mapCashFlow(WelneVoCashFlowWidgetResponse(WelneVoCashFlowWidgetModel(annual = null, quarterly = flows)))!!
            .list!!.single() as WelneVoBalanceSheetItemVM
        assertEquals(setOf("Sep 24", "Dec 24"), labelsAt(cash.combinedChartData!!))

        val incomes = listOf("Dec 24", "Sep 24").map { EvbeRiaIncomeStatementItem(duration = EvbeRiaIncomeStatementDuration(start = it), revenue = 90f) }
        val income = mapper.mapIncomeStatement(EvbeRiaIncomeStatementWidgetResponse(IncomeStatementData(annual = null, quarterly = incomes)))!!
            .list!!.single() as WelneVoBalanceSheetItemVM
        assertEquals(setOf("Sep 24", "Dec 24"), labelsAt(income.combinedChartData!!))
    }

    @Test
    fun keyStatsShowTheScaledFigureWhileIndicatorsShowTheirVerdict() {
        val response = WelneVoKeyStatsWidgetResponse(
            WelneVoKeyStatsWidgetModel(
                listOf(
                    WelneVoKeyStatsItem("mcap", "Market cap", KeyStatsValue(123456789.0, 100L, "INR", "CRORE")),
                    WelneVoKeyStatsItem("rsi", "RSI", KeyStatsValue(61.0, 1L, null, null, label = "Bullish")),
                ),
            ),
        )

        val stats = mapper.mapKeyStats(response, null)!!
        assertEquals("Key stats", stats.displayTitle)
        assertEquals(EmaRowData("Market cap", "₹12,34,568 Cr"), stats.items[0])

        val indicators = mapper.mapKeyStats(response, "Technical indicators", ShareInfoTopic.INDICATORS)!!
        assertEquals(listOf(EmaRowData("Market cap", "NA"), EmaRowData("RSI", "Bullish")), indicators.items)
    }
}
