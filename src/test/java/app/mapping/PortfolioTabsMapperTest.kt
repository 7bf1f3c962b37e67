package app.mapping

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.valdano.veldevia.portfolio.home.viewmodel.PortfolioTab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Portfolio tabs: enabled tabs in order, a count only on holdings, positions and orders. */
@RunWith(RobolectricTestRunner::class)
class PortfolioTabsMapperTest {
    @Test
    fun countsShowOnlyWhereTheyMeanSomething() {
        val mapper = PortfolioTabsMapper(ApplicationProvider.getApplicationContext<Application>())
        val tabs = mapper.map(mapOf(PortfolioTab.HOLDINGS to 3, PortfolioTab.POSITION to 0, PortfolioTab.FUNDS to 7)).tabs
        assertEquals(listOf("Holdings (3)", "Positions", "Orders", "Funds"), tabs.map { it.title })
        assertEquals(listOf(PortfolioTab.HOLDINGS, PortfolioTab.POSITION, PortfolioTab.ORDERS, PortfolioTab.FUNDS), tabs.map { it.type })
    }
}
