/*
 * Orders position rows by the selected column and direction. mapItems maps NAME, LTP and RETURNS
 * to an ascending or descending comparator and returns a new sorted list. Any other column returns
 * the input list unchanged. Every comparator reads its field from PortfolioWithOpenOrderVM, so
 * each element must be one.
 */
package app.format2

import app.sorting.PortfolioFilterSelection
import app.trend.Trend
import portfolio.positions.PortfolioListVM
import portfolio.positions.PortfolioWithOpenOrderVM
import portfolio.positions.PositionSortColumn

class PortfolioSorter : ItemMapper {
    override fun mapItems(portfolioFilter: PortfolioFilterSelection, list: List<PortfolioListVM>): List<PortfolioListVM> {
        var sortedItems = list

        // sortedWith is stable, so rows with equal keys keep their input order.
        when (portfolioFilter.portfolioFilterWidgetType) {
            PositionSortColumn.NAME -> sortedItems = sortByName(sortedItems, portfolioFilter)
            PositionSortColumn.LTP -> sortedItems = sortByLtp(sortedItems, portfolioFilter)
            PositionSortColumn.RETURNS -> sortedItems = sortByReturns(sortedItems, portfolioFilter)
            else -> {}
        }
        return sortedItems
    }

    private fun sortByName(items: List<PortfolioListVM>, sort: PortfolioFilterSelection): List<PortfolioListVM> {
        if (sort.portfolioFilterDirection == Trend.INCREASING) {
            return items.sortedWith(NameAscendingComparator())
        }
        return items.sortedWith(NameDescendingComparator())
    }

    private fun sortByReturns(items: List<PortfolioListVM>, sort: PortfolioFilterSelection): List<PortfolioListVM> {
        if (sort.portfolioFilterDirection == Trend.INCREASING) {
            return items.sortedWith(ReturnsAscendingComparator())
        }
        return items.sortedWith(ReturnsDescendingComparator())
    }

    private fun sortByLtp(items: List<PortfolioListVM>, sort: PortfolioFilterSelection): List<PortfolioListVM> {
        if (sort.portfolioFilterDirection == Trend.INCREASING) {
            return items.sortedWith(LtpAscendingComparator())
        }
        return items.sortedWith(LtpDescendingComparator())
    }

    /**
     * compareValues puts null before any non-null value and compares strings by char code, so
     * ascending by symbol puts null first and "Zeta" before "alpha". Any element that is not a
     * PortfolioWithOpenOrderVM throws ClassCastException.
     */
    class NameAscendingComparator : java.util.Comparator<Any?> {
        override fun compare(first: Any?, second: Any?): Int {
            return compareValues((first as PortfolioWithOpenOrderVM).portfolioListItemVM.symbol,
                (second as PortfolioWithOpenOrderVM).portfolioListItemVM.symbol)
        }
    }

    /**
     * Swapping the arguments reverses the whole order, nulls included: the symbols [B, null, A]
     * come out as [B, A, null].
     */
    class NameDescendingComparator : java.util.Comparator<Any?> {
        override fun compare(first: Any?, second: Any?): Int {
            return compareValues((second as PortfolioWithOpenOrderVM).portfolioListItemVM.symbol,
               (first as PortfolioWithOpenOrderVM).portfolioListItemVM.symbol)
        }
    }

    /**
     * Compares profit with the same null ordering as the name comparators.
     */
    class ReturnsAscendingComparator : java.util.Comparator<Any?> {
        override fun compare(first: Any?, second: Any?): Int {
            return compareValues((first as PortfolioWithOpenOrderVM).portfolioListItemVM.profit,
               (second as PortfolioWithOpenOrderVM).portfolioListItemVM.profit)
        }
    }

    class ReturnsDescendingComparator : java.util.Comparator<Any?> {
        override fun compare(first: Any?, second: Any?): Int {
            return compareValues((second as PortfolioWithOpenOrderVM).portfolioListItemVM.profit,
                (first as PortfolioWithOpenOrderVM).portfolioListItemVM.profit)
        }
    }

    /**
     * Compares ltp. The descending version below swaps the arguments in the same way as the name
     * comparators.
     */
    class LtpAscendingComparator : java.util.Comparator<Any?> {
        override fun compare(first: Any?, second: Any?): Int {
            return compareValues((first as PortfolioWithOpenOrderVM).portfolioListItemVM.ltp,
               (second as PortfolioWithOpenOrderVM).portfolioListItemVM.ltp)
        }
    }

    class LtpDescendingComparator : java.util.Comparator<Any?> {
        override fun compare(first: Any?, second: Any?): Int {
            return compareValues((second as PortfolioWithOpenOrderVM).portfolioListItemVM.ltp,
               (first as PortfolioWithOpenOrderVM).portfolioListItemVM.ltp)
        }
    }
}
