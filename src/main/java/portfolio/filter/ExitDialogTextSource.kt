package portfolio.filter

import portfolio.positions.PortfolioDialogVM

/** The texts of the positions page's "close all intraday" dialog. */
interface ExitDialogTextSource {
    fun createTexts(): PortfolioDialogVM
}
