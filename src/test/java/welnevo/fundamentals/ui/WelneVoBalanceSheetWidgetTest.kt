package welnevo.fundamentals.ui

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import app.callavo.BalanceSheetLatestDurationVM
import app.callavo.ColorRole
import app.callavo.GraphItem
import app.callavo.WelneVoBalanceSheetItemVM
import app.callavo.WelneVoBalanceSheetVM
import app.chart.CombinedChartData
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.testing.composeRuleChain

/**
 * The balance sheet widget of the fundamentals (and the IPO's financials): the period cards pick
 * the legend rows, and "View full details" hands on the quarterly table for the first item and
 * the annual one otherwise, under the widget's full-details title.
 */
@RunWith(RobolectricTestRunner::class)
class WelneVoBalanceSheetWidgetTest {
    private val rules = composeRuleChain()
    private val compose = rules.first

    @get:Rule
    val chain = rules.second

    private fun item(label: String, periods: List<String>) = WelneVoBalanceSheetItemVM(
        combinedChartData = CombinedChartData(emptyList(), emptyList(), xLabels = periods),
        latestDurationData = null,
        latestDurationDisplayTitle = null,
        filterDisplayName = label,
        allDurationData = periods.map {
            GraphItem(listOf(BalanceSheetLatestDurationVM("Assets $it", "₹$it Cr", ColorRole.StatusSuccess)))
        },
    )

    @Test
    fun periodCardsAndFullDetailsFollowTheSelectedItem() {
        val quarterly = listOf(listOf("Quarter", "Assets"), listOf("Jun", "12"))
        val annual = listOf(listOf("Year", "Assets"), listOf("FY25", "48"))
        val data = WelneVoBalanceSheetVM(
            list = listOf(item("Quarterly", listOf("Mar", "Jun")), item("Annual", listOf("FY24", "FY25"))),
            title = "Balance sheet",
            description = "What the company owns and owes",
            fullDetailsDataAnnualy = annual,
            fullDetailsDataQuaterly = quarterly,
            viewFullDetailsTitle = "Balance sheet details",
        )
        val selected = mutableStateOf(0)
        var handedOn: Pair<List<Any?>?, String?>? = null
        compose.setContent {
            WelneVoBalanceSheetWidget(data, selected) { rows, title -> handedOn = rows to title }
        }

        // The latest period's rows show first; a period card switches them.
        compose.onNodeWithText("Assets Jun").assertExists()
        compose.onNodeWithText("Mar").performClick()
        compose.onNodeWithText("Assets Mar").assertExists()

        // The link sits below the chart, under the test window's fold: its click action is run.
        compose.onNodeWithText("View full details").performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(quarterly to "Balance sheet details", handedOn)

        compose.onNodeWithText("Annual").performClick()
        compose.waitForIdle()
        assertEquals(1, selected.value)
        compose.onNodeWithText("View full details").performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(annual to "Balance sheet details", handedOn)
    }
}
