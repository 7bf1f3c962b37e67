/*
 * Declares a contract whose three methods each return the assisted factory of a different view
 * model.
 */
package app.markets.contract

import app.markets.ui.IndicesViewModel
import com.valdano.markets.ETFViewModel
import com.valdano.markets.ScannerViewModel

interface MarketsSectionProvider {

    fun homeSection(): ScannerViewModel.AssistedFactory
    fun watchlistSection(): ETFViewModel.AssistedFactory
    fun orderSection(): IndicesViewModel.AssistedFactory
}
