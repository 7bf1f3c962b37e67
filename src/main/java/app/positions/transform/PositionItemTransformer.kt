/*
 * Contract for turning one Position into a portfolio list item.
 */
package app.positions.transform

import app.positions.Position
import portfolio.positions.PortfolioListItemVM

interface PositionItemTransformer {

    suspend fun transform(response: Position): PortfolioListItemVM
}
