package portfolio.holdings.presentation

import holdings.exit.model.HoldingsListItemUiModel
import holdings2.HoldingsResponse
import portfolio.model.PortfolioClickVM
import portfolio.positions.PortfolioListOrderVM

/** Builds a holding's exit sheet from the holding, its live price and day change, and its open orders. */
interface BatchConfig {
    fun toHoldingsListItemUiModel(
        holdingsListItemResponse: HoldingsResponse,
        onCTAClicks: List<(String) -> Unit>,
        addClick: PortfolioClickVM?,
        exitClick: PortfolioClickVM?,
        lastPrice: Long,
        dayChange: Float,
        dayChangePercent: Float,
        openOrdersVm: List<PortfolioListOrderVM>
    ): HoldingsListItemUiModel
}
