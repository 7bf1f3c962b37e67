package positions.filters

import analytics.AnalyticsManager
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.format2.PortfolioFilterStore
import app.portfolio.tabs.HoldingsTabContextMapper
import app.portfolio.tabs.PortfolioTabType
import app.portfolio.tabs.PositionsTabContextMapper
import app.portfolio.tabs.TabContextSelector
import app.sorting.LtpDescendingSort
import app.sorting.ReturnsAscendingSort
import app.trend.Trend
import com.valdano.veldevia.positions.list.viewmodel.PortfolioFilterViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import portfolio.filter.BottomSheetFilterDataTransformer
import portfolio.filter.FilterDataTransformerSelector
import portfolio.filter.PortfolioFilterViewType
import portfolio.filter.StripFilterDataTransformer
import portfolio.positions.PositionSortColumn

/** The portfolio sort (route PortfolioSortRoute's sheet and the pages' sort strip). */
@RunWith(RobolectricTestRunner::class)
class PortfolioSortSheetTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = PortfolioFilterStore()
    private val transformers = FilterDataTransformerSelector(
        BottomSheetFilterDataTransformer(context),
        StripFilterDataTransformer(TabContextSelector(PositionsTabContextMapper(context), HoldingsTabContextMapper(context)))
    )

    private fun filterViewModel(section: String?) =
        PortfolioFilterViewModel(SavedStateHandle(mapOf("section" to section)), transformers, store, AnalyticsManager())

    @Test
    fun aSortChosenInTheSheetIsTheSortOfEveryPageAndTheStripTogglesItsDirection() {
        val sheet = filterViewModel("positions")
        val choices = sheet.getFilterView(PortfolioFilterViewType.BOTTOM_SHEET, PortfolioTabType.POSITIONS).items
        assertEquals(6, choices.size)
        assertEquals("Change: low to high", choices.single { it.filter === ReturnsAscendingSort.INSTANCE }.title)
        sheet.applyPortfolioFilter(choices.single { it.filter === LtpDescendingSort.INSTANCE }.filter)

        val holdingsPage = filterViewModel(null)
        assertSame(LtpDescendingSort.INSTANCE, holdingsPage.sortState.value)
        val strip = holdingsPage.getFilterView(PortfolioFilterViewType.STRIP, PortfolioTabType.HOLDINGS).items
        assertEquals(listOf(PositionSortColumn.NAME, PositionSortColumn.LTP, PositionSortColumn.RETURNS),
            strip.map { it.filter.portfolioFilterWidgetType })

        holdingsPage.selectFilterWidget(PositionSortColumn.RETURNS)
        assertEquals(PositionSortColumn.RETURNS, store.getFilter().portfolioFilterWidgetType)
        assertEquals(Trend.INCREASING, store.getFilter().portfolioFilterDirection)
        holdingsPage.selectFilterWidget(PositionSortColumn.RETURNS)
        assertEquals(Trend.DECREASING, store.getFilter().portfolioFilterDirection)
    }
}
