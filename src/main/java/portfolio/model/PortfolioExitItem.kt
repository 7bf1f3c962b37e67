/*
 * Base for exit list items; each shown subclass passes its own fixed PositionKind.
 */
package portfolio.model

abstract class PortfolioExitItem(val type: PositionKind)
