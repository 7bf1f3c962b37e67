/*
 * This fallback mapper ignores its input and always returns a new UnknownPositionType.
 */
package app.provider

import cards2.PositionsWrapper
import portfolio.model.PortfolioExitItem
import portfolio.model.UnknownPositionType

class PortfolioExitUnknownDataTransformer : ListMapper {
  override fun map(positionsListItemResponseWrapper: List<Any?>): PortfolioExitItem {
    return UnknownPositionType()
  }
}
