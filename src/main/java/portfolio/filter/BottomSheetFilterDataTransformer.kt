/*
 * Builds the bottom-sheet sort options from a fixed list of six selections: returns, LTP and name,
 * each ascending and descending. Each selection becomes a filter item with weight 1 and a label
 * read from the context's string resources.
 */
package portfolio.filter

import android.content.Context
import app.portfolio.tabs.PortfolioTabType
import app.sorting.LtpAscendingSort
import app.sorting.LtpDescendingSort
import app.sorting.NameAscendingSort
import app.sorting.NameDescendingSort
import app.sorting.PortfolioFilterSelection
import app.sorting.ReturnsAscendingSort
import app.sorting.ReturnsDescendingSort
import com.valdano.watchlist.WatchListStrings
import portfolio.positions.PortfolioFilterView
import portfolio.positions.PositionFilterWidgetItemVM
import portfolio.positions.PositionSortColumn

class BottomSheetFilterDataTransformer(
    private val context: Context
) : PortfolioFilterDataTransformer {


    /**
     * This order is the order of the items in the built view, because buildFilterData maps the
     * list as it stands.
     */
    private fun allSortTypes(): List<PortfolioFilterSelection> = listOf(
        ReturnsAscendingSort.INSTANCE,
        ReturnsDescendingSort.INSTANCE,
        LtpAscendingSort.INSTANCE,
        LtpDescendingSort.INSTANCE,
        NameAscendingSort.INSTANCE,
        NameDescendingSort.INSTANCE
    )

    /**
     * Picks the label by the selection's runtime type. A selection that matches none of the six
     * types gets an empty string.
     */
    private fun labelFor(sortType: PortfolioFilterSelection): String = when (sortType) {
        is ReturnsAscendingSort -> context.getString(WatchListStrings.chnage_high_low)
        is ReturnsDescendingSort -> context.getString(WatchListStrings.change_high_low)
        is LtpAscendingSort -> context.getString(WatchListStrings.ltp_low_high)
        is LtpDescendingSort -> context.getString(WatchListStrings.ltp_high_low)
        is NameAscendingSort -> context.getString(WatchListStrings.name_a_z)
        is NameDescendingSort -> context.getString(WatchListStrings.name_z_a)
        else -> ""
    }

    override fun buildFilterData(
        portfolioTabType: PortfolioTabType
    ): PortfolioFilterView {
        // The tab type plays no part here, so every tab gets the same six items in the same order,
        // each with weight 1.
        val filterItems = allSortTypes().map { sortType ->
            PositionFilterWidgetItemVM(
                filter = sortType,
                title = labelFor(sortType),
                weight = 1f
            )
        }
        return PortfolioFilterView(items = filterItems)
    }


    override fun buildFilterDataFor(
        requiredTypes: List<PositionSortColumn>,
        portfolioTabType: PortfolioTabType
    ): PortfolioFilterView {
        return PortfolioFilterView(emptyList())
    }
}
