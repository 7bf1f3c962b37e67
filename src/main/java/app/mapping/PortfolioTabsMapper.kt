/*
 * Builds the portfolio tab bar model from a map of per-tab counts. Enabled tabs become titled
 * items, in the enum's declaration order.
 */
package app.mapping

import android.content.Context
import app.portfolio.R
import app.portfolio2.PortfolioTabItem
import app.portfolio2.PortfolioTabsVM
import com.valdano.veldevia.portfolio.home.viewmodel.PortfolioTab

class PortfolioTabsMapper(private val context: Context) : PayloadMapper<Map<PortfolioTab, Int?>, PortfolioTabsVM> {

    /**
     * Tabs not matched here get an empty title.
     */
    private fun getTabTitle(tab: PortfolioTab): String = when (tab) {
        PortfolioTab.POSITION -> context.getString(R.string.positions)
        PortfolioTab.ORDERS -> context.getString(R.string.orders)
        PortfolioTab.HOLDINGS -> context.getString(R.string.holdings)
        PortfolioTab.FUNDS -> context.getString(R.string.funds)
        else -> ""
    }

    private fun PortfolioTab.hasCount(): Boolean = when (this) {
        PortfolioTab.POSITION, PortfolioTab.ORDERS, PortfolioTab.HOLDINGS -> true
        else -> false
    }

    override fun map(sizesMap: Map<PortfolioTab, Int?>): PortfolioTabsVM {

        return PortfolioTabsVM(PortfolioTab.values().filter { it.enabled }.map {
            val size = (sizesMap[it] ?: 0)
            // A missing or null count counts as 0. For example, POSITION with 3 gives "<label>
            // (3)" from the enum label, while FUNDS or a zero count falls back to the localized
            // resource string.
            val title = if (size > 0 && it.hasCount()) "${it.label} ($size)" else getTabTitle(it)
            PortfolioTabItem(it, title)
        })
    }
}
