/*
 * Picks the exit-screen mapper for a position's product type string. Cover, bracket (BP_SL) and
 * MIS positions each get their own transformer. Every other ProductType result falls to the
 * unknown transformer, which always yields UnknownPositionType.
 */
package app.provider

import app.trend.ProductType

class PortfolioExitTransformerRouter(
  private val portfolioExitCoverDataTransformerImpl: PortfolioExitCoverDataTransformer,
  private val portfolioExitBracketDataTransformerImpl: PortfolioExitBracketDataTransformer,
  private val portfolioExitRegularDataTransformerImpl: PortfolioExitPositionsDataTransformer,
  private val portfolioExitUnknownDataTransformerImpl: PortfolioExitUnknownDataTransformer,
) : ResolverFactory {

  override fun resolve(positionProductType: String): ListMapper =
    when (ProductType.fromValue(positionProductType)) {
      ProductType.COVER -> portfolioExitCoverDataTransformerImpl
      ProductType.BP_SL -> portfolioExitBracketDataTransformerImpl
      ProductType.MIS -> portfolioExitRegularDataTransformerImpl
      else -> portfolioExitUnknownDataTransformerImpl
    }
}
