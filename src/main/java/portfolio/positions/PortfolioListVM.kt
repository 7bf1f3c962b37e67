/*
 * Base type for positions list rows, each carrying its row type.
 */
package portfolio.positions

abstract class PortfolioListVM(val type: PositionsRowType)
