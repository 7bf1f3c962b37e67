package app.trade

import portfolio.model.ActionList
import portfolio.model.PortfolioExitHeader

/** Builds the header and the action buttons of a portfolio exit sheet. */
interface PortfolioUiElementsProvider {
    fun createActions(onCTAClicks: List<(key: String) -> Unit>, isActive: Boolean): ActionList

    fun createCard(name: String, symbol: String, ppRefId: String, instrumentId: String, formattedLtp: String): PortfolioExitHeader
}
