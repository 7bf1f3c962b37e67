package position.exit

import app.positions.Position
import cards2.CTAi
import cards2.PositionsWrapper
import portfolio.positions.PortfolioListOrderVM

/**
 * Suspend-style call: the Continuation comes last and the result is returned untyped.
 */
interface LayoutBuilder {
    suspend fun build(position: Position, instrumentId: Long, marketPrice: Float, avgPrice: Float, marketValue: Float, pnl: Float, onCTAClicks: List<CTAi>, openOrdersVm: List<PortfolioListOrderVM>): List<PositionsWrapper>
}
