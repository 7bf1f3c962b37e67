/*
 * Splits a flat list of position rows into display sections: intraday rows first with no header,
 * then a header and the overnight rows, then a header and the closed rows. A row's section is
 * decided by its net quantity and product type. Header text comes from string resources through
 * the held Context. Rows keep their input order within each section.
 */
package app.format2

import android.content.Context
import app.portfolio3.R
import app.trend.ProductType
import countdown.PositionMath
import portfolio.positions.PortfolioListItemVM
import portfolio.positions.PortfolioListVM
import portfolio.positions.PortfolioWithOpenOrderVM
import portfolio.positions.PositionListHeaderVM

class HoldingsGrouper(
    private val context: Context
) {
    /**
     * Each PortfolioWithOpenOrderVM row lands in exactly one section: zero net quantity is closed,
     * nonzero NRML is overnight, and any other nonzero row is intraday. Example: [A non-NRML qty
     * 5, B NRML qty 2, C qty 0] gives [A, overnight header, B, closed header, C]. A header is
     * added only when its section has rows.
     */
    fun groupPositions(list: List<PortfolioListVM>): List<PortfolioListVM> {
        val closedPositions = filterClosedPositions(list)
        val carryForwardPositions = filterOvernightPositions(list)
        val intradayPositions = filterIntradayPositions(list)

        val result = mutableListOf<PortfolioListVM>()

        // Always add intraday positions first
        result.addAll(intradayPositions)

        // Add overnight (CF) positions if present
        if (carryForwardPositions.isNotEmpty()) {
            result.add(createOvernightLabel())
            result.addAll(carryForwardPositions)
        }

        // Add closed positions if present
        if (closedPositions.isNotEmpty()) {
            result.add(createClosedLabel())
            result.addAll(closedPositions)
        }

        return result
    }

    /**
     * Unlike the other two filters, this casts without a type check. Any row that is not a
     * PortfolioWithOpenOrderVM throws ClassCastException here, and this filter runs first in
     * groupPositions.
     */
    private fun filterClosedPositions(items: List<PortfolioListVM>): List<PortfolioListVM> {
        return items.filter {
            PositionMath.isZero(
                (it as PortfolioWithOpenOrderVM)
                    .portfolioListItemVM.netQuantity)
        }
    }

    private fun filterIntradayPositions(items: List<PortfolioListVM>): List<PortfolioListVM> {
        return items.filter {
            it is PortfolioWithOpenOrderVM &&
                    !(PositionMath.isZero(it.portfolioListItemVM.netQuantity) ||
                            isNrmlProduct(it.portfolioListItemVM))
        }
    }

    private fun filterOvernightPositions(items: List<PortfolioListVM>): List<PortfolioListVM> {
        // Zero-quantity items are excluded here, so a closed NRML item appears only in the closed
        // section.
        return items.filter {
            it is PortfolioWithOpenOrderVM &&
                    !PositionMath.isZero(it.portfolioListItemVM.netQuantity) &&
                    isNrmlProduct(it.portfolioListItemVM)
        }
    }

    private fun createClosedLabel(): PositionListHeaderVM {
        val label = context.getString(R.string.closed)
        return PositionListHeaderVM(label)
    }

    private fun createOvernightLabel(): PositionListHeaderVM {
        val label = context.getString(R.string.overnight_caps)
        return PositionListHeaderVM(label)
    }

    /**
     * Plain equality against the NRML code, so any other product type with a nonzero quantity
     * counts as intraday.
     */
    private fun isNrmlProduct(item: PortfolioListItemVM): Boolean {
        return item.positionProductType == ProductType.NRML.code
    }
}
